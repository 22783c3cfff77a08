/*
 * Shows a monthly leaderboard for one category: the top three users in header slots, a ranked list
 * around the signed-in user, and a live countdown to the first day of next month. onCreate binds
 * views and the list adapter, then refreshMonthData(true) triggers fetchDataFromServer. Its
 * callback parses the response into leaderBoardDataBean and hands it to setDataInView. The This
 * Month and Last Month tabs call refreshMonthData again, which refetches only when the selection
 * changes. A CountDownTimer redraws the remaining time each second while the static active flag is
 * true.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsAppCompactActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.bean.LeaderBoardDataBean;
import gk.mokerlib.paid.bean.MockLeaderBoardAdapter;
import gk.mokerlib.paid.bean.UserLeaderBoardBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MockLeaderBoardActivity extends AdsAppCompactActivity implements View.OnClickListener {
    /**
     * Set by onStart and cleared by onStop; being static, it is shared by every instance of this
     * activity, and the countdown timer reads it to decide whether to keep running.
     */
    static boolean active=false;
    /**
     * Starts false, so the first refreshMonthData(true) counts as a change and triggers the
     * initial fetch.
     */
    private boolean isThisMonth = false;
    /**
     * Not reassigned in this class, so each request sends cat_id 0.
     */
    private int catId = 0;
    private TextView tvTitle, tvRankingCount;
    private View vTop1, vTop2, vTop3, llNoData;
    private TextView tvThisMonth, tvLastMonth, tvTimeLeft;
    private TextView tvUser1, tvUser2, tvUser3, tvUserRank1, tvUserRank2, tvUserRank3;
    private ImageView ivUser1, ivUser2, ivUser3;
    /**
     * Indexed 0 to 2 for ranks one to three; setDataInView plays each non-null entry after data
     * arrives.
     */
    private LottieAnimationView[] lottie = new LottieAnimationView[3];
    private MockLeaderBoardAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initList, so it must be cleared and
     * refilled, not replaced, for notifyDataSetChanged to show new rows.
     */
    private List<UserLeaderBoardBean> userLeaderBoardBeen;
    private int userId;
    private LeaderBoardDataBean leaderBoardDataBean;
    private int colorBlue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupportUtil.setStatusBarColor(this);
        setContentView(R.layout.paid_activity_mock_leaderboard);
        // Without valid login details the screen keeps its bare layout: no views are bound, no
        // data is fetched, and no timer or ads start.
        if (!MockerPaidSdk.isValidLoginDetails()) {
            return;
        }
        // Views are bound first because every later step touches them; initObjects precedes
        // initList because the adapter needs userId.
        initView();
        initObjects();
        initList();
        setOnClick();
        refreshMonthData(true);
        startCountDown();
        MockerPaidSdk.setSessionAd(true);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, "paid_mcq_result");
    }

    private void initObjects() {
        // Throws NumberFormatException if the login id is not a decimal integer, which would abort
        // onCreate.
        userId = Integer.parseInt(LoginSdk.getInstance().getUserId());
        colorBlue = SupportUtil.getColor(R.color.paid_mcq_color_primary_status, this);
    }


    private void initList() {
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        userLeaderBoardBeen = new ArrayList<>();
        adapter = new MockLeaderBoardAdapter(this, userLeaderBoardBeen, userId);
        rvList.setAdapter(adapter);
    }

    private void initView() {
        llNoData = findViewById(R.id.ll_no_data);
        tvTitle = findViewById(R.id.tv_title);
        tvRankingCount = findViewById(R.id.tv_rank);
        tvThisMonth = findViewById(R.id.tv_this_month);
        tvLastMonth = findViewById(R.id.tv_last_month);
        tvUser1 = findViewById(R.id.tv_user_name_1);
        tvUser2 = findViewById(R.id.tv_user_name_2);
        tvUser3 = findViewById(R.id.tv_user_name_3);
        tvUserRank1 = findViewById(R.id.tv_user_rank_1);
        tvUserRank2 = findViewById(R.id.tv_user_rank_2);
        tvUserRank3 = findViewById(R.id.tv_user_rank_3);
        tvTimeLeft = findViewById(R.id.tv_time_left);
        ivUser1 = findViewById(R.id.iv_user_1);
        ivUser2 = findViewById(R.id.iv_user_2);
        ivUser3 = findViewById(R.id.iv_user_3);
        vTop1 = findViewById(R.id.ll_1);
        vTop2 = findViewById(R.id.ll_2);
        vTop3 = findViewById(R.id.ll_3);
        lottie[0] = findViewById(R.id.lottie_rank1);
        lottie[1] = findViewById(R.id.lottie_rank2);
        lottie[2] = findViewById(R.id.lottie_rank3);
    }


    /**
     * Acts only when the requested tab differs from the current one, so tapping the selected tab
     * again does nothing. The fetch runs before the field is updated, so the request reads the
     * previous value: choosing this month sends is_last_month 0 and choosing last month sends 1.
     * Swapping these two lines would invert the flag.
     */
    private void refreshMonthData(boolean isThisMonth) {
        if (isThisMonth != this.isThisMonth) {
            if (isThisMonth) {
                tvThisMonth.setSelected(true);
                tvLastMonth.setSelected(false);
            } else {
                tvThisMonth.setSelected(false);
                tvLastMonth.setSelected(true);
            }
            fetchDataFromServer();
            this.isThisMonth = isThisMonth;
        }
    }


    private void fetchDataFromServer() {
        // With no connection only a toast is shown, and the current list stays as it is.
        if (ConfigUtil.isConnected(this)) {
            if (!MockerPaidSdk.isValidLoginDetails()) {
                return;
            }
            Map<String, String> data = new HashMap<>(4);
            data.put("cat_id", catId + "");
            data.put("is_last_month", isThisMonth ? 1 + "" : 0 + "");
            data.put("user_id", userId + "");
            data.put("application_id", getPackageName());
            MockerPaidSdk.getInstance(this).getConfigManager().getData(0, "leaderboard_host", "get-user-leaderboard-ranking" + "rank", data, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean b, String s) {
                    // The no-data view is hidden on every completion, success or not, before the
                    // response is examined.
                    hideDialog();
                    // A failed call, an empty body, a body that parses to null, or malformed JSON
                    // all end in the same error toast and leave the previous data on screen.
                    if (b && !SupportUtil.isEmptyOrNull(s)) {
                        try {
                            leaderBoardDataBean = ConfigManager.getGson().fromJson(s, LeaderBoardDataBean.class);
                            if (leaderBoardDataBean != null) {
                                setDataInView();
                            } else {
                                showErrorMessage();
                            }

                        } catch (JsonSyntaxException e) {
                            showErrorMessage();
                            e.printStackTrace();
                        }
                    } else {
                        showErrorMessage();
                    }
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                    // The retry panel appears only while no rows are shown, so a failed refresh
                    // over existing data shows nothing.
                    if (userLeaderBoardBeen == null || userLeaderBoardBeen.size() <= 0)
                        BaseUtil.showNoDataRetry(llNoData, retry);
                }
            });
        } else {
            SupportUtil.showToastInternet(this);
        }
    }


    /**
     * Header slots are filled before the list, so a response with no top three users still updates
     * the ranked list. The countdown label is also refreshed here so it is current before the
     * first timer tick.
     */
    private void setDataInView() {
        showTopThreeData();
        computeDataUserRanking();
        adapter.setTotalCount(leaderBoardDataBean.getTotal_count());
        adapter.notifyDataSetChanged();
        calculateTimeLeft();
        tvRankingCount.setText("Total User Ranking" + " - " + leaderBoardDataBean.getTotal_count());
        // Animation errors are caught and logged, so they do not escape into the network callback.
        try {
            for (LottieAnimationView lot : lottie) {
                if (lot != null) {
                    lot.playAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from the topper entries and derives each row's rank from the single rank
     * the server returns for the current user. The base is that rank minus the user's index, and
     * rows count upward from it. For example, with server rank 57 and the user at index 3, rows
     * get 54, 55, 56, 57, 58 and so on. If the user is absent, getUserPosition returns 0, so the
     * first row takes the server rank.
     */
    private void computeDataUserRanking() {
        userLeaderBoardBeen.clear();
        List<UserLeaderBoardBean> user = leaderBoardDataBean.getTopper();
        if (user != null && user.size() > 0) {
            userLeaderBoardBeen.addAll(user);
        }
        if (userLeaderBoardBeen != null && userLeaderBoardBeen.size() > 0) {
            int totalSize = userLeaderBoardBeen.size();
            int userPosition = getUserPosition();
            int rank = leaderBoardDataBean.getRank() - userPosition;
            for (int i = 0; i < totalSize; i++) {
                userLeaderBoardBeen.get(i).setRank(rank + i);
                Log.d("Jordan", "" + userLeaderBoardBeen.get(i).getUser_id() + " " + "-- " + userLeaderBoardBeen.get(i).getRank() + " " + "-- " + userLeaderBoardBeen.get(i).getPointTime());
            }
        }
    }

    /**
     * Scans the whole list without breaking, so if the id appears more than once the last index
     * wins. Returns 0 when there is no match or the list is empty.
     */
    private int getUserPosition() {
        int size = userLeaderBoardBeen.size();
        int position = 0;
        for (int i = 0; i < size; i++) {
            if (userLeaderBoardBeen.get(i).getUser_id() == userId) position = i;
        }
        return position;
    }

    /**
     * Converts the seconds until getCalendar's moment into whole days, then the leftover hours,
     * minutes and seconds by subtracting the next larger unit. For 90061 seconds: 1 day, 25 - 24 =
     * 1 hr, 1501 - 1500 = 1 min, 90061 - 90060 = 1 sec.
     */
    private void calculateTimeLeft() {
        long diff = (getCalendar().getTimeInMillis() - System.currentTimeMillis()) / 1000;

        int Days = (int) TimeUnit.SECONDS.toDays(diff);
        long Hours = TimeUnit.SECONDS.toHours(diff) - (Days * 24);
        long Minutes = TimeUnit.SECONDS.toMinutes(diff) - (TimeUnit.SECONDS.toHours(diff) * 60);
        long Seconds = TimeUnit.SECONDS.toSeconds(diff) - (TimeUnit.SECONDS.toMinutes(diff) * 60);

        tvTimeLeft.setText(String.format("%d Days %d hr %d min %d sec", Days, (int) Hours, (int) Minutes, (int) Seconds));
        Log.d("Jordan", " Jordan " + tvTimeLeft.getText().toString());
    }

    /**
     * Adding a month before setting the fields lets Calendar roll December into January of the
     * next year. The result is the first day of next month at 00:00:00 in the default time zone.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        return calendar;
    }


    private void showErrorMessage() {
        SupportUtil.showToastCentre(this, "Error in fetching data. Please try after sometime.");
    }

    /**
     * Nested size checks show exactly as many header slots as there are entries, up to three, and
     * hide the rest, so slots from a previous response never linger.
     */
    private void showTopThreeData() {
        List<UserLeaderBoardBean> top = leaderBoardDataBean.getTop_three_users();
        if (top != null && top.size() > 0) {
            vTop1.setVisibility(View.VISIBLE);
            tvUser1.setText(getUserName(top.get(0).getName()));
            tvUserRank1.setText(top.get(0).getPoints() + "");
            SupportUtil.loadUserImage(this, top.get(0).getPhoto_url(), ivUser1);
            if (top.size() > 1) {
                vTop2.setVisibility(View.VISIBLE);
                tvUser2.setText(getUserName(top.get(1).getName()));
                tvUserRank2.setText(top.get(1).getPoints() + "");
                SupportUtil.loadUserImage(this, top.get(1).getPhoto_url(), ivUser2);
                if (top.size() > 2) {
                    vTop3.setVisibility(View.VISIBLE);
                    tvUser3.setText(getUserName(top.get(2).getName()));
                    tvUserRank3.setText(top.get(2).getPoints() + "");
                    SupportUtil.loadUserImage(this, top.get(2).getPhoto_url(), ivUser3);
                } else {
                    vTop3.setVisibility(View.GONE);
                }
            } else {
                vTop2.setVisibility(View.GONE);
                vTop3.setVisibility(View.GONE);
            }
        } else {
            vTop1.setVisibility(View.GONE);
            vTop2.setVisibility(View.GONE);
            vTop3.setVisibility(View.GONE);
            SupportUtil.showToastCentre(this, "No Ranking this month yet.");
        }
    }

    private void sortUserRank() {
        Collections.sort(userLeaderBoardBeen, new Comparator<UserLeaderBoardBean>() {
            @Override
            public int compare(UserLeaderBoardBean obj1, UserLeaderBoardBean obj2) {
                // Descending order
                return Double.compare(obj2.getPointTime(), obj1.getPointTime());
            }
        });

    }


    private void setOnClick() {
        tvThisMonth.setOnClickListener(this);
        tvLastMonth.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_this_month) {
            refreshMonthData(true);
        } else if (v.getId() == R.id.tv_last_month) {
            refreshMonthData(false);
        } else if (v.getId() == R.id.iv_close) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_privacy_policy) {
            SupportUtil.openPolicy(this);
        }
    }

    /**
     * Empty or null names are shown as the placeholder User.
     */
    private String getUserName(String name) {
        if (SupportUtil.isEmptyOrNull(name)) return "User";
        return name;
    }

    private void hideDialog() {
        BaseUtil.showNoData(llNoData, View.GONE);
    }


    /**
     * Runs until the start of next month, ticking each second. When a tick or the finish sees
     * active false, the timer cancels itself. Only onCreate starts a timer, so after that this
     * label is no longer redrawn by a timer.
     */
    private void startCountDown(){
        new CountDownTimer(getCalendar().getTimeInMillis() - System.currentTimeMillis(),1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(active) {
                    calculateTimeLeft();
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                if(active) {
                    calculateTimeLeft();
                } else {
                    this.cancel();
                }
            }
        }.start();
    }
    @Override
    protected void onStart() {
        super.onStart();
        active =true;
    }
    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }
}

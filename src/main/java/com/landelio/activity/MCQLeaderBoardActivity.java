/*
 * Shows a monthly quiz leaderboard for the logged-in user, with the top three users, a ranked list
 * and a live countdown to the start of next month. Setup runs only when MCQNetworkApi reports
 * valid login details, and it must go views, then user id, then list, so the adapter receives the
 * parsed id. Tapping a month tab restyles both tabs, shows a placeholder and requests data from
 * MCQNetworkUtil. The callback hides the placeholder, stores the result in leaderBoardDataBean and
 * fills the top-three header, the list ranks and the labels. A CountDownTimer refreshes the
 * time-left label every second while the static active flag is set.
 */
package com.landelio.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.config.util.ConfigUtil;
import com.helper.util.BaseUtil;
import com.helper.util.StyleUtil;
import com.login.LoginSdk;
import com.landelio.MCQTheme;
import com.landelio.R;
import com.landelio.adapter.MCQLeaderBoardAdapter;
import com.landelio.bean.MCQLeaderBoardBean;
import com.landelio.bean.MCQLeaderBoardDataBean;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * This activity is for show leader board.
 */
@SuppressWarnings("ALL")
public class MCQLeaderBoardActivity extends PageAdsAppCompactActivity
        implements View.OnClickListener {

    private ImageView ivUser1;
    private ImageView ivUser2;
    private ImageView ivUser3;
    private TextView tvUser1;
    private TextView tvUser2;
    private TextView tvUser3;
    private TextView tvUserRank1;
    private TextView tvUserRank2;
    private TextView tvUserRank3;
    private TextView tvLastMonth;
    private TextView tvThisMonth;
    private TextView tvRankingCount;
    private TextView tvTimeLeft;
    private View vTop1;
    private View vTop2;
    private View vTop3;

    private MCQLeaderBoardAdapter adapter;
    private MCQNetworkUtil networkUtil;
    /**
     * Parsed from LoginSdk in initObjects; it stays 0 if the id is missing or not numeric, and it
     * is used both to find the user's row and to pass to the adapter.
     */
    private int userId;
    private int colorAccent;
    private MCQLeaderBoardDataBean leaderBoardDataBean;
    /**
     * Holds the tab currently shown; starting at false means the first refreshMonthData(true) call
     * always counts as a change and triggers a fetch.
     */
    private boolean isThisMonth = false;
    /**
     * The single list instance the adapter was built with; computeDataUserRanking clears and
     * refills it in place, so notifyDataSetChanged sees the new rows.
     */
    private List<MCQLeaderBoardBean> userLeaderBoardBeen;

    private MCQTemplate mcqTemplate;

    /**
     * Whether the page is in the foreground; the countdown stops updating when it is not.
     */
    static boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcqTemplate = MCQTemplate.get();
        setContentView(mcqTemplate.getActivityLayoutLeaderBoard());
        initUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Static, so the flag is shared by every instance of this activity.
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    private void initUi() {
        networkUtil = MCQNetworkUtil.getInstance(this);
        // When login details are invalid nothing is initialised, so views, adapter, timer and ads
        // all stay unset and the screen shows only the inflated layout.
        if (MCQNetworkApi.isValidLoginDetails()) {
            // Views must be looked up first, because setOnClick and refreshMonthData use the tab
            // views.
            initView();
            // Must run before initList, since the adapter is created with userId.
            initObjects();
            initList();
            setOnClick();
            this.refreshMonthData(true);
            startCountDown();
            MCQUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_leaderboard");
        }
    }

    private void initObjects() {
        try {
            // A null SDK, an empty id or, via the catch, a non-numeric id all show the same toast
            // and close the activity.
            if (LoginSdk.getInstance() != null && !TextUtils.isEmpty(LoginSdk.getInstance().getUserId())) {
                userId = Integer.parseInt(LoginSdk.getInstance().getUserId());
                // The GK theme uses plain black as the accent; other themes use the app's accent
                // colour.
                int colorAccentRes = mcqTemplate.isGKThemeSelected() ? android.R.color.black : R.color.colorAccent;
                colorAccent = MCQUtil.getColor(colorAccentRes, this);
            } else {
                MCQUtil.showToastCentre(this, "User Activity not found.");
                finish();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MCQUtil.showToastCentre(this, "User Activity not found.");
            finish();
        }
    }


    private void initView() {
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
    }

    private void initList() {
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        userLeaderBoardBeen = new ArrayList<>();
        adapter = new MCQLeaderBoardAdapter(this, userLeaderBoardBeen, userId);
        rvList.setAdapter(adapter);
    }

    private void setOnClick() {
        tvThisMonth.setOnClickListener(this);
        tvLastMonth.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_privacy_policy).setOnClickListener(this);
    }

    private void refreshMonthData(boolean isThisMonth) {
        // A tap on the tab that is already selected does nothing, so it neither restyles nor
        // refetches.
        if (isThisMonth != this.isThisMonth) {
            // The selected tab gets the padded rounded or "selected" background and the
            // accent-style text, and the other tab gets the plain white-cornered or transparent
            // look. MCQTheme picks one resource per design: default, GK or self-study.
            if (isThisMonth) {
                mcqTemplate.setBackgroundResource(tvThisMonth, new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_side_white_padding).setMockDesignGk(R.drawable.bg_mcq_rounded_side_white_padding_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_month_selected));
                mcqTemplate.setTextColor(tvThisMonth, new MCQTheme().setMockDefault(R.color.colorAccent).setMockDesignGk(R.color.mcq_color_self_study_leaderboard_button_text_color).setMockDesignSelfStudy(android.R.color.white));
                mcqTemplate.setBackgroundResource(tvLastMonth, new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_corner_white_only).setMockDesignGk(R.drawable.bg_mcq_rounded_corner_white_only).setMockDesignSelfStudy(android.R.color.transparent));
                mcqTemplate.setTextColor(tvLastMonth, new MCQTheme().setMockDefault(android.R.color.white).setMockDesignGk(android.R.color.white).setMockDesignSelfStudy(R.color.themeTextColorLite));
            } else {
                mcqTemplate.setBackgroundResource(tvLastMonth, new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_side_white_padding).setMockDesignGk(R.drawable.bg_mcq_rounded_side_white_padding_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_month_selected));
                mcqTemplate.setTextColor(tvLastMonth, new MCQTheme().setMockDefault(R.color.colorAccent).setMockDesignGk(R.color.mcq_color_self_study_leaderboard_button_text_color).setMockDesignSelfStudy(android.R.color.white));
                mcqTemplate.setBackgroundResource(tvThisMonth, new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_corner_white_only).setMockDesignGk(R.drawable.bg_mcq_rounded_corner_white_only).setMockDesignSelfStudy(android.R.color.transparent));
                mcqTemplate.setTextColor(tvThisMonth, new MCQTheme().setMockDefault(android.R.color.white).setMockDesignGk(android.R.color.white).setMockDesignSelfStudy(R.color.themeTextColorLite));
            }
            // Swaps in the no-data layout while the request is in flight; hideDialog swaps it back
            // on both success and failure.
            findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_holder).setVisibility(View.GONE);

            // Offset 0 and the app's package name go with the request; the result arrives through
            // the callback, so the views are filled later, not by this call.
            networkUtil.fetchLeaderBoardDataFromServer(0, this.isThisMonth, userId, getPackageName(), new MCQNetworkCallback<MCQLeaderBoardDataBean>() {
                @Override
                public void onFailure(Exception exception) {
                    hideDialog();
                    showErrorMessage();
                }

                @Override
                public void onSuccess(MCQLeaderBoardDataBean mcqLeaderBoardDataBean) {
                    hideDialog();
                    leaderBoardDataBean = mcqLeaderBoardDataBean;
                    setDataInView();
                }
            });
            // The field is updated only after the request is sent, and only inside the changed-tab
            // branch.
            this.isThisMonth = isThisMonth;
        }
    }

    /**
     * Order matters: ranks are assigned to the shared list before the adapter is notified, and the
     * ranking label is built from the same total count given to the adapter.
     */
    private void setDataInView() {
        showTopThreeData(this);
        computeDataUserRanking();
        adapter.setTotalCount(leaderBoardDataBean.getTotal_count());
        // The fallback image URL is passed to the adapter only when the server sends a non-empty
        // one, so an earlier value is not cleared by an empty response.
        if (!ConfigUtil.isEmptyOrNull(leaderBoardDataBean.getPreUserImage())) {
            adapter.setPreImageUrl(leaderBoardDataBean.getPreUserImage());
        }
        adapter.notifyDataSetChanged();

        calculateTimeLeft();
        String label = mcqTemplate.getTitleRanking("RANKING - ", "Total User : ", leaderBoardDataBean.getTotal_count());
        if (mcqTemplate.isGKThemeSelected()) {
            // Under the GK theme, only the "Total User : N" part of the label is made bold.
            String highLight = "Total User : " + leaderBoardDataBean.getTotal_count();
            tvRankingCount.setText(StyleUtil.spannableTextBold(label, highLight));
        } else {
            tvRankingCount.setText(label);
        }
    }

    /**
     * Turns the server's single rank for this user into consecutive ranks for the list. With diff
     * = rank − userPosition, row i gets diff + i. For example, a rank of 57 with the user at index
     * 2 gives diff 55, so the rows become 55, 56, 57, 58 and so on, and the user's row shows 57.
     */
    private void computeDataUserRanking() {
        userLeaderBoardBeen.clear();
        List<MCQLeaderBoardBean> topper = leaderBoardDataBean.getTopper();

        if (topper != null && topper.size() > 0)
            userLeaderBoardBeen.addAll(topper);

        // The null check always passes here, because the list is created in initList; an empty
        // topper list leaves it empty with no ranks set.
        if (userLeaderBoardBeen != null && userLeaderBoardBeen.size() > 0) {
            int topperSize = userLeaderBoardBeen.size();
            int userPosition = getUserPosition();
            int rank = leaderBoardDataBean.getRank();
            int diff = rank - userPosition;
            for (int i = 0; i < topperSize; i++) {
                MCQLeaderBoardBean mcqLeaderBoardBean = userLeaderBoardBeen.get(i);
                mcqLeaderBoardBean.setRank(diff + i);
            }
        }
    }

    /**
     * Returns the last index whose user id matches, or 0 when none does. In that case the first
     * row is given the user's rank.
     */
    private int getUserPosition() {
        int position = 0;
        int userLeadSize = userLeaderBoardBeen.size();
        for (int i = 0; i < userLeadSize; i++) {
            if (userLeaderBoardBeen.get(i).getUser_id() == userId) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Splits the seconds until next month into days plus the remaining hours, minutes and seconds.
     * For example, 200000 s gives 2 days (172800), 55 total hours − 48 = 7 hr, 3333 total minutes
     * − 3300 = 33 min and 200000 − 199980 = 20 sec.
     */
    private void calculateTimeLeft() {
        Calendar c = getCalendar();
        long millis = c.getTimeInMillis();
        long second = (millis - System.currentTimeMillis()) / 1000;

        int days = (int) TimeUnit.SECONDS.toDays(second);
        long hours = TimeUnit.SECONDS.toHours(second) - (days * 24);
        long minute = TimeUnit.SECONDS.toMinutes(second) - (TimeUnit.SECONDS.toHours(second) * 60);
        long secondL = TimeUnit.SECONDS.toSeconds(second) - (TimeUnit.SECONDS.toMinutes(second) * 60);

        if (mcqTemplate.isGKThemeSelected()) {
            String gkLabel = String.format(Locale.US, "<b>%d</b> Days <b>%d</b> hr <b>%d</b> min <b>%d</b> sec", days, (int) hours, (int) minute, (int) secondL);
            // If fromHtml throws, the raw string, still containing the <b> tags, is shown instead.
            try {
                tvTimeLeft.setText(BaseUtil.fromHtml(gkLabel));
            } catch (Exception e) {
                e.printStackTrace();
                tvTimeLeft.setText(gkLabel);
            }
        } else {
            String label = String.format(Locale.US, "%d Days %d hr %d min %d sec", days, (int) hours, (int) minute, (int) secondL);
            tvTimeLeft.setText(label);
        }
    }

    private void hideDialog() {
        findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        findViewById(R.id.ll_holder).setVisibility(View.VISIBLE);
    }

    /**
     * Moves one month ahead, then sets day 1 at 00:00:00 of that month. From 15 December this
     * gives 1 January of the next year, because Calendar.add rolls the year over. The millisecond
     * field is not reset by this set call.
     */
    public Calendar getCalendar() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
        return c;
    }

    /**
     * The three header slots are filled in a cascade: slot 2 is shown only when at least 2 users
     * exist, and slot 3 only when 3 exist. With none, all slots are hidden and a toast is shown.
     */
    private void showTopThreeData(Context context) {
        List<MCQLeaderBoardBean> topThreeUser = leaderBoardDataBean.getTop_three_users();
        if (topThreeUser != null && topThreeUser.size() > 0) {
            vTop1.setVisibility(View.VISIBLE);
            String user1 = getUserName(topThreeUser.get(0).getName());
            tvUser1.setText(user1);

            // The "rank" text views show the user's points, not a rank number.
            String userPoint1 = "" + topThreeUser.get(0).getPoints();
            tvUserRank1.setText(userPoint1);

            MCQUtil.loadUserImage(context, topThreeUser.get(0).getPhoto_url(), ivUser1, leaderBoardDataBean.getPreUserImage());

            if (topThreeUser.size() > 1) {
                vTop2.setVisibility(View.VISIBLE);
                String user2 = getUserName(topThreeUser.get(1).getName());
                tvUser2.setText(user2);
                String userPoint2 = "" + topThreeUser.get(1).getPoints();
                tvUserRank2.setText(userPoint2);
                MCQUtil.loadUserImage(context, topThreeUser.get(1).getPhoto_url(), ivUser2, leaderBoardDataBean.getPreUserImage());

                if (topThreeUser.size() > 2) {
                    vTop3.setVisibility(View.VISIBLE);
                    String user3 = getUserName(topThreeUser.get(2).getName());
                    tvUser3.setText(user3);
                    String userPoint3 = "" + topThreeUser.get(2).getPoints();
                    tvUserRank3.setText(userPoint3);
                    MCQUtil.loadUserImage(context, topThreeUser.get(2).getPhoto_url(), ivUser3, leaderBoardDataBean.getPreUserImage());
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
            MCQUtil.showToastCentre(this, "No Ranking this month yet.");
        }
    }

    /**
     * Blank or null names are shown as "User".
     */
    private String getUserName(String name) {
        if (MCQUtil.isEmptyOrNull(name)) {
            return "User";
        } else {
            return name;
        }
    }

    private void showErrorMessage() {
        MCQUtil.showToastCentre(this, "Error in fetching data. Please try after sometime.");
    }

    private void startCountDown() {
        // CountDownTimer takes milliseconds, so this runs until the next month starts, with one
        // tick per second refreshing the label.
        new CountDownTimer(getCalendar().getTimeInMillis() - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (active) {
                    calculateTimeLeft();
                } else {
                    // The timer stops itself on the first tick after the page leaves the
                    // foreground.
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (active) {
                    calculateTimeLeft();
                } else {
                    this.cancel();
                }
            }
        }.start();
    }

    /**
     * Both month tabs go through refreshMonthData, which ignores taps on the tab already selected.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_this_month) {
            this.refreshMonthData(true);
        } else if (id == R.id.tv_last_month) {
            this.refreshMonthData(false);
        } else if (id == R.id.iv_close) {
            onBackPressed();
        } else if (id == R.id.iv_privacy_policy) {
            MCQUtil.openPolicy(this);
        }
    }
}

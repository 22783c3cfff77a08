/*
 * Shows the outcome of a finished MCQ test: counts, pie charts for brief, accuracy and score, time
 * taken, rank, a per-question grid and a line chart of past results. MCQResultPresenter is
 * obtained through the ViewModel provider and initialised from the launching Intent in onCreate.
 * It then sends data back through the MCQResult.View callbacks such as setDataInViews and
 * setChartScore. Each onStart re-checks login, opening the login page at most once per instance,
 * and syncs the result when logged in with a positive presenter time. A shimmer placeholder hides
 * the score block until onStopShimmerAnimation reveals it, and the share buttons turn three
 * captured print sections into an HTML-based PDF.
 */
package com.landelio.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsAppCompactActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.ShareHtmlContent;
import com.helper.util.StyleUtil;
import com.login.LoginSdk;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.adapter.MCQCountAdapter;
import com.landelio.bean.MCQTestEntity;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.listeners.MCQResult;
import com.landelio.presenter.MCQResultPresenter;
import com.landelio.util.AdsSupportUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQScreenCapture;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.linechart.LineChartView;
import com.landelio.util.piechart.PieChartHelper;
import com.landelio.util.piechart.PieHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the click listener for every button wired in initViews.
 */
public class MCQResultActivity extends AdsAppCompactActivity implements MCQResult.View,
        View.OnClickListener {
    private MCQResultPresenter presenter;

    private LinearLayout llBottom;

    private LinearLayout llScore;

    private LineChartView lineChart;

    /**
     * Created with the activity, so initViews can configure the three pie charts before any data
     * arrives.
     */
    private final PieChartHelper pieChartHelper = new PieChartHelper();
    private ShimmerFrameLayout mShimmerViewContainer;

    private PieChart pvAccuracy, pvScore, pieViewBrief;

    private View btLeaderBoard;
    private TextView tvCorrect;
    private TextView tvWrong;
    private TextView tvTitle;
    private TextView tvUnattended;
    private TextView tvAccuracy;
    private TextView tvScore;
    private TextView tvTimeTaken;

    private TextView tvListCorrect;
    private TextView tvListWrong;
    private TextView tvListSkip;

    private TextView tvRankScore;
    private TextView tvScoreCount;

    private View llResultPrintHeader;
    private View llResultPrintBody;
    private View llResultPrintFooter;

    private RelativeLayout rlAppRating;

    private View llScoreChart, vPolicy;

    private Button btnReAttempt;

    /**
     * Set the first time handleUserLogin opens the login page and never reset, so later onStart
     * calls do not reopen it, even if the user left the page without logging in.
     */
    private boolean isProfiledOpen = false;

    /**
     * Assigned at the start of initializeUi and used as the context for the login page and the
     * profile image load; null before that.
     */
    private Activity activity;
    private MCQTemplate mcqTemplate;


    /**
     * Bound to the main looper so the delayed runnables in onStart and onStopShimmerAnimation
     * touch views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcqTemplate = MCQTemplate.get();
        setContentView(mcqTemplate.getActivityLayoutResult());
        // The provider returns the same presenter for this activity across configuration changes;
        // load(this) runs before initializeUi, which calls presenter.init.
        presenter = ViewModelProviders.of(this).get(MCQResultPresenter.class);
        presenter.load(this);
        initializeUi();
    }

    /**
     * Logged in means the network API has valid login details and the login SDK reports
     * completion, and the privacy policy icon shows only then. A successful login from the opened
     * page re-enters this method, which then takes the logged-in branch.
     */
    private void handleUserLogin() {
        boolean isLoginComplete = MCQNetworkApi.isValidLoginDetails()
                && LoginSdk.getInstance().isLoginComplete();
        vPolicy.setVisibility(isLoginComplete ? View.VISIBLE : View.GONE);
        if (!isLoginComplete && !isProfiledOpen) {
            isProfiledOpen = true;
            MCQUtil.openLoginPage(activity, new MCQLoginCallback.LoginSuccessful() {
                @Override
                public void onLoginSuccessful(boolean status) {
                    if (status) {
                        handleUserLogin();
                    }
                }
            });
            MCQPreferences.setBoolean(activity, "login_open_first", true);
        }

        // Sync happens only once logged in and only if the presenter holds a positive total time;
        // the shimmer stop is queued first, so the score appears a second later.
        if (isLoginComplete && presenter.totalTimeLong > 0) {
            onStopShimmerAnimation();
            presenter.syncResult();
        }
        // Runs in every branch, so a login completed through the callback also refreshes the
        // header's name and picture.
        loadProfileData();
    }

    /**
     * The WhatsApp and share icons are null-checked because the layout chosen by MCQTemplate may
     * omit them; the other ids are used directly.
     */
    private void initViews() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        llResultPrintHeader = findViewById(R.id.result_print_header);
        llResultPrintBody = findViewById(R.id.result_print_body);
        llResultPrintFooter = findViewById(R.id.result_print_footer);

        rlAppRating = findViewById(R.id.rl_app_rating);
        llScore = findViewById(R.id.ll_score);


        pieViewBrief = findViewById(R.id.pie_view_brief);
        pvAccuracy = findViewById(R.id.pie_view_accuracy);
        pvScore = findViewById(R.id.pie_view_score);
        // The brief chart gets a one-line title; accuracy and score get two-line titles that
        // setChartAccuracy and setChartScore rebuild with real values.
        pieChartHelper.initPiChart(pieViewBrief, getSpannableTitle("Brief"));
        pieChartHelper.initPiChart(pvAccuracy, getSpannableTitle("Accuracy", null));
        pieChartHelper.initPiChart(pvScore, getSpannableTitle("Score", null));


        llScoreChart = findViewById(R.id.ll_score_chart);
        tvCorrect = findViewById(R.id.tv_correct);
        tvWrong = findViewById(R.id.tv_wrong);
        tvTitle = findViewById(R.id.item_tv_title);
        tvTimeTaken = findViewById(R.id.item_tv_time_taken);
        tvUnattended = findViewById(R.id.tv_unattended);
        tvAccuracy = findViewById(R.id.tv_accuracy);
        tvScore = findViewById(R.id.tv_score);


        tvListCorrect = findViewById(R.id.tv_list_correct);
        tvListWrong = findViewById(R.id.tv_list_wrong);
        tvListSkip = findViewById(R.id.tv_list_skip);
        tvRankScore = findViewById(R.id.tv_score_rank);
        tvScoreCount = findViewById(R.id.tv_score_rank_count);
        btnReAttempt = findViewById(R.id.btnReAttempt);
        llBottom = findViewById(R.id.ll_bottom);
        findViewById(R.id.iv_close).setOnClickListener(MCQResultActivity.this);
        if (findViewById(R.id.iv_update_whatsapp) != null) {
            findViewById(R.id.iv_update_whatsapp).setOnClickListener(MCQResultActivity.this);
        }
        if (findViewById(R.id.iv_update_share) != null) {
            findViewById(R.id.iv_update_share).setOnClickListener(MCQResultActivity.this);
        }

        btnReAttempt.setOnClickListener(MCQResultActivity.this);
        findViewById(R.id.btnSolution).setOnClickListener(MCQResultActivity.this);
        vPolicy = findViewById(R.id.iv_privacy_policy);
        vPolicy.setOnClickListener(MCQResultActivity.this);
        btLeaderBoard = findViewById(R.id.bt_leader_board);
        btLeaderBoard.setOnClickListener(MCQResultActivity.this);

        // These two fields are declared next to setReformEffect; the line chart wraps the
        // container view, so later calls only feed it data.
        tvReformEffect = findViewById(R.id.tv_reform_effect);
        reformEffectView = findViewById(R.id.ll_reform_effect);
        lineChart = new LineChartView(reformEffectView);
        MCQSdk.getInstance().setUserRating(rlAppRating);
    }

    /**
     * Order matters: activity must be set before loadProfileData uses it for the image load, and
     * views must be bound before presenter.init receives this activity as its view.
     */
    private void initializeUi() {
        activity = this;
        loadProfileData();
        initViews();
        presenter.init(this, getIntent(), "result_property");
        AdsSupportUtil.loadNativeAds(this, (RelativeLayout) findViewById(R.id.rl_native_ad_1),
                R.layout.ads_native_unified_card, true);


        // Must follow initViews because it hides btLeaderBoard.
        updateLoginVisibility();
    }

    /**
     * Looks the views up by id on each call. When logged out, only the name is replaced with the
     * not-logged-in text and the picture is left as it was.
     */
    private void loadProfileData() {
        TextView tvUserName = findViewById(R.id.tvUserName);
        AppCompatImageView ivProfilePic = findViewById(R.id.ivProfilePic);
        boolean isValidLoginDetails = MCQNetworkApi.isValidLoginDetails() && LoginSdk.getInstance().isLoginComplete();

        if (isValidLoginDetails) {
            String userName = LoginSdk.getInstance().getUserName();
            String userImage = LoginSdk.getInstance().getUserImage();
            MCQUtil.loadUserImage(activity, userImage, ivProfilePic);
            tvUserName.setText(userName);
        } else {
            tvUserName.setText(getString(R.string.you_are_not_login));
        }
    }

    /**
     * Works in two asynchronous stages. The screen capture first renders header, body and footer
     * into image Uris, then ShareHtmlContent builds a PDF from HTML around them. The PDF is named
     * from the test title plus " Result". The helper's progress callbacks show and hide the
     * dialog, which is hidden again once the PDF is ready. isWhatsApp picks the target passed to
     * shareResultScreenShot.
     */
    private void shareResult(boolean isWhatsApp) {
        MCQScreenCapture.takeScreenShotPDF("Result", llResultPrintHeader, llResultPrintBody, llResultPrintFooter,
                new TaskRunner.Callback<Uri[]>() {
                    @Override
                    public void onComplete(Uri[] uri) {
                        new ShareHtmlContent(MCQResultActivity.this, new Response.Progress() {
                            @Override
                            public void onStartProgressBar() {
                                BaseUtil.showDialog(MCQResultActivity.this, "Processing, Please wait...",
                                        true);
                            }

                            @Override
                            public void onStopProgressBar() {
                                BaseUtil.hideDialog();
                            }
                        }).setResponseCallback(new ShareHtmlContent.Callback() {
                            @Override
                            public void onPDFGenerated(Context context, File file) {
                                BaseUtil.hideDialog();
                                MCQUtil.shareResultScreenShot(context, file, isWhatsApp);
                            }
                        }).setDeletePreviousFile(true).share(ShareHtmlContent.getFileName(tvTitle.getText().toString() + " Result"),
                                getResultHtmlData(uri));

                    }
                });
    }

    /**
     * Builds the page in three parts: a styled banner linking to the app's Play Store page, one
     * img tag per non-null Uri, and a closing heading with the same link. The link is completed
     * with this app's package name.
     */
    private String getResultHtmlData(Uri[] uri) {
        String googlePlay = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String html = "";
        html += "<style>.container{height:150px;width:100%;border-radius:16px;box-shadow:0 4px 8px 0 rgba(0,0,0,.2),0 6px 20px 0 rgba(0,0,0,.1);padding:5px;margin-bottom:16}#itemLogo{width:100px;height:100px;margin-left:16}#downloadBtn{background:#8bc34a;color:#fff;border-radius:10px;padding:16px;font-size:35px;text-align:center;margin-right:30;text-decoration:none;float:right}.message{text-align:left;font-size:80px}a:link{text-decoration:none}a:visited{text-decoration:none}a:hover{text-decoration:none}a:active{text-decoration:none}</style>";
        html += "<a href=\"" + googlePlay + "\">" + "<table " + "class=\"container\">" +
                "<tr>" +
                "<td>" +
                "<img src=\"file:///android_res/mipmap/ic_launcher.png\" class=\"cardItem\" id=\"itemLogo\">" +
                "</td>" +
                "<td class=\"message\">" +
                "<span font-size: 100px;>" + getString(R.string.app_name) + "</span>" +
                "</td>" +
                "<td>" +
                "<div id=\"downloadBtn\">Download</div>" +
                "</td>" +
                "</tr>" +
                "</table>" +
                "</a>";
        // The first index gets 1080x1347 and every later one 1080x1650; a null entry is skipped
        // but still uses its index, so with uri[0] null no image takes the first size.
        for (int i = 0; i < uri.length; i++) {
            Uri pic = uri[i];
            if (pic != null) {
                String url = pic.toString();
                if (i == 0) {
                    html += "<img" +
                            " width=\"1080\" height=\"1347\"" + " " +
                            "src=\"" + url + "\">";
                } else {
                    html += "<img" +
                            " width=\"1080\" height=\"1650\"" + " " +
                            "src=\"" + url + "\">";
                }
            }
        }
        html += "<h1 style=\"font-size:300%; padding-top: 20px; padding-right: 20px; padding-bottom: 20px; padding-left: 20px\"" +
                "> Download " + getString(R.string.app_name) + " app. <br>Link:" +
                "<a href=\"" + googlePlay + "\">" + googlePlay + "</a>" +
                " </h1>";
        return html;
    }

    /**
     * When the SDK disables login support, the profile block and leaderboard button are hidden and
     * the score board gets fresh wrap-content LinearLayout params with no margins.
     */
    private void updateLoginVisibility() {
        if (MCQSdk.getInstance().isDisableLoginSupport()) {
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_score_board).setLayoutParams(params);
            findViewById(R.id.ll_profile).setVisibility(View.GONE);
            btLeaderBoard.setVisibility(View.GONE);
        }
    }

    /**
     * handleUserLogin runs on every start, so a login finished while away is picked up.
     * presenter.onResume is posted 100 ms later on the main handler, after that check.
     */
    @Override
    protected void onStart() {
        super.onStart();
        handleUserLogin();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.onResume();
            }
        }, 100L);
    }

    /**
     * llScore is made INVISIBLE rather than GONE, so it keeps its space in the layout while the
     * shimmer plays.
     */
    @Override
    public void onStartShimmerAnimation() {
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        llScore.setVisibility(View.INVISIBLE);
    }

    /**
     * The reveal is delayed one second. handleUserLogin and onHandleRanking each queue their own
     * runnable, and repeated runs leave the same end state.
     */
    @Override
    public void onStopShimmerAnimation() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                llScore.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * The button reads Resume when the presenter reports that resume is available, otherwise
     * Re-attempt; any exception is logged and the label left unchanged.
     */
    @Override
    public void isResumeAvailable(boolean isResumeAvailable) {
        try {
            if (isResumeAvailable) {
                btnReAttempt.setText(getString(R.string.resume));
            } else {
                btnReAttempt.setText(getString(R.string.re_attempt));
            }
        } catch (Exception e) {
            Logger.d(Logger.getClassPath(this.getClass(), "isResumeAvailable"), e.toString());
        }
    }

    @Override
    public void setChartBrief(ArrayList<PieHelper> piData) {
        pieChartHelper.setPieData(pieViewBrief, piData, null);
    }

    /**
     * With a score, the value fills both the chart title's second line and the text view. Without
     * one, the pie, the text and the chart container (when the layout has it) are hidden.
     */
    @Override
    public void setChartScore(boolean isScorePresent, ArrayList<PieHelper> piData, String value) {
        if (isScorePresent) {
            pieChartHelper.setPieData(pvScore, piData, getSpannableTitle("Score", value));
            tvScore.setText(value);
        } else {
            pvScore.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
            if (llScoreChart != null) {
                llScoreChart.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setChartAccuracy(ArrayList<PieHelper> piData, String value) {
        pieChartHelper.setPieData(pvAccuracy, piData, getSpannableTitle("Accuracy", value));
        tvAccuracy.setText(value);
    }


    /**
     * The three list labels append the count to the text already in the view, so the layout's
     * label becomes a prefix, e.g. a label "Correct: " with correct "7" shows "Correct: 7".
     */
    @Override
    public void setDataInViews(String title, String correct, String wrong, String unattended,
                               String scoreCount, String rankScore) {
        tvTitle.setText(title);
        tvCorrect.setText(correct);
        tvWrong.setText(wrong);
        tvUnattended.setText(unattended);

        tvListCorrect.setText(getValidString(tvListCorrect.getText().toString() + correct));
        tvListWrong.setText(getValidString(tvListWrong.getText().toString() + wrong));
        tvListSkip.setText(getValidString(tvListSkip.getText().toString() + unattended));
        tvScoreCount.setText(scoreCount);
        tvRankScore.setText(rankScore);

    }

    /**
     * Hides the bottom bar and the leaderboard button; onHideBottomButtons below hides only the
     * bottom bar.
     */
    @Override
    public void onPlayingMode() {
        llBottom.setVisibility(View.GONE);
        btLeaderBoard.setVisibility(View.GONE);
    }

    @Override
    public void onHideBottomButtons() {
        llBottom.setVisibility(View.GONE);
    }

    /**
     * Shows the rank block, fills the rank and the participant count, and also ends the shimmer.
     */
    @Override
    public void onHandleRanking(String totalRank, String rankHolders) {
        findViewById(R.id.ll_rank_holder).setVisibility(View.VISIBLE);
        TextView tvRank = findViewById(R.id.tv_rank);
        TextView tvParticipants = findViewById(R.id.tv_rank_total);
        tvRank.setText(totalRank);
        tvParticipants.setText(rankHolders);
        onStopShimmerAnimation();
    }

    /**
     * Shows a five-column grid built from lastQue; a tap passes its position to
     * presenter.openSolution. The adapter receives the list size plus one and the list size as its
     * two counts.
     */
    @Override
    public void handleQueData(ArrayList<Integer> lastQue) {
        findViewById(R.id.ll_holder_que_analysis).setVisibility(View.VISIBLE);
        RecyclerView revList = findViewById(R.id.rv_list);
        revList.setLayoutManager(new GridLayoutManager(this, 5));
        MCQCountAdapter adapter = new MCQCountAdapter(this, lastQue.size() + 1, lastQue.size(), new MCQCountAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                presenter.openSolution(position);
            }
        }, lastQue, true, true);

        revList.setAdapter(adapter);

    }

    /**
     * Dispatches by view id. Close behaves like back, and the solution button opens solutions
     * without a position, unlike the grid taps.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_privacy_policy) {
            MCQUtil.openPolicy(this);
        } else if (v.getId() == R.id.bt_leader_board) {
            MCQSdk.getInstance().openLeaderBoard(this);
        } else if (v.getId() == R.id.iv_close) {
            onBackPressed();
        } else if (v.getId() == R.id.btnReAttempt) {
            presenter.openMCQ(false, true);
        } else if (v.getId() == R.id.btnSolution) {
            presenter.openSolution();
        } else if (v.getId() == R.id.iv_update_whatsapp) {
            shareResult(true);
        } else if (v.getId() == R.id.iv_update_share) {
            shareResult(false);
        }
    }

    private TextView tvReformEffect;
    private View reformEffectView;

    /**
     * Only the first entity is used: its list feeds the line chart, and its average percentage
     * fills the bottom label with the list size and sets the chart's upper limit. Null or empty
     * input, a null first entry, or any exception while building the chart hides the whole
     * section.
     */
    @Override
    public void setReformEffect(List<MCQTestEntity> list) {
        try {
            if (list != null && list.size() > 0) {
                MCQTestEntity mcqTestEntity = list.get(0);
                if (mcqTestEntity != null) {
                    // The title string is formatted with the word "Test".
                    tvReformEffect.setText(getString(R.string.mcq_performance_title_reform_effect, "Test"));
                    lineChart.clearChart();

                    String lastLabel = getString(R.string.mcq_performance_title_reform_effect_bottom, mcqTestEntity.getPercentageAverage(), mcqTestEntity.getList().size());
                    lineChart.setChartData(mcqTestEntity.getList(), lastLabel);
                    lineChart.setUpperLimit(mcqTestEntity.getPercentageAverage());
                    lineChart.getChart().setVisibility(View.VISIBLE);
                    reformEffectView.setVisibility(View.VISIBLE);
                } else {
                    reformEffectView.setVisibility(View.GONE);
                }

            } else {
                reformEffectView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reformEffectView.setVisibility(View.GONE);
        }
    }

    /**
     * The text is always "Time Taken : " plus the time. Under the GK theme it goes through
     * StyleUtil.spannableTextBold with the time as the part to style.
     */
    @Override
    public void setTime(String timeTaken) {
        tvTimeTaken.setVisibility(View.VISIBLE);
        if (mcqTemplate.isGKThemeSelected()) {

            tvTimeTaken.setText(StyleUtil.spannableTextBold(getValidString("Time Taken : " + timeTaken), timeTaken));
        } else {
            tvTimeTaken.setText(getValidString("Time Taken : " + timeTaken));
        }
    }

    private String getValidString(String desc) {
        return desc;
    }


    /**
     * One-line chart title at 1.6 times size in a single fixed dark colour.
     */
    private SpannableString getSpannableTitle(String desc) {
        SpannableString spannableString = new SpannableString(desc);
        spannableString.setSpan(new RelativeSizeSpan(1.6f), 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3C4852")), 0, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * Two-line title: the type is at 0.8x, and the value from the newline on is at 1.2x and bold,
     * all in the same colour. E.g. ("Score", "40") gives "Score\n40", with the small span at 0-5
     * and the large bold span at 5-8.
     */
    private SpannableString getSpannableTitle(String type, String desc) {
        SpannableString spannableString = new SpannableString(type + "\n" + desc);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, type.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new RelativeSizeSpan(1.2f), type.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new StyleSpan(Typeface.BOLD), type.length(), spannableString.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3C4852")), 0, spannableString.length(), 0);

        return spannableString;
    }

}

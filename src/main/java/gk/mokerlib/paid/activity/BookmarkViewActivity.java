/*
 * Displays a list of bookmarked questions one at a time, with the correct answers marked. The list
 * comes from a shared singleton, and the starting index comes from the "position" intent extra.
 * Each time the position changes, refreshUi copies the current question's English or Hindi text
 * into string fields, renders it as generated HTML in WebViews, colours the correct options, loads
 * ads and asks a background task for the bookmark state. The previous and next buttons move
 * currentPos, and the bookmark icon toggles through an update task. Leaving through back clears
 * the shared list.
 */
package gk.mokerlib.paid.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.midanix.AdsAppCompactActivity;
import com.midanix.AdsSDK;
import com.helper.task.TaskRunner;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.tasks.TaskBookmarkCheck;
import gk.mokerlib.paid.tasks.TaskBookmarkUpdate;
import gk.mokerlib.paid.tasks.TaskFetchMockTest;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SingletonPaidQuestionList;
import gk.mokerlib.paid.util.SupportUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * This activity shows bookmarked questions together with their correct answers.
 */
public class BookmarkViewActivity extends AdsAppCompactActivity implements SupportUtil.OnCustomResponse {

    int colorGreen;
    int colorRed;

    private ScrollView scrollView;
    private TextView tvQuestionTitle;
    private TextView tvQuestionStatus;
    private TextView tvTimeTaken;
    private ImageView ivClose;
    private TextView tvQuestionMarks;
    private TextView tvNegativeMarks;
    private TextView tvTotalQue;
    private TextView tvSectionName;


    private TextView tvDirSwitch;
    private WebView wvQue;
    private WebView wvSol;
    private WebView wvDir;
    /**
     * Parallel arrays of five, one slot per option A to E, built in initView. The same index in
     * each array refers to the same option, so anything that indexes them must run after initUi.
     */
    private WebView[] webViews;
    private LinearLayout[] linearLayouts;
    private TextView[] textViews;

    private LinearLayout ll_subjective_ans;
    private LinearLayout ll_correct_ans;
    private TextView tv_entered_ans;
    private TextView tv_entered_ans_tag;
    private TextView tv_correct_ans;

    private LinearLayout llDir;
    private TextView tvDir;
    private ImageView ivBookmark;


    private boolean isLangEng;
    private LanguageData mLanguageData;

    private Context context;

    /**
     * questionList is the list held by SingletonPaidQuestionList, and currentPos indexes into it.
     * currentQue is reassigned on every refreshUi.
     */
    private ArrayList<PaidQuestion> questionList;
    private int currentPos;
    private PaidQuestion currentQue;

    /**
     * These hold the current question's text in the chosen language and are overwritten on every
     * refresh by setLangBasedData. getAns reads the option fields by index.
     */
    private String direction;
    private String que;
    private String ansOne;
    private String ansTwo;
    private String ansThree;
    private String ansFour;
    private String ansFive;

    private String solution;
    private String textColor;
    private String bgColor;
    /**
     * Inserted as the CSS font-size value by the four-argument htmlData.
     */
    private String fontSizeQue = "large";
    RelativeLayout rlNativeAd;

    /**
     * True while the direction block is collapsed, meaning the next tap on llDir expands it.
     */
    private boolean directionViewMore;
    /**
     * Mirrors the icon currently shown. The bookmark update callback flips this value instead of
     * reading stored state.
     */
    private boolean isQueBookmark = false;

    /**
     * Fills the language flag, the question list and the start position. It must run before
     * onCreate checks the list.
     */
    private void initDataFromArgs() {
        try {
            isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        } catch (NullPointerException e) {
            e.printStackTrace();
            // If the first read throws a NullPointerException, the trace is printed and the read
            // is tried exactly once more. A second failure propagates out of onCreate.
            isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        }
        questionList = SingletonPaidQuestionList.getInstance().getPaidQuestions();
        // Defaults to the first question when the extra is absent. currentQue is only set when the
        // list has items.
        currentPos = getIntent().getIntExtra("position", 0);
        if (questionList != null && !questionList.isEmpty()) {
            currentQue = questionList.get(currentPos);
        }

        // Turns on hardware acceleration for the window that hosts the WebViews.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );

        // Theme colours are read as strings because they are used as CSS values inside the
        // generated HTML.
        textColor = SupportUtil.getColor(this, R.color.themeTextColor);
        bgColor = SupportUtil.getColor(this, R.color.themeWindowBackground);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_que_solution);
        context = this;
        // The order matters here: initDataFromArgs fills questionList before the check, and initUi
        // binds the views before refreshUi writes to them. With an empty list, only a toast is
        // shown and no click listeners are attached.
        initDataFromArgs();
        //check ui data
        if (questionList != null && questionList.size() > 0) {
            initUi();
            refreshUi(currentPos);
            setupToolBar();
            updateLanguage();

        } else {
            SupportUtil.showToastCentre(this, "Error, Please try later");
        }
    }

    /**
     * Re-initialises the ad slot, then renders the question at pos. Rendering exceptions are
     * logged, so the title update and the scroll still run. updateTitle reads currentPos, and
     * every caller passes currentPos as pos.
     */
    private void refreshUi(int pos) {
        SupportUtil.initAds(findViewById(R.id.ll_ad), this, "paid_mcq_solution");
        try {
            currentQue = questionList.get(pos);
            setDataInView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateTitle(currentPos);
        // Scrolls back to the top so each new question starts from its beginning.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    private void setDataInView() {
        // Order is required here. setLangBasedData must fill the string fields before
        // setQuestionData and setCorrectAns read them. setCorrectAns runs after setQuestionData
        // because updateAnswer paints every option grey, and the correct ones are then repainted
        // green.
        hideFullDesc();
        setLangBasedData();
        setQuestionData();
        setCorrectAns();
        loadNativeAds();
        checkBookmarkStatus();
    }

    /**
     * Passes the database object, the question, its mock id and its section id to an async check,
     * and the result selects the icon. Errors are ignored, so the icon keeps its previous state.
     */
    private void checkBookmarkStatus() {
        new TaskBookmarkCheck(MockerPaidSdk.getInstance(this).getDBObject(),
                currentQue, currentQue.getMockId(), currentQue.getSecId(),
                new PaidResponse.Callback<Boolean>() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(Boolean isBookmark) {
                        updateBookmarkIcon(isBookmark);
                    }
                }
        ).execute();
    }

    private void loadNativeAds() {
        // Loads a native ad only when the ads SDK singleton exists and the container view was
        // found in the layout.
        if (AdsSDK.getInstance() != null) {
            RelativeLayout rlNativeAd = this.rlNativeAd;
            if (rlNativeAd != null) {
                SupportUtil.loadNativeAds(this, rlNativeAd, R.layout.ads_native_unified_card, true);
            }
        }
    }

    private void setLangBasedData() {
        // The flag comes from shared preferences, or is forced to true by updateLanguage when the
        // test has no second language.
        if (isLangEng) {
            setDataEng();
        } else {
            setDataHindi();
        }
    }

    private void setDataEng() {
        direction = currentQue.getDescriptionEng();
        que = currentQue.getOptionQuestionEng();

        ansOne = currentQue.getOption1Eng();
        ansTwo = currentQue.getOption2Eng();
        ansThree = currentQue.getOption3Eng();
        ansFour = currentQue.getOption4Eng();
        ansFive = currentQue.getOption5Eng();

        solution = currentQue.getAnswerDescriptionEng();
    }

    private void setDataHindi() {
        direction = currentQue.getDescriptionHin();
        que = currentQue.getOptionQuestionHin();

        ansOne = currentQue.getOption1Hin();
        ansTwo = currentQue.getOption2Hin();
        ansThree = currentQue.getOption3Hin();
        ansFour = currentQue.getOption4Hin();
        ansFive = currentQue.getOption5Hin();

        solution = currentQue.getAnswerDescriptionHin();
    }

    private void setQuestionData() {
        // The direction appears in two forms: tvDir holds the collapsed HTML text with padding
        // removed, and wvDir holds the full rendering. Day mode gives wvDir a dedicated direction
        // background, and otherwise it uses the theme window background.
        if (!SupportUtil.isEmptyOrNull(direction)) {
            tvDir.setVisibility(View.VISIBLE);
            llDir.setVisibility(View.VISIBLE);
            tvDir.setText(SupportUtil.fromHtml(MockerPaidSdk.getInstance(this).getDBObject().removePadding(direction)));
            if (SupportUtil.isDayMode()) {
                String bgColor = SupportUtil.getColor(this, R.color.mcq_paid_test_direction_background_color);
                setDataWebView(wvDir, direction, textColor, bgColor);
            } else {
                setDataWebView(wvDir, direction, textColor, bgColor);
            }
        } else {
            tvDir.setVisibility(View.GONE);
            llDir.setVisibility(View.GONE);
        }
        // isCurrentQueNotSubjective is true for types 1 and 3, so the options are shown for those
        // types. For type 2 the value is false, updateSubjectiveAnsViews(true) hides all option
        // rows and the subjective answer box is shown.
        boolean isSubjective = isCurrentQueNotSubjective();
        boolean isMulti = isCurrentQueMultiChoice();
        if (isMulti) {
            // The note is appended to que. que is reloaded by setLangBasedData on each refresh, so
            // the note never stacks up.
            que = que + "<p style=\"color:Gray\"> *This question may have multiple correct answers</p>";

        }

        updateSubjectiveAnsViews(!isSubjective);

        String color = SupportUtil.getColor(this, R.color.themeTextColor);
        setDataWebView(wvQue, que, color, "#00000000");

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(4);
        if (isSubjective) {
            // The solution is shown only for option-based questions, prefixed by a green bold
            // label, and its WebView is hidden when the text is empty.
            if (!TextUtils.isEmpty(solution)) {
                wvSol.setVisibility(View.VISIBLE);
                String solutionText = "<span style='color:#089912;' ><b>Solution: </b></span>" + solution;
                setDataWebView(wvSol, solutionText, color, "#00000000");
            } else {
                wvSol.setVisibility(View.GONE);
            }

            updateAnswer(0, ansOne);
            updateAnswer(1, ansTwo);
            updateAnswer(2, ansThree);
            updateAnswer(3, ansFour);
            // The fifth option is optional. Its WebView and letter view are hidden when the text
            // is empty.
            if (!SupportUtil.isEmptyOrNull(ansFive)) {
                webViews[4].setVisibility(View.VISIBLE);
                textViews[4].setVisibility(View.VISIBLE);
                updateAnswer(4, ansFive);
            } else {
                webViews[4].setVisibility(View.GONE);
                textViews[4].setVisibility(View.GONE);
            }
        } else {
            if (currentQue != null) {
                // The subjective answer always comes from the English field, whatever the language
                // setting. It is trimmed, and the box is painted green.
                tv_entered_ans.setText(currentQue.getSubjectiveAnswerEng().trim());
                tv_entered_ans_tag.setText("Correct Answer");
                changeLayoutColor(ll_subjective_ans, "Correct");
            }
        }
    }

    /**
     * Passing true shows the filled icon. The value is also stored so that the next tap knows
     * which way to toggle.
     */
    private void updateBookmarkIcon(boolean isGone) {
        this.isQueBookmark = isGone;
        ivBookmark.setImageResource(isGone ? R.drawable.ic_paid_bookmark_fill_dark : R.drawable.ic_paid_bookmark_not_fill_dark);
    }

    /**
     * Loads the option HTML with the theme colours, then resets the row to the neutral look, which
     * clears any colouring left over from the previous question.
     */
    private void updateAnswer(int pos, String option) {
        setDataWebView(webViews[pos], option);
        changeLayoutColor(pos, "Visited");
    }

    /**
     * For single choice, the stored answer is 1-based, so an answer of 3 becomes index 2 and
     * option C turns green. Values outside the array bounds are skipped.
     */
    private void setCorrectAns() {
        if (isCurrentQueSingleChoice()) {
            int correctAns = currentQue.getOptionAnswerEng();
            correctAns = correctAns - 1;
            if (webViews.length > correctAns && correctAns >= 0) {
                changeLayoutColor(correctAns, "Correct");
            }
            return;
        }
        if (isCurrentQueMultiChoice()) {
            // For multi choice, the answer is a comma-separated list of 1-based numbers, so "1,3"
            // turns options A and C green. An entry containing spaces or non-digits makes
            // Integer.parseInt throw, and refreshUi catches and logs that.
            String answerList = currentQue.getMultiMcqAnswer();
            String[] answerSplit = answerList.split(",");
            if (answerSplit.length > 0) {
                for (String answer : answerSplit) {
                    int correctAns = Integer.parseInt(answer);
                    if (correctAns > 0 && correctAns < 7) {
                        correctAns = correctAns - 1;
                        changeLayoutColor(correctAns, "Correct");
                    }
                }
            }

        }
    }

    /**
     * Passing true hides all five option rows and shows the subjective box, and false does the
     * reverse. The null checks allow layouts that lack any of these views.
     */
    private void updateSubjectiveAnsViews(boolean status) {
        for (LinearLayout linearLayout : linearLayouts) {
            if (linearLayout != null) {
                linearLayout.setVisibility(status ? View.GONE : View.VISIBLE);
            }
        }
        if (ll_subjective_ans != null) {
            ll_subjective_ans.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills the counter, the section title, the created-at date in the time view and the marks.
     * Any exception is logged, so a failure part-way leaves the later fields unchanged.
     */
    private void updateTitle(int pos) {
        try {
            tvTotalQue.setText(getQueNumber(pos));
            tvQuestionTitle.setText(getQueTitle(pos));
            tvTimeTaken.setText(currentQue.getCreatedAt());
            tvQuestionMarks.setText(getString(R.string.marks) + " " + currentQue.getQuestMarks());
            tvNegativeMarks.setText(getString(R.string.negative_marks) + currentQue.getQuestNegitive());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a 1-based position, so pos 2 in a list of 10 gives "(3/10)".
     */
    private String getQueNumber(int pos) {
        return "(" + (pos + 1) + "/" + questionList.size() + ")";
    }

    /**
     * Falls back to an empty title when the section name is null or empty.
     */
    private String getQueTitle(int pos) {
        PaidQuestion mockQuestion = questionList.get(pos);
        if (!SupportUtil.isEmptyOrNull(mockQuestion.getSecName())) {
            return mockQuestion.getSecName();
        }
        return "";
    }

    /**
     * The only toolbar work is refreshing the title.
     */
    private void setupToolBar() {
        updateTitle(currentPos);
    }

    private void openLanguageDialog() {
        SupportUtil.openLangDialog(this, mLanguageData, this);
    }

    /**
     * Binds the header views and the navigation listeners. The section-name and status views are
     * hidden, and the language button stays hidden until updateLanguage decides whether to show
     * it.
     */
    private void initUi() {
        scrollView = findViewById(R.id.scrollView);
        tvTotalQue = findViewById(R.id.tv_total_que);
        tvSectionName = findViewById(R.id.tv_section_name);
        tvSectionName.setVisibility(View.GONE);
        tvQuestionTitle = findViewById(R.id.tv_question_title);
        tvQuestionStatus = findViewById(R.id.tv_question_status);
        tvQuestionStatus.setVisibility(View.GONE);
        tvTimeTaken = findViewById(R.id.tv_time_taken);
        ivClose = findViewById(R.id.iv_close);
        tvQuestionMarks = findViewById(R.id.tv_question_marks);
        tvNegativeMarks = findViewById(R.id.tv_negative_marks);
        ivBookmark = findViewById(R.id.iv_bookmark);
        ivBookmark.setVisibility(View.VISIBLE);

        findViewById(R.id.iv_language).setVisibility(View.GONE);
        findViewById(R.id.iv_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLanguageDialog();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateQuestionBookmarkStatus();
            }
        });

        findViewById(R.id.ll_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at index 0 and shows a toast there instead of moving.
                if (currentPos != 0) {
                    currentPos--;
                    refreshUi(currentPos);
                } else {
                    Toast.makeText(BookmarkViewActivity.this, "No previous question", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last index, size minus one, and shows a toast there.
                if (currentPos != questionList.size() - 1) {
                    currentPos++;
                    refreshUi(currentPos);
                } else {
                    Toast.makeText(BookmarkViewActivity.this, "Last question", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // If binding the option arrays fails, the exception is only logged, and later rendering
        // then fails inside refreshUi's catch.
        try {
            initView();
            SupportUtil.initAds(findViewById(R.id.ll_ad), this, "paid_mcq_solution");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the question with its mock id, section id and section name to the update task. On
     * success, the icon flips relative to isQueBookmark rather than using the returned value.
     * Errors leave the icon unchanged.
     */
    private void updateQuestionBookmarkStatus() {
        new TaskBookmarkUpdate(MockerPaidSdk.getInstance(this).getDBObject(),
                currentQue, currentQue.getMockId(), currentQue.getSecId(), currentQue.getSecName(),
                new PaidResponse.Callback<Boolean>() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(Boolean isBookmark) {
                        updateBookmarkIcon(!isQueBookmark);
                    }
                }
        ).execute();
    }

    /**
     * Binds the direction, question, solution and option views. It also sets the direction block
     * to collapsed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        directionViewMore = true;
        tvDir = findViewById(R.id.tv_direction);
        llDir = findViewById(R.id.ll_direction);
        tvDirSwitch = findViewById(R.id.tv_direction_view_full);
        wvDir = findViewById(R.id.wv_direction);
        wvDir.setBackgroundColor(0x00000000);
        // Collapses the direction when a finger lifts off wvDir. Returning false lets the WebView
        // still handle its own scrolling and zoom.
        wvDir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (v.getId() == R.id.wv_direction) {
                        hideFullDesc();
                    }
                }
                return false;
            }
        });
        // Tapping the direction block toggles between the collapsed text and the full WebView.
        llDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (directionViewMore) {
                    showFullDesc();
                } else {
                    hideFullDesc();
                }
            }
        });
        wvQue = findViewById(R.id.wv_que);
        wvQue.setBackgroundColor(0x00000000);
        wvSol = findViewById(R.id.wv_sol);
        wvSol.setBackgroundColor(0x00000000);
        // Index 0 to 4 maps to option A to E, matching the text fields used by getAns.
        webViews = new WebView[5];
        webViews[0] = findViewById(R.id.wv_ans_one);
        webViews[1] = findViewById(R.id.wv_ans_two);
        webViews[2] = findViewById(R.id.wv_ans_three);
        webViews[3] = findViewById(R.id.wv_ans_four);
        webViews[4] = findViewById(R.id.wv_ans_five);
        textViews = new TextView[5];
        textViews[0] = findViewById(R.id.tv_option_a);
        textViews[1] = findViewById(R.id.tv_option_b);
        textViews[2] = findViewById(R.id.tv_option_c);
        textViews[3] = findViewById(R.id.tv_option_d);
        textViews[4] = findViewById(R.id.tv_option_e);
        linearLayouts = new LinearLayout[5];
        linearLayouts[0] = findViewById(R.id.ll_option_a);
        linearLayouts[1] = findViewById(R.id.ll_option_b);
        linearLayouts[2] = findViewById(R.id.ll_option_c);
        linearLayouts[3] = findViewById(R.id.ll_option_d);
        linearLayouts[4] = findViewById(R.id.ll_option_e);

        ll_subjective_ans = findViewById(R.id.ll_subjective_ans);
        ll_correct_ans = findViewById(R.id.ll_correct_ans);
        tv_entered_ans = findViewById(R.id.tv_entered_ans);
        tv_entered_ans_tag = findViewById(R.id.tv_entered_ans_tag);
        tv_correct_ans = findViewById(R.id.tv_correct_ans);
        rlNativeAd = findViewById(R.id.rl_native_ad_1);

        colorGreen = SupportUtil.getColor(R.color.mcq_paid_color_green, context);
        colorRed = SupportUtil.getColor(R.color.mcq_paid_color_red, context);
    }

    /**
     * Exactly one of wvDir and tvDir is visible at a time, and directionViewMore and the switch
     * label follow that choice.
     */
    private void showFullDesc() {
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
        directionViewMore = false;
        tvDirSwitch.setText("...view less instructions");
    }

    private void hideFullDesc() {
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText("...view full instructions");
    }

    /**
     * Fetches the question's mock test asynchronously. If its language data says there is no
     * second language, English is forced and the question is redrawn. In every other case the
     * language button is shown. The forced value is not written to preferences, so it lasts only
     * while this activity holds it.
     */
    private void updateLanguage() {
        if (currentQue != null) {
            new TaskFetchMockTest(currentQue.getMockId(), new TaskRunner.Callback<PaidMockTest>() {
                @Override
                public void onComplete(PaidMockTest data) {
                    if (data != null) {
                        if (data.getLanguageData() != null) {
                            mLanguageData = data.getLanguageData();
                            if (!mLanguageData.isShowLanguage2()) {
                                if (findViewById(R.id.iv_language) != null) {
                                    showLanguageIcon(false);
                                    isLangEng = true;
                                    try {
                                        refreshUi(currentPos);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                showLanguageIcon(true);
                            }
                        } else {
                            showLanguageIcon(true);
                        }
                    } else {
                        showLanguageIcon(true);
                    }
                }
            });
        }
    }

    /**
     * The close button also routes here, so the shared list is emptied whenever the screen is left
     * this way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SingletonPaidQuestionList.getInstance().clearPaidQuestions();
    }

    /**
     * Method is used to show language change icon
     *
     * @param status true or false
     */
    private void showLanguageIcon(boolean status) {
        if (findViewById(R.id.iv_language) != null) {
            findViewById(R.id.iv_language).setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called back by the language dialog. It re-reads the stored language and redraws the current
     * question, and isSubmit is not used.
     */
    @Override
    public void onCustomResponse(boolean isSubmit) {
        isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        try {
            refreshUi(currentPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders with the theme text colour at a fixed large size. JavaScript and pinch zoom are
     * enabled with the on-screen zoom buttons hidden, and the asset base URL lets relative paths
     * in the HTML resolve to app assets.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(final WebView webView, final String text) {
        String color = SupportUtil.getColor(this, R.color.themeTextColor);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(text, color), "text/html", "UTF-8", null);
    }

    /**
     * Wraps the fragment in a full document with inline CSS. The fragment is concatenated as-is,
     * so its tags are rendered as markup.
     */
    private String htmlData(final String html, String textColor) {
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "body{color: " + textColor + "; font-size:large; font-family:roboto_regular; }" +
                "</style>" +
                "<head><body>" +
                html +
                "</body></html>";
    }

    /**
     * Adds a font size and an optional background, and the rule is left out when bgColor is null
     * or empty. For example, bgColor "#fff" adds "background-color: #fff;" to the body style.
     */
    private String htmlData(final String html, String textColor, String bgColor, String fontSize) {
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "body{color: " + textColor + "; font-size:" + fontSize + "; font-family:roboto_regular;" +
                (SupportUtil.isEmptyOrNull(bgColor) ? "" : "background-color: " + bgColor + ";") +
                " }" +
                "</style>" +
                "<head><body>" +
                html +
                "</body></html>";
    }

    /**
     * For "Correct" and "Incorrect", the method sets the row and letter drawables and the letter
     * colour, then reloads the option HTML with white text. "Visited" only restores the neutral
     * drawables and colour. Any other type changes nothing except the WebView background, which
     * every case makes transparent.
     */
    private void changeLayoutColor(int pos, String type) {
        if (type.equalsIgnoreCase("Correct")) {
            linearLayouts[pos].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_green);
            textViews[pos].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
            textViews[pos].setTextColor(ContextCompat.getColor(context, R.color.mcq_paid_color_green));
            setDataWebView(webViews[pos], getAns(pos), "#ffffff", "#00000000");
        } else if (type.equalsIgnoreCase("Incorrect")) {
            linearLayouts[pos].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_red);
            textViews[pos].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
            textViews[pos].setTextColor(ContextCompat.getColor(context, R.color.mcq_paid_color_red));
            setDataWebView(webViews[pos], getAns(pos), "#ffffff", "#00000000");
        } else if (type.equalsIgnoreCase("Visited")) {
            linearLayouts[pos].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
            textViews[pos].setBackgroundResource(R.drawable.paid_mcq_circle_white);
            textViews[pos].setTextColor(ContextCompat.getColor(context, R.color.themeTextColorLite));
        }
        webViews[pos].setBackgroundColor(Color.TRANSPARENT);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(final WebView webView, final String text, String textColor, String bgColor) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(text, textColor, bgColor, fontSizeQue), "text/html", "UTF-8", null);
    }

    /**
     * Maps an option index to its text field. Indices outside 0 to 4 return "Not available".
     */
    private String getAns(int pos) {
        String ans = "Not available";
        switch (pos) {
            case (0):
                ans = ansOne;
                break;
            case (1):
                ans = ansTwo;
                break;
            case (2):
                ans = ansThree;
                break;
            case (3):
                ans = ansFour;
                break;
            case (4):
                ans = ansFive;
                break;
        }
        return ans;
    }

    /**
     * Type 1 is handled as single choice and type 3 as multi choice. A null question gives false.
     */
    private boolean isCurrentQueNotSubjective() {
        return
                currentQue != null
                        && (currentQue.getQuestType() == 1 || currentQue.getQuestType() == 3);
    }

    private boolean isCurrentQueMultiChoice() {
        return
                currentQue != null
                        && (currentQue.getQuestType() == 3);
    }

    private boolean isCurrentQueSingleChoice() {
        return
                currentQue != null
                        && (currentQue.getQuestType() == 1);
    }

    private boolean isCurrentQueSubjective() {
        return
                currentQue != null
                        && currentQue.getQuestType() == 2;
    }

    /**
     * Changes only the background drawable of the given view. It is used here for the subjective
     * answer box, and unknown types leave the view as it was.
     */
    private void changeLayoutColor(View view, String type) {
        if (type.equalsIgnoreCase("Correct")) {
            view.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_green);
        } else if (type.equalsIgnoreCase("Incorrect")) {
            view.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_red);
        } else if (type.equalsIgnoreCase("Visited")) {
            view.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
        }
    }

}

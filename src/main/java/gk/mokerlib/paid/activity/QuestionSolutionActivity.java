/*
 * Shows a finished paid mock test's solutions one question at a time, using the question list and
 * matching result list stored in AdvSolutionDataHolderMap under the key passed as the "Title"
 * extra. onCreate reads the extras, binds the views, renders the starting position, then fetches
 * the test's language data. Each render goes through refreshUi, which takes the question and
 * result at the same index and runs setDataInView. That step copies the language fields, draws
 * direction, question, solution and options into WebViews, and then colours the correct and chosen
 * answers over them.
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
import com.helper.task.TaskRunner;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.tasks.TaskFetchMockTest;
import gk.mokerlib.paid.util.AdvSolutionDataHolder;
import gk.mokerlib.paid.util.AdvSolutionDataHolderMap;
import gk.mokerlib.paid.util.Logger;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the callback for the language dialog, so a language change lands in
 * onCustomResponse and triggers a full redraw.
 */
public class QuestionSolutionActivity extends AdsAppCompactActivity implements SupportUtil.OnCustomResponse {
    /**
     * Colour ints resolved once in initView from the app's green and wrong-answer resources.
     */
    int colorRed, colorGreen;
    private Context context;
    private TextView tvTimeTaken,
            tvTotalQue, tvSectionName, tvQuestionStatus, tvNegativeMarks, tvQuestionMarks, tvQuestionTitle;
    private ImageView ivClose, ivQueTag;
    private View llQueTag;
    /**
     * CSS colour strings read from theme resources in initDataFromArgs and passed into the
     * generated HTML for question, direction and option text.
     */
    private String textColor, bgColor;
    /**
     * questionList and paidMockTestResultList are parallel: index i of one describes the same
     * question as index i of the other, and currentPos indexes both.
     */
    private ArrayList<PaidQuestion> questionList;
    private int questionListCount, currentPos;
    private int mockId;
    private ArrayList<PaidMockTestResult> paidMockTestResultList;
    private String sectionName;
    private boolean isLangEng;
    /**
     * questionStatus is the "Title" extra and serves both as the status label and as the data
     * holder key; the answer and solution strings are overwritten on every render by setDataEng or
     * setDataHindi.
     */
    private String questionStatus, ansOne, ansTwo, ansThree, ansFour, ansFive, solution;
    private PaidQuestion currentQue;
    /**
     * The four option arrays below are filled in initView with five slots each, and index 0 to 4
     * stands for options A to E in every one of them.
     */
    private WebView[] webViews;
    private TextView[] textViews;
    private LinearLayout[] linearLayouts;
    private ImageView[] ivTick;
    /**
     * que is rebuilt from the question on every render, so the multi-answer note appended in
     * setQuestionData never piles up across refreshes.
     */
    private String direction, que;
    private LanguageData mLanguageData;
    private PaidMockTestResult paidMockTestResult;
    private TextView tvMultiOptionAnswers;
    private LinearLayout llSubjectiveAns, llCorrectAns;
    private TextView tvEnteredAns, tvEnteredAnsTag, tvCorrectAns;
    private ScrollView scrollView;
    private WebView wvDir, wvQue, wvSol;
    private TextView tvDir, tvDirSwitch;
    private LinearLayout llDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the status bar colour is set before the content view is
        // inflated.
        SupportUtil.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_que_solution);
        context = this;
        // The order matters: the lists and position must exist before the views are bound and
        // refreshUi indexes into them. Any failure, including one caused by finish() having been
        // called for missing data, is only printed.
        try {
            initDataFromArgs();
            initUi();
            refreshUi(currentPos);
            setupToolBar();
            // Runs last because its callback may force English and redraw the question that was
            // already shown.
            updateLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupToolBar() {
        // Re-applies the header for the current position; refreshUi already did this, so it only
        // repeats the same values.
        updateTitle(currentPos);
    }

    /**
     * Fills the header texts for the given index. An exception from any getter, for example an
     * index past either list, is swallowed, so the header simply keeps its previous text.
     */
    private void updateTitle(int pos) {
        try {
            tvQuestionStatus.setText(questionStatus);
            tvTotalQue.setText(getQueNumber(pos));
            tvQuestionTitle.setText(getQueTitle(pos));
            tvTimeTaken.setText(getQueTimeTaken(pos));
            // Marks are concatenated from a Double, so a value of 2.0 shows as "2.0" rather than
            // "2".
            tvQuestionMarks.setText(getString(R.string.marks) + " " + getQuestMarks(pos));
            tvNegativeMarks.setText(getString(R.string.negative_marks) + getQuestNegitive(pos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-based counter, for example pos 0 with 10 questions gives "(1/10)".
     */
    private String getQueNumber(int pos) {
        return "(" + (pos + 1) + "/" + questionListCount + ")";
    }

    private String getQueTimeTaken(int pos) {
        // Time taken comes from the result list, not the question list, and is truncated to a
        // whole long before SupportUtil formats it.
        long timeTaken = (long) paidMockTestResultList.get(pos).getTimeTaken();
        return SupportUtil.getFormattedTime(timeTaken);
    }

    /**
     * Picks the title language from SettingPreference at call time, not from the isLangEng field
     * used by the body text.
     */
    private String getQueTitle(int pos) {
        PaidQuestion paidQuestions = questionList.get(pos);
        if (paidQuestions != null) {
            if (SettingPreference.isLanguageEnglish(this))
                return paidQuestions.getTitleEng();
            else return paidQuestions.getTitleHin();
        }
        // A null entry in the list yields an empty title instead of failing.
        return "";
    }

    private Double getQuestMarks(int pos) {
        PaidQuestion paidQuestions = questionList.get(pos);
        return paidQuestions.getQuestMarks();
    }

    private Double getQuestNegitive(int pos) {
        PaidQuestion paidQuestions = questionList.get(pos);
        return paidQuestions.getQuestNegitive();
    }

    private void initUi() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tvTotalQue = findViewById(R.id.tv_total_que);
        tvSectionName = findViewById(R.id.tv_section_name);
        tvQuestionTitle = findViewById(R.id.tv_question_title);
        tvQuestionStatus = findViewById(R.id.tv_question_status);
        tvTimeTaken = findViewById(R.id.tv_time_taken);
        tvQuestionMarks = findViewById(R.id.tv_question_marks);
        tvNegativeMarks = findViewById(R.id.tv_negative_marks);
        llQueTag = findViewById(R.id.ll_que_tag);
        ivQueTag = findViewById(R.id.iv_que_tag);
        ivClose = findViewById(R.id.iv_close);
        // The language button is optional in the layout; when present it is made visible here and
        // may be hidden again later by updateLanguage.
        if (findViewById(R.id.iv_language) != null) {
            findViewById(R.id.iv_language).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_language).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLanguageDialog();
                }
            });
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Moving back stops at index 0 with a toast instead of wrapping around.
        findViewById(R.id.ll_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPos != 0) {
                    currentPos--;
                    refreshUi(currentPos);
                } else
                    Toast.makeText(QuestionSolutionActivity.this, "No previous question", Toast.LENGTH_SHORT).show();

            }
        });

        // Moving forward stops at the last index, questionListCount - 1, with a toast.
        findViewById(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPos != questionListCount - 1) {
                    currentPos++;
                    refreshUi(currentPos);
                } else
                    Toast.makeText(QuestionSolutionActivity.this, "Last question", Toast.LENGTH_SHORT).show();
            }
        });
        // View lookup and ad setup share one try block, so a failure in initView also skips the
        // initial ad load.
        try {
            initView();
            SupportUtil.initAds(findViewById(R.id.ll_ad), this, "paid_mcq_solution");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        llDir = findViewById(R.id.ll_direction);
        // true means the direction is collapsed and a tap on its container will expand it.
        directionViewMore = true;
        tvDir = findViewById(R.id.tv_direction);
        tvDirSwitch = findViewById(R.id.tv_direction_view_full);
        wvDir = findViewById(R.id.wv_direction);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        // Releasing a touch on the expanded direction WebView collapses it again. Returning false
        // leaves the event to the WebView, so it can still scroll and zoom.
        wvDir.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (v.getId() == R.id.wv_direction) {
                        hideFullDesc();
                    }
                }
                return false;
            }
        });
        llDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (directionViewMore)
                    showFullDesc();
                else
                    hideFullDesc();
            }
        });
        wvQue = findViewById(R.id.wv_que);
        wvQue.setBackgroundColor(Color.TRANSPARENT);
        wvSol = findViewById(R.id.wv_sol);
        wvSol.setBackgroundColor(Color.TRANSPARENT);
        wvSol.setFocusable(false);
        // The four arrays are built in lockstep so a single option index addresses an option's
        // WebView, letter badge, container and tick alike.
        webViews = new WebView[5];
        textViews = new TextView[5];
        linearLayouts = new LinearLayout[5];
        ivTick = new ImageView[5];
        webViews[0] = findViewById(R.id.wv_ans_one);
        webViews[1] = findViewById(R.id.wv_ans_two);
        webViews[2] = findViewById(R.id.wv_ans_three);
        webViews[3] = findViewById(R.id.wv_ans_four);
        webViews[4] = findViewById(R.id.wv_ans_five);
        textViews[0] = findViewById(R.id.tv_option_a);
        textViews[1] = findViewById(R.id.tv_option_b);
        textViews[2] = findViewById(R.id.tv_option_c);
        textViews[3] = findViewById(R.id.tv_option_d);
        textViews[4] = findViewById(R.id.tv_option_e);
        linearLayouts[0] = findViewById(R.id.ll_option_a);
        linearLayouts[1] = findViewById(R.id.ll_option_b);
        linearLayouts[2] = findViewById(R.id.ll_option_c);
        linearLayouts[3] = findViewById(R.id.ll_option_d);
        linearLayouts[4] = findViewById(R.id.ll_option_e);
        ivTick[0] = findViewById(R.id.iv_option_a_tick);
        ivTick[1] = findViewById(R.id.iv_option_b_tick);
        ivTick[2] = findViewById(R.id.iv_option_c_tick);
        ivTick[3] = findViewById(R.id.iv_option_d_tick);
        ivTick[4] = findViewById(R.id.iv_option_e_tick);
        tvMultiOptionAnswers = findViewById(R.id.tv_multi_option_answers);
        llSubjectiveAns = findViewById(R.id.ll_subjective_ans);
        llCorrectAns = findViewById(R.id.ll_correct_ans);
        tvEnteredAns = findViewById(R.id.tv_entered_ans);
        tvEnteredAnsTag = findViewById(R.id.tv_entered_ans_tag);
        tvCorrectAns = findViewById(R.id.tv_correct_ans);
        rlNativeAd = (RelativeLayout) findViewById(R.id.rl_native_ad_1);
        colorGreen = SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, context);
        colorRed = SupportUtil.getColor(R.color.wrong_red, context);
        // The option WebViews are made non-focusable so they do not take focus inside the
        // scrolling content.
        for (WebView webView : webViews) {
            webView.setFocusable(false);
        }
    }

    /**
     * The header uses currentPos while the content uses updatedPos; every caller passes
     * currentPos, so both stay in step.
     */
    private void refreshUi(int updatedPos) {
        tvSectionName.setText(sectionName);
        updateQuestionStatusColor(questionStatus);
        updateTitle(currentPos);
        // Ads are re-initialised on every question change, not only once in initUi.
        SupportUtil.initAds(findViewById(R.id.ll_ad), this, "paid_mcq_solution");
        try {
            // If either list is shorter than updatedPos, the exception skips setDataInView and the
            // previous question's content stays on screen.
            currentQue = questionList.get(updatedPos);
            paidMockTestResult = paidMockTestResultList.get(updatedPos);
            setDataInView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Jumps back to the top so a new question is never shown scrolled halfway down.
        scrollView.fullScroll(View.FOCUS_UP);
    }

    private void updateQuestionStatusColor(String questionStatus) {
        // Grey is the default, so any status other than "Correct" or "Incorrect" (matched ignoring
        // case) keeps the grey tag.
        int color = Color.parseColor("#AAAAAA");
        if (questionStatus.equalsIgnoreCase("Unattempted"))
            color = Color.parseColor("#AAAAAA");
        else if (questionStatus.equalsIgnoreCase("Visited"))
            color = Color.parseColor("#AAAAAA");
        else if (questionStatus.equalsIgnoreCase("Correct"))
            color = ContextCompat.getColor(this, R.color.mcq_paid_color_green);
        else if (questionStatus.equalsIgnoreCase("Incorrect"))
            color = ContextCompat.getColor(this, R.color.mcq_paid_color_red);
        if (llQueTag != null) {
            llQueTag.setBackgroundColor(color);
            ivQueTag.setColorFilter(color);
        }
    }

    /**
     * The order is required: language fields must be loaded before anything is drawn, and
     * setCorrectAns must come after setQuestionData because updateAnswer resets every option to
     * grey.
     */
    private void setDataInView() {

        // Every new question starts with its direction collapsed.
        hideFullDesc();
        setLangBasedData();
        setQuestionData();
        setCorrectAns();
        loadNativeAds();
    }

    RelativeLayout rlNativeAd;

    private void loadNativeAds() {
    }

    /**
     * Resets all ticks and the multi-answer summary first, so nothing from the previous question
     * survives.
     */
    private void setCorrectAns() {
        for (ImageView iv : ivTick)
            iv.setVisibility(View.GONE);
        tvMultiOptionAnswers.setVisibility(View.GONE);
        if (isCurrentQueSingleChoice()) {
            // The stored answer is one-based, so subtracting 1 gives the array slot; anything
            // outside 0..4 skips colouring entirely.
            int actualAns = paidMockTestResult.getActualAns() - 1;
            if (webViews.length > actualAns && actualAns >= 0) {
                changeLayoutColor(actualAns, "Correct");
                // A status below 20 is read as the chosen option number. Example: actual answer 3
                // and status 2 paint slot 2 green and slot 1 red; a status equal to the actual
                // answer leaves only green.
                if ((paidMockTestResult.getStatus() < 20)
                        && paidMockTestResult.getStatus() != paidMockTestResult.getActualAns())
                    changeLayoutColor(paidMockTestResult.getStatus() - 1, "Incorrect");
            }
        } else if (isCurrentQueMultiChoice()) {
            // The chosen options come from the result, while the correct ones come from the
            // question's comma-separated string.
            int size = paidMockTestResult.getMultiMcqAnswerList().size();
            Integer[] selectedOptions = paidMockTestResult.getMultiMcqAnswerList().toArray(new Integer[size]);
            if (!TextUtils.isEmpty(paidMockTestResult.getMulti_mcq_answer())) {
                tvMultiOptionAnswers.setText(getString(R.string.your_selected_answer_are) + " " + paidMockTestResult.getMultiMcqAnswerAlphabet());
                tvMultiOptionAnswers.setVisibility(View.VISIBLE);
            } else {
                tvMultiOptionAnswers.setVisibility(View.GONE);
            }
            // Example: "1,3" marks slots 0 and 2 green. If the chosen options are [1, 2], option 2
            // is not in the correct list, so slot 1 turns red, and ticks appear on slots 0 and 1.
            String[] actualAnsOptions = currentQue.getMultiMcqAnswer().split(",");
            List<Integer> actualAnsOptionsIntegerList = new ArrayList<>();
            if (actualAnsOptions.length > 0) {
                for (String option : actualAnsOptions) {
                    // Integer.parseInt throws on a blank or non-numeric entry, and the exception
                    // propagates up to refreshUi's catch.
                    actualAnsOptionsIntegerList.add(Integer.parseInt(option));
                    int ans = (Integer.parseInt(option));
                    if (ans > 0 && 7 > ans) {
                        changeLayoutColor(ans - 1, "Correct");
                    }
                }
                if (selectedOptions.length > 0) {
                    for (Integer option : selectedOptions) {
                        // Only values from 1 to 6 pass this filter before they are compared with
                        // the correct list.
                        if (option > 0 && 7 > option) {
                            if (!actualAnsOptionsIntegerList.contains(option)) {
                                changeLayoutColor((option - 1), "Incorrect");
                            }
                        }
                        ivTick[option - 1].setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Colours a single view such as the subjective answer box; any label other than the three
     * known ones leaves the background unchanged.
     */
    private void changeLayoutColor(View view, String color) {
        if (color.equalsIgnoreCase("Correct")) {
            view.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_green);
        } else if (color.equalsIgnoreCase("Incorrect")) {
            view.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_red);
        } else if (color.equalsIgnoreCase("Visited")) {
            view.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
        }
    }

    /**
     * Question type 1 takes the single-answer path in setCorrectAns; a null current question
     * counts as neither type.
     */
    private boolean isCurrentQueSingleChoice() {
        if (currentQue != null) {
            return (currentQue.getQuestType() == 1);
        }
        return false;
    }

    private boolean isCurrentQueMultiChoice() {
        return currentQue != null && (currentQue.getQuestType() == 3);
    }

    /**
     * Types 1 and 3 show the lettered options. Any other type is rendered as a typed-in answer.
     */
    private boolean isCurrentQueNotSubjective() {
        if (currentQue != null) {
            return (currentQue.getQuestType() == 1) || currentQue.getQuestType() == 3;
        }
        return false;
    }

    /**
     * For correct or incorrect, the option's HTML is reloaded with white text on a transparent
     * body so it stays readable on the coloured background. For "Visited", only the container and
     * letter badge are restyled.
     */
    private void changeLayoutColor(int pos, String color) {
        if (color.equalsIgnoreCase("Correct")) {
            linearLayouts[pos].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_green);
            textViews[pos].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
            textViews[pos].setTextColor(ContextCompat.getColor(context, R.color.mcq_paid_color_green));
            setDataWebView(webViews[pos], getAns(pos), "#ffffff", "#00000000");
        } else if (color.equalsIgnoreCase("Incorrect")) {
            linearLayouts[pos].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_red);
            textViews[pos].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
            textViews[pos].setTextColor(ContextCompat.getColor(context, R.color.mcq_paid_color_red));
            setDataWebView(webViews[pos], getAns(pos), "#ffffff", "#00000000");
        } else if (color.equalsIgnoreCase("Visited")) {
            linearLayouts[pos].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
            textViews[pos].setBackgroundResource(R.drawable.paid_mcq_circle_white);
            textViews[pos].setTextColor(ContextCompat.getColor(context, R.color.themeTextColorLite));
        }
        // Runs for every label, so the WebView background stays transparent whatever the option's
        // state.
        webViews[pos].setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Maps a slot index to the option text loaded for the current language; an index outside 0..4
     * gives "Not available".
     */
    private String getAns(int pos) {
        switch (pos) {
            case 0:
                return ansOne;
            case 1:
                return ansTwo;
            case 2:
                return ansThree;
            case 3:
                return ansFour;
            case 4:
                return ansFive;
            default:
                return "Not available";
        }
    }

    private void setQuestionData() {
        // A non-empty direction is rendered twice: as plain text from the HTML for the collapsed
        // view and as full HTML in wvDir for the expanded view.
        if (!SupportUtil.isEmptyOrNull(direction)) {
            tvDir.setVisibility(View.VISIBLE);
            llDir.setVisibility(View.VISIBLE);
            tvDir.setText(SupportUtil.fromHtml(MockerPaidSdk.getInstance(this).getDBObject().removePadding(direction)));
            // In day mode the expanded direction gets its own background colour; otherwise it uses
            // the theme card colour stored in the field.
            if (SupportUtil.isDayMode()) {
                String bgColor = SupportUtil.getColor(this, R.color.mcq_paid_test_direction_background_color);
                setDataWebView(wvDir, direction, textColor, bgColor);
            } else {
                setDataWebView(wvDir, direction, textColor, this.bgColor);
            }
        } else {
            tvDir.setVisibility(View.GONE);
            llDir.setVisibility(View.GONE);
        }
        boolean isNotSubjective = isCurrentQueNotSubjective();
        if (isCurrentQueMultiChoice()) {
            que += "<p style=\"color:Gray\"> *This question may have multiple correct answers</p>";
        }
        // Passes true for subjective questions, which hides the options and shows the typed-answer
        // box.
        updateSubjectiveAnsViews(!isNotSubjective);
        setDataWebView(wvQue, que, textColor, "#00000000");
        // Both subjective answers are compared after formatting to at most four decimals, so
        // "2.50" and "2.5" both become "2.5" and count as equal.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(4);
        if (!TextUtils.isEmpty(solution)) {
            wvSol.setVisibility(View.VISIBLE);
            setDataWebView(wvSol, "<span style='color:#089912;' ><b>Solution: </b></span>" + solution, textColor, "#00000000");
        } else {
            wvSol.setVisibility(View.GONE);
        }
        // Options A to D are always drawn; E is shown only when the current language has a fifth
        // option.
        if (isNotSubjective) {
            updateAnswer(0, ansOne);
            updateAnswer(1, ansTwo);
            updateAnswer(2, ansThree);
            updateAnswer(3, ansFour);
            if (!SupportUtil.isEmptyOrNull(ansFive)) {
                webViews[4].setVisibility(View.VISIBLE);
                textViews[4].setVisibility(View.VISIBLE);
                updateAnswer(4, ansFive);
            } else {
                webViews[4].setVisibility(View.GONE);
                textViews[4].setVisibility(View.GONE);
            }
        } else {
            // For a subjective question, the correct answer goes into its own field and the
            // entered answer into the entered field.
            if (paidMockTestResult != null) {
                tvCorrectAns.setText(currentQue.getSubjectiveAnswerEng().trim());
                tvEnteredAns.setText(paidMockTestResult.getSubjectiveAnswer().trim());
                // with no entered answer, the correct answer is shown in its place
                if (TextUtils.isEmpty(paidMockTestResult.getSubjectiveAnswer().trim())) {
                    tvEnteredAns.setText(currentQue.getSubjectiveAnswerEng().trim());
                    tvEnteredAnsTag.setText("Correct Answer");
                }
                // A non-numeric answer on either side throws NumberFormatException; it is caught
                // here, so the answer box keeps its previous colour and the correct-answer row its
                // previous visibility.
                try {
                    String correctAns = decimalFormat.format(Float.parseFloat(currentQue.getSubjectiveAnswerEng().trim()));
                    String enteredAns = decimalFormat.format(Float.parseFloat(paidMockTestResult.getSubjectiveAnswer().trim()));
                    if (enteredAns.equalsIgnoreCase(correctAns)) {
                        llCorrectAns.setVisibility(View.GONE);
                        changeLayoutColor(llSubjectiveAns, "Correct");
                    } else {
                        llCorrectAns.setVisibility(View.VISIBLE);
                        changeLayoutColor(llSubjectiveAns, "Incorrect");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateLanguage() {
        // The mock test is looked up by mockId and the result comes back through the callback. Its
        // language data is kept for the language dialog.
        new TaskFetchMockTest(mockId, new TaskRunner.Callback<PaidMockTest>() {
            @Override
            public void onComplete(PaidMockTest paidMockTest) {
                if (paidMockTest != null && paidMockTest.getLanguageData() != null) {
                    mLanguageData = paidMockTest.getLanguageData();
                    // When the test has no second language, the language button is hidden, English
                    // is forced and the current question is redrawn. This happens only if the
                    // layout has that button.
                    if (!paidMockTest.getLanguageData().isShowLanguage2()) {
                        if (findViewById(R.id.iv_language) != null) {
                            findViewById(R.id.iv_language).setVisibility(View.GONE);
                            isLangEng = true;
                            try {
                                refreshUi(currentPos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    private void initDataFromArgs() {
        // Theme colours are converted to strings here because they are inserted directly into the
        // CSS of every WebView page.
        textColor = SupportUtil.getColor(this, R.color.themeTextColor);
        bgColor = SupportUtil.getColor(this, R.color.themeBackgroundCardColor);
        try {
            isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        } catch (NullPointerException e) {
            e.printStackTrace();
            isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        }

        // Without extras, none of the fields below are set, and the later rendering fails inside
        // the catch blocks.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            mockId = args.getInt("mock_id", 0);
            questionStatus = args.getString("Title");
            sectionName = args.getString("sectionName");
            // The status title is the key to the data prepared before this screen opened; without
            // it the user sees an error toast and the activity finishes.
            if (AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().get(questionStatus) != null) {
                AdvSolutionDataHolder dataHolder = (AdvSolutionDataHolder) AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().get(questionStatus);
                if (dataHolder != null) {
                    this.questionList = dataHolder.getPaidQuestions();
                    this.paidMockTestResultList = dataHolder.getPaidMockTestResults();
                    // questionListCount stays 0 for a null or empty list, which also sets the
                    // limit for the next button.
                    if (questionList != null && questionList.size() > 0) {
                        this.questionListCount = questionList.size();
                    }
                }
            } else {
                SupportUtil.showToastCentre(this, "Error, please try again");
                finish();
            }
            // Starting index of the question to show; defaults to the first question.
            currentPos = args.getInt("position", 0);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /**
     * The parameter means "subjective": true hides all option rows and shows the answer box, and
     * false does the opposite.
     */
    private void updateSubjectiveAnsViews(boolean visibility) {
        for (LinearLayout linearLayout : linearLayouts) {
            if (linearLayout != null)
                linearLayout.setVisibility(visibility ? View.GONE : View.VISIBLE);
        }
        if (llSubjectiveAns != null) {
            llSubjectiveAns.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies the Hindi fields of the current question into the shared strings read by
     * setQuestionData and getAns.
     */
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

    /**
     * Same as setDataHindi but takes the English fields.
     */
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

    private void setLangBasedData() {
        if (isLangEng) {
            setDataEng();
        } else {
            setDataHindi();
        }
    }

    private void openLanguageDialog() {
        SupportUtil.openLangDialog(this, mLanguageData, this);
    }

    @Override
    public void onCustomResponse(boolean isLangEng) {
        this.isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        try {
            refreshUi(currentPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(WebView webView, String htmlData) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // The asset base URL lets relative image or style references in the question HTML resolve
        // from the app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(htmlData, textColor), "text/html", "UTF-8", null);
    }

    /**
     * Wraps the fragment in a full HTML page whose body CSS sets only text colour, size and font.
     */
    private String htmlData(String s, String color) {
        String mimeType = "text/html";
        String encoding = "utf-8";
        String htmlData = "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head>" +
                "<meta http-equiv=\"content-type\" content=\"" + mimeType + "; charset=" + encoding + "\" /><style type=\"text/css\">body{color: " + color + "; font-size:large; font-family:roboto_regular; }</style><head><body>" +
                s + "</body></html>";
        return htmlData;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(WebView webView, String htmlData, String color, String bgColor) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(htmlData, color, bgColor), "text/html", "UTF-8", null);
    }

    /**
     * Same wrapper as the two-argument version, but adds a background-color rule only when bgColor
     * is non-empty.
     */
    private String htmlData(String s, String color, String bgColor) {
        String mimeType = "text/html";
        String encoding = "utf-8";
        String htmlData = "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head>" +
                "<meta http-equiv=\"content-type\" content=\"" + mimeType + "; charset=" + encoding + "\" />" +
                "<style type=\"text/css\">body{color: " + color + "; " +
                "font-size:large; font-family:roboto_regular;" +
                ((!SupportUtil.isEmptyOrNull(bgColor)) ? "background-color: " + bgColor + ";" : "") +
                " }</style><head><body>" +
                s + "</body></html>";
        return htmlData;
    }

    /**
     * Unlike the index-based overload, this one follows the isLangEng field and reads from
     * currentQue.
     */
    private String getQueTitle() {
        if (currentQue != null) {
            if (isLangEng)
                return currentQue.getTitleEng();
            else return currentQue.getTitleHin();
        }
        return "";
    }

    /**
     * Expands the direction: swaps the short text for the full WebView and changes the toggle
     * label to "view less".
     */
    private void showFullDesc() {
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
        directionViewMore = false;
        tvDirSwitch.setText("...view less instructions");
    }

    /**
     * Collapses the direction back to the short text. Called on each new question, on a tap on the
     * container, and on a touch release in the WebView.
     */
    private void hideFullDesc() {
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText("...view full instructions");
    }

    /**
     * Loads the option text and resets that slot to the neutral grey style; setCorrectAns
     * recolours it afterwards.
     */
    private void updateAnswer(int pos, String choice) {
        setDataWebView(webViews[pos], choice);
        changeLayoutColor(pos, "Visited");
    }

    /**
     * Writes a debug log entry tagged with the given name, marking the start of a function.
     */
    private void logFunctionStart(String functionName) {
        Logger.d(functionName, "start");
    }

    /**
     * Counterpart of logFunctionStart that logs "Finish" under the same tag.
     */
    private void logFunctionFinish(String functionName) {
        Logger.d(functionName, "Finish");
    }

    /**
     * Shared toggle state between showFullDesc, hideFullDesc and the direction container's click
     * handler.
     */
    private boolean directionViewMore;
}

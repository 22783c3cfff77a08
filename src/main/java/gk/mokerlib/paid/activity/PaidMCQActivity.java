/*
 * Runs a timed, sectioned multiple-choice test screen. It loads a mock test by the id passed in
 * the intent and builds one result list per section in resultMap, either fresh or restored from a
 * saved TempResult. After a verifier approves the data, it wires the views, fills the section
 * spinners and starts a countdown. Each question renders in WebViews, and taps, typed answers,
 * review marks and per-question time are written into the current section's result entries.
 * Pausing, submitting or running out of time calls proceedForResult, which packs resultMap into
 * the PaidResult and then saves it locally or sends it to the server. The static active flag lets
 * the timer pause while the activity is stopped and restart on start.
 */
package gk.mokerlib.paid.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.TransactionTooLargeException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.util.ConfigUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseAnimationUtil;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.util.LoginUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.adapter.PaidQuestionListAdapter;
import gk.mokerlib.paid.data.DataHolder;
import gk.mokerlib.paid.dialog.AdapterCallback;
import gk.mokerlib.paid.dialog.MockerDialogUtil;
import gk.mokerlib.paid.dialog.SectionDialog;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidTestCat;
import gk.mokerlib.paid.model.TempResult;
import gk.mokerlib.paid.tasks.TaskBookmarkCheck;
import gk.mokerlib.paid.tasks.TaskBookmarkUpdate;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.Logger;
import gk.mokerlib.paid.util.MockerAnimationUtil;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.TaskTestOrResultDeleteWithFinish;
import gk.mokerlib.paid.util.VerifyTestBeforeStart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * One listener instance serves every role here: all buttons and option rows go through onClick,
 * both section spinners through onItemSelected, option and direction WebViews through onTouch, and
 * taps in the side question list through onCustomClick.
 */
public class PaidMCQActivity extends BaseAdAppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        View.OnTouchListener, PaidQuestionListAdapter.OnCustomClick {

    /**
     * Column count for the side question grid; initView, switchRecyclerViewLayout and
     * updateRecyclerViewLayout each build their GridLayoutManager with it, so changing it here
     * changes all three.
     */
    private static final int SIDE_GRID_VIEW_SPAN_COUNT = 5;

    /**
     * Set true in onCreate and onStart and false in onStop, and read on every timer tick. Because
     * it is static, it is one flag shared by every instance of this activity rather than a
     * per-instance value.
     */
    static boolean active;
    private Activity activity;
    // CountDownTimer class
    private CountDownTimer countDownTimer;
    // timer text view
    private TextView tvTime;
    private TextView tvQueCount;
    private TextView tvQueMarks;
    private TextView tvNegativeMarks;
    private WebView wvQue;
    private TextView tvDir;
    private TextView tvDirSwitch;
    private WebView wvDir;
    private TextInputLayout tilAnsOne;
    private TextInputEditText etAnsOne;
    private LinearLayout btnMarkedReview;
    // sidebar data
    private Spinner spSec;
    private Spinner spDlgSec;
    private RecyclerView recyclerView;
    private View llGridView;
    private View llListView;
    // que current position and section
    private int secPosition = 1, quePosition = 0;
    // image
    private ImageView ivBookmark;
    private ImageView ivLanguage;
    // sizeColor
    private String fontSizeQue = "large";
    private String textColor;
    private int textTagColor;
    private String textColorSelected;
    private int textTagColorSelected;
    private String bgColor;
    // webview
    private WebView[] webViews;
    // anstext
    private String ansOne, ansTwo, ansThree, ansFour, ansFive;
    private TextView[] textViews;
    // que
    private String que;
    private String direction;
    // db
    private DbHelper dbHelper;
    // call result here so we can update time on every change.
    // when user press back
    // when time is finish
    // when user submit
    private PaidResult result = new PaidResult();
    // true is eng false is hindi
    private boolean isLangEng;
    // layout of question
    private boolean isGridView;
    // array of layout of option i.e a,b,c,d
    private LinearLayout[] linearLayouts;
    /**
     * A synthetic ACTION_UP at (0, 0), built once in initData; clicking an option row forwards it
     * to onTouch with that option's WebView so a row click is handled exactly like a tap on the
     * WebView.
     */
    private MotionEvent motionEvent;
    private PaidQuestion currentQue;
    private PaidTestCat currentSec;
    // network
    private SupportNetworkUtil networkUtil;
    /**
     * Comes from DataHolder; null means a new attempt, non-null means a resumed attempt whose
     * times, positions and answers are carried over.
     */
    private TempResult previousResult;
    private boolean isPracticeTest;
    private boolean isTimerPause;
    private int minute;
    /**
     * Remaining seconds of the whole test, reduced on resume by the saved time and decremented on
     * each timer tick; a new timer always starts from this value, so pausing does not lose or
     * repeat time.
     */
    private int seconds;
    /**
     * Full test length in seconds, never reduced, so testAllSeconds - seconds is the total time
     * used including earlier sessions.
     */
    private int testAllSeconds;
    /**
     * Counts only ticks of this session's timers; getTakenTime1 adds the saved time to it.
     */
    private int currentTestSeconds;
    private int sectionCount;
    private PaidMockTest paidMockTest;
    /**
     * Keyed by section id; each list holds one PaidMockTestResult per question, in the same order
     * as that section's question list, so quePosition indexes both.
     */
    private HashMap<Integer, List<PaidMockTestResult>> resultMap;
    /**
     * Slot i holds the title of section i + 1; both spinner adapters share this array, and the
     * section dialogs receive it too.
     */
    private String[] sectionsName;
    /**
     * Section id to the question index last shown there, so switching back to a section reopens
     * that question instead of the first one.
     */
    private HashMap<Integer, Integer> sectionLastPosition;
    RelativeLayout rlNativeAd;
    private boolean directionViewMore;
    /**
     * Wall-clock time when the current question was shown; handleTotalTakenTimeQue adds the time
     * since then to that question's total.
     */
    private double currentQueInitTime;
    private View vDlg;
    private View vDlgView;
    private InputMethodManager imm;
    private int packageId;
    private String packageTitle;
    private View vAdMcqProcessHolder;
    private LinearLayout llDir;
    private ImageView ivUserProfile;
    private View llUserProfile;
    private TextView tvUserProfile;
    private SectionDialog sectionDialog;
    private SectionDialog sectionDialogPosition;
    private PaidQuestionListAdapter paidQuestionListAdapter;
    /**
     * Accumulators filled by countAttemptCat and countReviewCat; getUnAttempt reads attemptCount
     * as left by the last getAttemptedQueCount call.
     */
    int attemptCount = 0;
    int reviewCount = 0;
    /**
     * Local mirror of the current question's bookmark state; updateQuestionBookmarkStatus flips
     * the icon from this value.
     */
    private boolean isQueBookmark = false;

    /**
     * Steps run in this order because updateDataInView and updateSpinner write into views found by
     * initView, and the timer should only run once a question is on screen; an exception at any
     * step is printed and the later steps are skipped.
     */
    @SuppressWarnings("ConstantConditions")
    private void afterResultBeforeTestStart() {
        try {
            setStatusColor();
            initView();
            updateDataInView();
            updateSpinner();
            startCountDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the current question's English text and id to the bug report screen, with the fixed
     * type "6".
     */
    private void bugReport() {
        Intent intent = new Intent(this, BugReportActivity.class);
        intent.putExtra("Title", currentQue.getOptionQuestionEng());
        intent.putExtra("cat_id", currentQue.getId());
        intent.putExtra("type", "6");
        startActivity(intent);
    }

    /**
     * Position 0 to 4 indexes the option rows, letter badges and WebViews; selected uses the blue
     * row and selected badge, otherwise the grey row and white circle.
     */
    private void changeLayoutColor(int position, Boolean selected) {
        if (selected) {
            linearLayouts[position].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_blue);
            textViews[position].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
            textViews[position].setTextColor(textTagColorSelected);
        } else {
            linearLayouts[position].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
            textViews[position].setBackgroundResource(R.drawable.paid_mcq_circle_white);
            textViews[position].setTextColor(textTagColor);
        }
        webViews[position].setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Styles option row position as answered-under-review and also makes the marked-review
     * indicator visible.
     */
    private void changeLayoutReviewColor(int position) {
        linearLayouts[position].setBackgroundColor(ContextCompat.getColor(this, R.color.mcq_paid_color_blue_lite));
        btnMarkedReview.setVisibility(View.VISIBLE);
        textViews[position].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
        textViews[position].setTextColor(textTagColorSelected);
        webViews[position].setBackgroundColor(Color.TRANSPARENT);
    }

    private void changeWebViewStyle(WebView webView, boolean selected) {
    }

    /**
     * Looks up the bookmark state off the UI path and updates the icon in the callback; a failed
     * lookup leaves the icon as it was.
     */
    private void checkBookmarkStatus() {
        DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        new TaskBookmarkCheck(dbHelper, currentQue, paidMockTest.getId(), currentSec.getId(), new PaidResponse.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean isBookmark) {
                updateBookmarkIcon(isBookmark);
            }

            @Override
            public void onError(Exception e) {
            }
        }).execute();
    }

    /**
     * Resets all five option rows, badges and WebView backgrounds to the unselected look;
     * single-choice taps call it before highlighting the new choice so only one option stays lit.
     */
    private void clearBackAllAns() {
        for (WebView webView : webViews) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        for (int i = 0; i < 5; i++) {
            changeWebViewStyle(webViews[i], false);
        }
        for (LinearLayout l : linearLayouts) {
            l.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
        }
        for (TextView t : textViews) {
            t.setBackgroundResource(R.drawable.paid_mcq_circle_white);
            t.setTextColor(ContextCompat.getColor(this, R.color.themeTextColorLite));
        }
    }

    /**
     * The text box is emptied before updateSubjectAnsResult runs, so a text answer is stored as ""
     * rather than the old text; the entry's status is then set to 7, and for multi-choice
     * questions the list of chosen options is emptied as well.
     */
    private void clearSelectedAnswer() {
        // replace text
        etAnsOne.getText().clear();
        clearBackAllAns();
        updateSubjectAnsResult();
        resultMap.get(currentSec.getId()).get(quePosition).setStatus(7);
        if (isCurrentQueMultiChoice()) {
            resultMap.get(currentSec.getId()).get(quePosition).getMultiMcqAnswerList().clear();
        }
    }

    /**
     * Finishes after 1000 ms when closeCode is 1 and after 1 ms for any other value, so a
     * successful save has a moment to show its toast before the screen closes.
     */
    private void closeActivity(int closeCode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, closeCode == 1 ? 1000 : 1);
    }

    /**
     * Adds to attemptCount and does not reset it, so callers must zero it first. An entry counts
     * when its status is anything but 7, 20 or 10, or when it is 7 but has a typed answer or a
     * multi-choice answer string. Example: statuses 2, 7 with text "abc", 7 empty, 20 add 2.
     */
    private void countAttemptCat(PaidTestCat paidTestCat) {
        if (paidTestCat != null) {
            if (resultMap != null && resultMap.get(paidTestCat.getId()) != null) {
                for (int j = 0; j < paidTestCat.getNoOfQuestions(); j++) {
                    if (resultMap.get(paidTestCat.getId()).get(j) != null) {
                        int status = resultMap.get(paidTestCat.getId()).get(j).getStatus();
                        Log.d("@Test", "Status:" + status);
                        if (status != 7 && status != 20 && status != 10) {
                            attemptCount++;
                        } else if (status == 7 && !TextUtils.isEmpty(resultMap.get(paidTestCat.getId()).get(j).getSubjectiveAnswer())) {
                            attemptCount++;
                        } else if (status == 7 && !TextUtils.isEmpty(resultMap.get(paidTestCat.getId()).get(j).getMulti_mcq_answer())) {
                            attemptCount++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one to reviewCount for each non-null entry marked for review; like countAttemptCat it
     * relies on the caller to reset the counter first.
     */
    private void countReviewCat(PaidTestCat paidTestCat) {
        if (paidTestCat != null) {
            if (resultMap != null && resultMap.get(paidTestCat.getId()) != null) {
                for (int j = 0; j < paidTestCat.getNoOfQuestions(); j++) {
                    if (resultMap.get(paidTestCat.getId()).get(j) != null) {
                        if (resultMap.get(paidTestCat.getId()).get(j).isMarkReview()) {
                            reviewCount++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Serializes a clone with its section list removed, so the JSON carries the answers without
     * the section objects; if cloning fails the error is printed and null is returned.
     */
    @Nullable
    private String createJSON() {
        String json = null;
        Gson gson = new Gson();
        try {
            PaidResult clone = result.getClone();
            clone.setTestCats(null);
            json = gson.toJson(clone);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * There is no child resultHolder present so we deleted the global data which holds the test details
     */
    private void deleteGlobalData() {
        networkUtil.deleteGlobalData(result.getId());
    }

    /**
     * There is no child test data present so we deleted the result with full restart
     */
    private void deleteResult() {
        // A positive id means a stored result exists, so only that result is removed; without one
        // the whole test is removed instead through deleteTest.
        if (result.getId() > 0) {
            SupportUtil.showToastCentre(activity, "Error, please restart Test");
            // delete result and restart the activity
            new TaskTestOrResultDeleteWithFinish(this, 0, result.getId()).execute();
        } else {
            deleteTest();
        }
    }

    /**
     * There is no child test data present so we deleted the test with full restart
     */
    private void deleteTest() {
        SupportUtil.showToastCentre(activity, "Error, please refresh Test and Start Again");
        // delete test and result and close activity
        new TaskTestOrResultDeleteWithFinish(this, paidMockTest.getId(), result.getId()).execute();
    }

    private String getAttempt() {
        return getAttemptedQueCount() + "";
    }

    /**
     * Zeroes attemptCount, then lets countAttemptCat add each of the ten sections; null sections
     * and sections without a result list add nothing.
     */
    private int getAttemptedQueCount() {
        attemptCount = 0;
        if (paidMockTest != null) {
            countAttemptCat(paidMockTest.getCat1());
            countAttemptCat(paidMockTest.getCat2());
            countAttemptCat(paidMockTest.getCat3());
            countAttemptCat(paidMockTest.getCat4());
            countAttemptCat(paidMockTest.getCat5());
            countAttemptCat(paidMockTest.getCat6());
            countAttemptCat(paidMockTest.getCat7());
            countAttemptCat(paidMockTest.getCat8());
            countAttemptCat(paidMockTest.getCat9());
            countAttemptCat(paidMockTest.getCat10());
        }
        return attemptCount;
    }

    @NonNull
    private String getColorDefaultJS() {
        return "document.body.style.color = '" + textColor + "'";
    }

    @NonNull
    private String getColorSelectedJS() {
        return "document.body.style.color = '" + textColorSelected + "'";
    }

    /**
     * Assumes resultMap has a list for the current section and that quePosition is inside it.
     */
    private PaidMockTestResult getCurrentResult() {
        return resultMap.get(currentSec.getId()).get(quePosition);
    }

    private PaidTestCat getCurrentSection() throws Exception {
        return getSection(secPosition);
    }

    private InputMethodManager getImm() {
        if (imm == null)
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return imm;
    }

    /**
     * Sums the saved per-question times, which are in milliseconds, and truncates the total to
     * whole minutes; for example 150000 ms of saved time gives 2.
     */
    private int getPreviousResultTime() {
        double timeTaken = 0;
        if (previousResult != null && previousResult.getPaidMockTestResults() != null && previousResult.getPaidMockTestResults().size() > 0) {
            for (List<PaidMockTestResult> paidTestCatList : previousResult.getPaidMockTestResults()) {
                if (paidTestCatList != null && paidTestCatList.size() > 0)
                    for (PaidMockTestResult paidTestCat : paidTestCatList) {
                        if (paidTestCat != null)
                            timeTaken = timeTaken + paidTestCat.getTimeTaken();
                    }
            }
        }
        return (int) TimeUnit.MILLISECONDS
                .toMinutes((long) timeTaken);
    }

    private int getReviewCount() {
        reviewCount = 0;
        if (paidMockTest != null) {
            countReviewCat(paidMockTest.getCat1());
            countReviewCat(paidMockTest.getCat2());
            countReviewCat(paidMockTest.getCat3());
            countReviewCat(paidMockTest.getCat4());
            countReviewCat(paidMockTest.getCat5());
            countReviewCat(paidMockTest.getCat6());
            countReviewCat(paidMockTest.getCat7());
            countReviewCat(paidMockTest.getCat8());
            countReviewCat(paidMockTest.getCat9());
            countReviewCat(paidMockTest.getCat10());
        }
        return reviewCount;
    }

    /**
     * Maps a 1-based section number to its category; any number outside 1 to 10 falls back to the
     * first section.
     */
    private PaidTestCat getSection(int secPosition) throws Exception {
        PaidTestCat c = null;
        switch (secPosition) {
            case 1:
                c = paidMockTest.getCat1();
                break;
            case 2:
                c = paidMockTest.getCat2();
                break;
            case 3:
                c = paidMockTest.getCat3();
                break;
            case 4:
                c = paidMockTest.getCat4();
                break;
            case 5:
                c = paidMockTest.getCat5();
                break;
            case 6:
                c = paidMockTest.getCat6();
                break;
            case 7:
                c = paidMockTest.getCat7();
                break;
            case 8:
                c = paidMockTest.getCat8();
                break;
            case 9:
                c = paidMockTest.getCat9();
                break;
            case 10:
                c = paidMockTest.getCat10();
                break;
            default:
                c = paidMockTest.getCat1();
                break;
        }
        return c;
    }

    /**
     * Milliseconds used across all sessions. Example: a 60-minute test has testAllSeconds 3600;
     * with 3000 seconds left this returns 600000.
     */
    private long getTakenTime() {
        return (testAllSeconds - seconds) * 1000;
    }

    /**
     * Alternative total: the saved result's time plus this session's ticks converted to
     * milliseconds.
     */
    private long getTakenTime1() {
        long previousResultCorrection = previousResult == null ? 0 : previousResult.getTimeTaken();
        return previousResultCorrection + (currentTestSeconds * 1000);
    }

    /**
     * Test length in milliseconds minus the time used, turned into display text by
     * DbHelper.timeTaken; for a 60-minute test with 600000 ms used that is 3000000 ms.
     */
    private String getTimeLeft() {
        long ms = paidMockTest.getTestTime() * 60 * 1000 - getTakenTime();
        return MockerPaidSdk.getInstance(this).getDBObject().timeTaken(ms);
    }

    /**
     * Uses attemptCount from the most recent count, so getAttempt must run before this for the
     * number to be current.
     */
    private String getUnAttempt() {
        return (paidMockTest.getNoOfQuestions() - attemptCount) + "";
    }

    /**
     * Toggles the current question's review mark and the indicator together, then refreshes the
     * side list so its markers match.
     */
    private void handleReview() {
        if (getCurrentResult().isMarkReview()) {
            btnMarkedReview.setVisibility(View.GONE);
            getCurrentResult().setMarkReview(false);
        } else {
            btnMarkedReview.setVisibility(View.VISIBLE);
            getCurrentResult().setMarkReview(true);
        }
        if (paidQuestionListAdapter != null) {
            paidQuestionListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the time since currentQueInitTime to the stored time of the question at quePosition and
     * stamps its last visit. Example: 5000 ms stored, shown 3000 ms ago, gives 8000. The time base
     * is not reset here; loadLangData resets it when the next question is shown.
     */
    private void handleTotalTakenTimeQue() {
        // the check on currentSec is needed as the user can pause the activity before the questions are loaded
        if (currentSec != null && resultMap.get(currentSec.getId()) != null && resultMap.get(currentSec.getId()).size() > quePosition && resultMap.get(currentSec.getId()).get(quePosition) != null) {
            double previousTimeTaken = resultMap.get(currentSec.getId()).get(quePosition).getTimeTaken();
            double current = System.currentTimeMillis() - currentQueInitTime + previousTimeTaken;
            resultMap.get(currentSec.getId()).get(quePosition).setTimeTaken(current);
            resultMap.get(currentSec.getId()).get(quePosition).setLastVisit(System.currentTimeMillis());
        }
    }

    /**
     * Collapsed state: the short TextView shows and directionViewMore becomes true, so the next
     * tap on the direction block expands it.
     */
    private void hideFullDesc() {
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText("...view full instructions");
    }

    private void hideKeyboard() {
        getImm().hideSoftInputFromWindow(etAnsOne.getWindowToken(), 0);
    }

    /**
     * Wraps text in a minimal HTML page with the given text colour and a fixed large font; colour
     * and text are inserted as they are, without escaping.
     */
    @NonNull
    private String htmlData(String text, String textColor) {
        return "<!DOCTYPE html>"
                + "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<html><head>" + "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"
                + "<style type=\"text/css\">" + "body" + "{"
                + "color: "
                + textColor + "; " + "font-size:large; font-family:roboto_regular; " + "}"
                + "</style>" + "<head>" + "<body>" + text + "</body>"
                + "</html>";
    }

    /**
     * The data object must be built before verification because the verifier reads sectionCount,
     * seconds and result; any exception stops start-up and is only printed.
     */
    private void init() {
        try {
            initDataObject();
            startTestBeforeResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The synthetic ACTION_UP used for option-row clicks is built here; dataFromDb then loads the
     * test in the background and continues start-up from its callback.
     */
    private void initData(int cat_id) {
        dbHelper = MockerPaidSdk.getInstance(this).getDBObject();
        previousResult = DataHolder.getTempResult();
        motionEvent = MotionEvent.obtain(100, 100, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
        dataFromDb(cat_id);
    }

    /**
     * Reads the intent: "data" is the mock test id loaded from the database, "cat_id" the package
     * id and "Title" the package title carried into the result, and "IS_PRACTICE_TEST" the
     * practice flag, which a resumed result overrides.
     */
    private void initDataFromArgs() throws Exception {
        activity = this;
        textColor = SupportUtil.getColor(this, R.color.themeTextColor);
        textColorSelected = SupportUtil.getColor(this, R.color.themeTextColor);
        textTagColor = ContextCompat.getColor(this, R.color.themeTextColorLite);
        textTagColorSelected = ContextCompat.getColor(this, R.color.themeTextColorLite);
        bgColor = SupportUtil.getColor(this, R.color.themeWindowBackground);
        // fetch mock test model class from db
        isPracticeTest = getIntent().getBooleanExtra("IS_PRACTICE_TEST", false);
        int cat_id = getIntent().getIntExtra("data", 0);
        packageTitle = getIntent().getStringExtra("Title");
        packageId = getIntent().getIntExtra("cat_id", 0);
        initData(cat_id);
    }

    /**
     * For a resumed attempt the practice flag and result id come from the saved result, and the
     * remaining seconds drop by its time. Example: a 60-minute test with 900000 ms saved gives
     * 3600 - 900 = 2700 seconds. The last section and question are restored as well.
     */
    private void initDataObject() throws Exception {
        isGridView = true;
        // save test deatils
        result.setStartTimeStamp(System.currentTimeMillis());
        minute = paidMockTest.getTestTime();
        seconds = minute * 60;
        testAllSeconds = minute * 60;
        if (previousResult == null) {
            result.setPracticeTest(isPracticeTest);
            result.setDate(DbHelper.getInstance(this).getDate(result.getStartTimeStamp()));
        } else {
            isPracticeTest = previousResult.isPractice();
            result.setPracticeTest(isPracticeTest);

            // when test resumed
            // if there is time subtract it
            int previousTakenTime = getPreviousResultTime();
            minute = previousTakenTime > 0 ? minute - previousTakenTime : minute;
            previousTakenTime = (int) (previousResult.getTimeTaken() / 1000);
            seconds = previousTakenTime > 0 ? seconds - previousTakenTime : seconds;
            result.setId(previousResult.getId());
            secPosition = previousResult.getLastSectionPos();
            quePosition = previousResult.getLastQuePos();
        }
        initSecCount();
        initResultMap();
    }

    /**
     * Both maps are sized by sectionCount, and every name starts empty so slots without questions
     * stay blank in the spinners.
     */
    private void initResultMap() throws Exception {
        resultMap = new HashMap<>(sectionCount);
        sectionLastPosition = new HashMap<>(sectionCount);

        sectionsName = new String[sectionCount];
        // A slot without questions keeps an empty name, which the spinners can show.
        Arrays.fill(sectionsName, "");
        // get previous result and add in tree map
        if (previousResult == null) {
            // no result present
            initResultMapList(paidMockTest.getCat1(), 0);
            initResultMapList(paidMockTest.getCat2(), 1);
            initResultMapList(paidMockTest.getCat3(), 2);
            initResultMapList(paidMockTest.getCat4(), 3);
            initResultMapList(paidMockTest.getCat5(), 4);
            initResultMapList(paidMockTest.getCat6(), 5);
            initResultMapList(paidMockTest.getCat7(), 6);
            initResultMapList(paidMockTest.getCat8(), 7);
            initResultMapList(paidMockTest.getCat9(), 8);
            initResultMapList(paidMockTest.getCat10(), 9);
        } else {

            // result present
            setDataWithPreviousResult(paidMockTest.getCat1(), 0);
            setDataWithPreviousResult(paidMockTest.getCat2(), 1);
            setDataWithPreviousResult(paidMockTest.getCat3(), 2);
            setDataWithPreviousResult(paidMockTest.getCat4(), 3);
            setDataWithPreviousResult(paidMockTest.getCat5(), 4);
            setDataWithPreviousResult(paidMockTest.getCat6(), 5);
            setDataWithPreviousResult(paidMockTest.getCat7(), 6);
            setDataWithPreviousResult(paidMockTest.getCat8(), 7);
            setDataWithPreviousResult(paidMockTest.getCat9(), 8);
            setDataWithPreviousResult(paidMockTest.getCat10(), 9);

            // change current item position
            sectionLastPosition.put(getCurrentSection().getId(), quePosition);
        }
    }

    /**
     * A section whose count is 0 takes its count from its question list size. Each question gets a
     * result entry carrying the question id, the English answer and the section id, and the
     * section starts at question 0.
     */
    private void initResultMapList(@Nullable PaidTestCat paidTestCat, int i) {
        if (paidTestCat != null) {
            if (paidTestCat.getNoOfQuestions() == 0 && paidTestCat.getPaidQuestions() != null) {
                paidTestCat.setNoOfQuestions(paidTestCat.getPaidQuestions().size());
            }
            // Sections with no questions get no map entry and no name, so their spinner slot stays
            // empty.
            if (paidTestCat.getNoOfQuestions() > 0) {
                sectionsName[i] = paidTestCat.getTitle();
                List<PaidMockTestResult> list = new ArrayList<>(paidTestCat.getNoOfQuestions());
                for (PaidQuestion paidQuestion : paidTestCat.getPaidQuestions()) {
                    PaidMockTestResult paidMockTestResult = new PaidMockTestResult(paidQuestion.getId(), paidQuestion.getOptionAnswerEng(), paidTestCat.getId());
                    list.add(paidMockTestResult);
                }
                resultMap.put(paidTestCat.getId(), list);
                sectionLastPosition.put(paidTestCat.getId(), 0);
            }
        }
    }

    /**
     * sectionCount is the number of the highest non-null section, not a count of non-null ones;
     * for example sections 1 and 3 present with 2 null gives 3. If every section were null it
     * would stay 0, but dataFromDb only reaches here when the first section exists.
     */
    private void initSecCount() throws Exception {
        if (paidMockTest.getCat10() != null) {
            sectionCount = 10;
        } else if (paidMockTest.getCat9() != null) {
            sectionCount = 9;
        } else if (paidMockTest.getCat8() != null) {
            sectionCount = 8;
        } else if (paidMockTest.getCat7() != null) {
            sectionCount = 7;
        } else if (paidMockTest.getCat6() != null) {
            sectionCount = 6;
        } else if (paidMockTest.getCat5() != null) {
            sectionCount = 5;
        } else if (paidMockTest.getCat4() != null) {
            sectionCount = 4;
        } else if (paidMockTest.getCat3() != null) {
            sectionCount = 3;
        } else if (paidMockTest.getCat2() != null) {
            sectionCount = 2;
        } else if (paidMockTest.getCat1() != null) {
            sectionCount = 1;
        }
    }

    /**
     * Binds every view and listener; the three parallel arrays of five WebViews, badges and rows
     * must stay in the same option order because one position indexes all of them.
     */
    private void initView() throws Exception {
        btnMarkedReview = findViewById(R.id.ll_marked_review);
        tvTime = findViewById(R.id.tv_total_time); //TV
        tvQueCount = findViewById(R.id.tv_total_que); //TV
        tvQueMarks = findViewById(R.id.tv_total_mark); //TV
        tvNegativeMarks = findViewById(R.id.tv_negative_marks); //TV
        ivBookmark = findViewById(R.id.iv_bookmark);
        if (MockerPaidSdk.getInstance().isProfileBookmarkViewVisible()) {
            ivBookmark.setVisibility(View.VISIBLE);
        }
        tvDir = findViewById(R.id.tv_direction);
        tvDirSwitch = findViewById(R.id.tv_direction_view_full);
        llDir = findViewById(R.id.ll_direction);
        tvDir.setTypeface(MockerPaidSdk.getInstance(this).getTypeface());
        wvDir = findViewById(R.id.wv_direction); //WEBVIEW
        wvQue = findViewById(R.id.wv_que); //WEBVIEW
        wvQue.setBackgroundColor(Color.TRANSPARENT);
        wvQue.setFocusable(true);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        wvDir.setFocusable(false);
        llGridView = findViewById(R.id.ll_gridview);
        llListView = findViewById(R.id.ll_listview);
        llGridView.setSelected(true);
        tilAnsOne = findViewById(R.id.til_ans_one); //TextInputLayout
        etAnsOne = findViewById(R.id.et_ans_one); //TextInputEditText
        webViews = new WebView[5];
        webViews[0] = findViewById(R.id.wv_ans_one); //WEBVIEW
        webViews[1] = findViewById(R.id.wv_ans_two); //WEBVIEW
        webViews[2] = findViewById(R.id.wv_ans_three); //WEBVIEW
        webViews[3] = findViewById(R.id.wv_ans_four); //WEBVIEW
        webViews[4] = findViewById(R.id.wv_ans_five); //WEBVIEW
        textViews = new TextView[5];
        textViews[0] = findViewById(R.id.tv_option_a); //TV
        textViews[1] = findViewById(R.id.tv_option_b); //TV
        textViews[2] = findViewById(R.id.tv_option_c); //TV
        textViews[3] = findViewById(R.id.tv_option_d); //TV
        textViews[4] = findViewById(R.id.tv_option_e); //TV
        linearLayouts = new LinearLayout[5];
        linearLayouts[0] = findViewById(R.id.ll_option_a); //LinearLayout
        linearLayouts[1] = findViewById(R.id.ll_option_b); //LinearLayout
        linearLayouts[2] = findViewById(R.id.ll_option_c); //LinearLayout
        linearLayouts[3] = findViewById(R.id.ll_option_d); //LinearLayout
        linearLayouts[4] = findViewById(R.id.ll_option_e); //LinearLayout
        ivLanguage = findViewById(R.id.iv_language);
        spSec = findViewById(R.id.sp_sec); //Spinner
        spDlgSec = findViewById(R.id.sp_dlg_sec); //Spinner
        recyclerView = findViewById(R.id.rv_dlg); //RecyclerView
        vDlg = findViewById(R.id.ll_dlg);
        vDlg.setOnClickListener(this);
        vDlgView = findViewById(R.id.ll_dlg_view);
        // The process ad holder is optional in the layout; when present it is hidden.
        if (findViewById(R.id.ad_mcq_process_holder) != null) {
            findViewById(R.id.ad_mcq_process_holder).setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, SIDE_GRID_VIEW_SPAN_COUNT));
        spSec.setOnItemSelectedListener(this);
        spDlgSec.setOnItemSelectedListener(this);
        // directionViewMore true means the direction is collapsed, so a tap expands it; otherwise
        // a tap collapses it.
        llDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PaidMCQActivity.this.directionViewMore) {
                    PaidMCQActivity.this.showFullDesc();
                } else {
                    PaidMCQActivity.this.hideFullDesc();
                }
            }
        });
        wvDir.setOnTouchListener(this);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        setWebViewSetting(wvDir);
        setWebViewSetting(wvQue);
        for (WebView wv : webViews) {
            setWebViewSetting(wv);
            wv.setOnTouchListener(this);
            wv.setBackgroundColor(Color.TRANSPARENT);
        }
        for (LinearLayout l : linearLayouts) {
            l.setOnClickListener(this);
        }
        llListView.setOnClickListener(this);
        llGridView.setOnClickListener(this);
        findViewById(R.id.dlg_fb_close).setOnClickListener(this);
        findViewById(R.id.ib_submit).setOnClickListener(this);
        findViewById(R.id.iv_pause).setOnClickListener(this);
        findViewById(R.id.tv_pre).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.iv_menu).setOnClickListener(this);
        findViewById(R.id.ib_review).setOnClickListener(this);
        findViewById(R.id.ib_clear).setOnClickListener(this);
        findViewById(R.id.ll_bug).setOnClickListener(this);
        ivLanguage.setOnClickListener(this);
        findViewById(R.id.iv_bookmark).setOnClickListener(this);
        rlNativeAd = findViewById(R.id.rl_native_ad_1);
        // Option WebViews are made non-focusable so taps reach the touch listener as selections
        // instead of focusing the page.
        for (WebView webView : webViews) {
            webView.setFocusable(false);
        }
    }

    /**
     * Sets the section's question list to null before adding it, so the section objects inside
     * paidMockTest lose their questions once a result is built. Only sections with a result list
     * are added, and the two result lists stay in matching order.
     */
    private void insertListForResult(PaidResult result, PaidTestCat paidTestCat) {
        if (paidTestCat != null && resultMap.get(paidTestCat.getId()) != null) {
            paidTestCat.setPaidQuestions(null);
            result.getTestCats().add(paidTestCat);
            result.getPaidMockTestResults().add(resultMap.get(paidTestCat.getId()));
        }
    }

    /**
     * Question type 3 takes the multi-choice path: taps toggle options, and the list of chosen
     * options is kept.
     */
    private boolean isCurrentQueMultiChoice() {
        return (currentQue != null && currentQue.getQuestType() == 3);
    }

    /**
     * True for types 1 and 3, the two kinds answered by tapping options rather than typing.
     */
    private boolean isCurrentQueNotSubjective() {
        return (currentQue != null && (currentQue.getQuestType() == 1 || currentQue.getQuestType() == 3));
    }

    /**
     * Question type 1 takes the single-choice path, where the entry's status holds the chosen
     * option number.
     */
    private boolean isCurrentQueSingleChoice() {
        return (currentQue != null && currentQue.getQuestType() == 1);
    }

    /**
     * Question type 2 takes the typed-answer path, where the text box replaces the option rows.
     */
    private boolean isCurrentQueSubjective() {
        return currentQue != null && currentQue.getQuestType() == 2;
    }

    /**
     * Section time is in minutes and consumed time in seconds, so a 10-minute section is finished
     * once 600 seconds are consumed; a missing current section counts as finished.
     */
    private boolean isCurrentSecTimeFinish() {
        // check if testCats present
        return currentSec == null || currentSec.getTestTime() * 60 <= currentSec.getTimeConsume();
    }

    /**
     * False if any saved section list is null or empty; an empty outer list returns true.
     */
    private boolean isPaidMockTestResultsNotNull(List<List<PaidMockTestResult>> paidTestCatList) {
        for (int index = 0; index < paidTestCatList.size(); index++) {
            if (paidTestCatList.get(index) == null || paidTestCatList.get(index).size() < 1)
                return false;
        }
        return true;
    }

    /**
     * The section time lock is on only when the test and its other property settings exist and the
     * setting is enabled.
     */
    private boolean isSectionTimeLockEnabled() {
        return paidMockTest != null && paidMockTest.getOtherPropertySettings() != null && paidMockTest.getOtherPropertySettings().isSectionTimeLock();
    }

    /**
     * Spinner and dialog positions are 0-based, hence position + 1. Returns true only when the
     * time lock is on and that section's time is spent; for example position 1 checks section 2.
     * Any lookup error is printed and treated as not finished.
     */
    private boolean isSelectedSecTimeFinish(int position) {
        // check if testCats present
        try {
            if (isSectionTimeLockEnabled()) {
                PaidTestCat paidTestCat = getSection(position + 1);
                if (paidTestCat != null) {
                    return paidTestCat.getTestTime() * 60 <= paidTestCat.getTimeConsume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the choice in preferences so later questions load in the same language, then redraws
     * the question and its saved selection.
     */
    private void langChanged(boolean isEng) {
        SharedPrefUtil.setBoolean(this, "paid_lang_eng", isEng);
        isLangEng = isEng;
        setLangBasedData();
        setQuestionData();
        updateAnsSelected();
    }

    /**
     * Order matters: the time base is reset, all options cleared, the question picked, the text
     * rendered and only then the saved selection repainted, so stale highlights from the previous
     * question cannot remain.
     */
    private void loadLangData() throws Exception {
        hideFullDesc();
        btnMarkedReview.setVisibility(View.GONE);
        currentQueInitTime = System.currentTimeMillis();
        clearBackAllAns();
        if (currentSec != null) {
            currentQue = currentSec.getPaidQuestions().get(quePosition);
        }
        isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        setLangBasedData();
        setQuestionData();
        updateAnsSelected();

        if (paidQuestionListAdapter != null) {
            paidQuestionListAdapter.notifyDataSetChanged();
        }
        updateReview();
        checkBookmarkStatus();
    }

    /**
     * Confirming the pause dialog saves with status 0, an unfinished attempt.
     */
    private void openDialogPause() {
        MockerDialogUtil.openDialogPause(activity, new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean confirmed) {
                if (confirmed) {
                    proceedForResult(0);
                }
            }
        });
    }

    /**
     * Java evaluates the arguments left to right, so getAttempt recomputes attemptCount before
     * getUnAttempt reads it.
     */
    private void openDialogSubmit() {
        MockerDialogUtil.openSubmitDialog(
                activity,
                getTimeLeft(),
                getAttempt(),
                getUnAttempt(),
                getReviewCount() + "",
                new Response.Status<Boolean>() {
                    @Override
                    public void onSuccess(Boolean confirmed) {
                        if (confirmed) {
                            proceedForResult(1);
                        }
                    }
                }
        );
    }

    private void openKeyboard() {
        getImm().showSoftInput(etAnsOne, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * With valid login details the profile window opens at once. Otherwise offline users get the
     * internet toast, while online users get a login prompt and the profile window when the SDK
     * and its login callback are available.
     */
    public static void openProfile(Activity activity, boolean isRefer) {
        if (activity != null) {
            if (MockerPaidSdk.isValidLoginDetails()) {
                //noinspection ConstantConditions
                MockerPaidSdk.getInstance().getLoginCallback().openProfileWindow(activity, isRefer);
            } else {
                if (!ConfigUtil.isConnected(activity)) {
                    SupportUtil.showToastInternet(activity);
                } else {
                    BaseUtil.showToastCentre(activity, "Please login first");
                    if (MockerPaidSdk.isValidSdk() && MockerPaidSdk.getInstance().getLoginCallback() != null) {
                        //noinspection ConstantConditions
                        MockerPaidSdk.getInstance().getLoginCallback().openProfileWindow(activity, isRefer);
                    }
                }
            }
        }
    }

    /**
     * Hands the result to the result screen, schedules this screen to finish after 1 ms, then
     * opens the full-screen ad activity.
     */
    private void openResult(boolean fromStore) {
        Intent intent = new Intent(this, PaidResultActivity.class);
        intent.putExtra("data", result);
        intent.putExtra("type", fromStore);
        startActivity(intent);
        closeActivity(0);
        startActivity(new Intent(this, ShowFullAdActivity.class));
    }

    /**
     * proceedForResult() -> sendUserResult() -> openResult()
     * proceedForResult() -> saveData()
     */
    private void proceedForResult(int status) {
        try {
            // The current question's time is added first so the result includes the moment of
            // submitting or pausing.
            handleTotalTakenTimeQue();
            setDataForResult(status);
            verifyResult();
            if (status == 1) {
                // a non-practice test is submitted to the server
                if (activity != null && !result.isPracticeTest()) {
                    if (SupportUtil.isConnected(activity)) {
                        sendUserResult(status);
                    } else {
                        SupportUtil.showToastInternet(activity);
                        // as no internet is there so we are saving data locally with status 2.
                        saveData(2);
                    }
                } else
                    // default section
                    saveData(1);
            } else
                // default section
                saveData(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The status is stored on the result, and 0 and 2 show a saving toast. The callback's status
     * shadows the parameter: when it reports 1 the result screen opens, and the screen then closes
     * after 1000 ms for status 1 or 1 ms for anything else. A failed insert does nothing.
     */
    private void saveData(int status) {
        if (result != null)
            result.setStatus(status);
        if (status == 0) {
            SupportUtil.showToastCentre(this, "Saving Current Data");
        } else if (status == 2) {
            SupportUtil.showToastCentre(this, "Please connect to internet to see result. Saving Current Data.");
        }
        networkUtil.insertResult(status, result, new PaidResponse.Callback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                if (status == 1) {
                    openResult(false);
                }
                closeActivity(status);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Server outcomes map back here: a returned result replaces the local one, a full submission
     * opens the result screen, a request to update test data saves locally with the given status,
     * and a failure shows the error message.
     */
    private void sendUserResult(int status) {
        networkUtil.sendUserResult(activity.getApplication(), status, result, packageId,
                new SupportNetworkUtil.UserResultCallback() {
                    @Override
                    public void onDeleteGlobalData(boolean oldVersionData) {
                        deleteGlobalData();
                    }

                    @Override
                    public void onFailedToSubmitTest(Exception e) {
                        SupportUtil.showToastCentre(PaidMCQActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResultUpdate(PaidResult paidResult) {
                        result = paidResult;
                    }

                    @Override
                    public void onTestSubmitted(boolean isFull) {
                        if (isFull) {
                            openResult(isFull);
                        }
                    }

                    @Override
                    public void onUpdateTestData(int status) {
                        saveData(status);
                    }
                });
    }

    /**
     * The current section must already have an entry in sectionLastPosition; the Integer is
     * unboxed into quePosition, so a missing entry throws, and callers catch that.
     */
    private void setCurrentSection() throws Exception {
        currentSec = getCurrentSection();
        quePosition = sectionLastPosition.get(currentSec.getId());
    }

    private void setDataEng() {
        direction = currentQue.getDescriptionEng();
        que = currentQue.getOptionQuestionEng();
        ansOne = currentQue.getOption1Eng();
        ansTwo = currentQue.getOption2Eng();
        ansThree = currentQue.getOption3Eng();
        ansFour = currentQue.getOption4Eng();
        ansFive = currentQue.getOption5Eng();
    }

    /**
     * Fills the result with positions, ids, titles, end time and time used, then rebuilds both
     * section lists from scratch in section order, so calling it again does not duplicate entries.
     */
    private void setDataForResult(int status) {
        if (result != null) {
            result.setLastQuePos(quePosition);
            result.setLastSectionPos(secPosition);
            result.setSectionCount(sectionCount);
            result.setMockId(paidMockTest.getId());
            result.setPackageId(packageId);
            result.setPackageTitle(packageTitle);
            result.setTitle(paidMockTest.getTitle());
            result.setEndTimeStamp(System.currentTimeMillis());
            result.setTimeTaken(getTakenTime());
            result.setPaidMockTestResults(new ArrayList<List<PaidMockTestResult>>(sectionCount));
            result.setTestCats(new ArrayList<PaidTestCat>(sectionCount));
            insertListForResult(result, paidMockTest.getCat1());
            insertListForResult(result, paidMockTest.getCat2());
            insertListForResult(result, paidMockTest.getCat3());
            insertListForResult(result, paidMockTest.getCat4());
            insertListForResult(result, paidMockTest.getCat5());
            insertListForResult(result, paidMockTest.getCat6());
            insertListForResult(result, paidMockTest.getCat7());
            insertListForResult(result, paidMockTest.getCat8());
            insertListForResult(result, paidMockTest.getCat9());
            insertListForResult(result, paidMockTest.getCat10());
        }
    }

    /**
     * Same fields as setDataEng, taken from the Hindi text of the question.
     */
    private void setDataHindi() {
        direction = currentQue.getDescriptionHin();
        que = currentQue.getOptionQuestionHin();
        ansOne = currentQue.getOption1Hin();
        ansTwo = currentQue.getOption2Hin();
        ansThree = currentQue.getOption3Hin();
        ansFour = currentQue.getOption4Hin();
        ansFive = currentQue.getOption5Hin();
    }

    /**
     * Reuses the saved result list at slot resultPosition only when the saved outer list reaches
     * that slot and no saved list is null or empty; otherwise fresh entries are built. Consumed
     * section time is recomputed from the saved per-question times. Example: 20000, 40000 and 0 ms
     * give 60 seconds.
     */
    private void setDataWithPreviousResult(@Nullable PaidTestCat paidTestCat, int resultPosition) {
        if (paidTestCat != null) {
            if (paidTestCat.getNoOfQuestions() == 0 && paidTestCat.getPaidQuestions() != null) {
                paidTestCat.setNoOfQuestions(paidTestCat.getPaidQuestions().size());
            }
            if (paidTestCat.getNoOfQuestions() > 0) {
                sectionsName[resultPosition] = paidTestCat.getTitle();
                double timeTaken = 0;
                if (previousResult.getPaidMockTestResults() == null || previousResult.getPaidMockTestResults().size() <= resultPosition
                        || !isPaidMockTestResultsNotNull(previousResult.getPaidMockTestResults())) {
                    List<PaidMockTestResult> list = new ArrayList<>(paidTestCat.getNoOfQuestions());
                    for (PaidQuestion paidQuestion : paidTestCat.getPaidQuestions()) {
                        PaidMockTestResult paidMockTestResult = new PaidMockTestResult(paidQuestion.getId(), paidQuestion.getOptionAnswerEng(), paidTestCat.getId());
                        list.add(paidMockTestResult);
                    }
                    resultMap.put(paidTestCat.getId(), list);
                } else {
                    resultMap.put(paidTestCat.getId(), previousResult.getPaidMockTestResults().get(resultPosition));
                    for (PaidMockTestResult paidTestCat0 : previousResult.getPaidMockTestResults().get(resultPosition)) {
                        timeTaken += paidTestCat0.getTimeTaken();
                    }
                }
                paidTestCat.setTimeConsume((int) TimeUnit.MILLISECONDS
                        .toSeconds((long) timeTaken));
                sectionLastPosition.put(paidTestCat.getId(), 0);
            }
        }
    }

    /**
     * Chooses English or Hindi strings for the current question according to isLangEng.
     */
    private void setLangBasedData() {
        if (isLangEng) {
            setDataEng();
        } else {
            setDataHindi();
        }
    }

    /**
     * The direction shows both as short text and in a WebView; hideFullDesc and showFullDesc
     * switch between them. Option-based questions fill four option WebViews and a fifth only when
     * its text exists, while typed-answer questions open the keyboard and restore any saved text.
     */
    private void setQuestionData() {

        if (!SupportUtil.isEmptyOrNull(direction)) {
            directionViewMore = true;
            llDir.setVisibility(View.VISIBLE);
            tvDir.setVisibility(View.VISIBLE);
            tvDir.setText(SupportUtil.fromHtml(MockerPaidSdk.getInstance(this).getDBObject().removePadding(direction)));
            if (SupportUtil.isDayMode()) {
                String bgColor = SupportUtil.getColor(this, R.color.themeWindowBackground);
                setDataWebView(wvDir, direction, textColor, bgColor, fontSizeQue);
            } else {
                setDataWebView(wvDir, direction, textColor, bgColor, fontSizeQue);
            }
        } else {
            tvDir.setVisibility(View.GONE);
            llDir.setVisibility(View.GONE);
        }
        // Counter such as "3/20" for the third of twenty questions, since quePosition is 0-based.
        tvQueCount.setText((quePosition + 1) + "/" + currentSec.getNoOfQuestions());
        if (currentQue != null) {
            tvNegativeMarks.setText("-" + currentQue.getQuestNegitive());
            tvQueMarks.setText("+" + currentQue.getQuestMarks());
        }

        boolean isNotSubjective = isCurrentQueNotSubjective();

        if (isCurrentQueMultiChoice()) {
            // The note is appended to the question HTML so it renders in the same WebView.
            que += "<p style=\"color:Gray\"> *This question may have multiple correct answers</p>";
        }

        updateSubjectiveAnsViews(!isNotSubjective);

        setDataWebView(wvQue, que, textColor, bgColor, fontSizeQue);

        if (isNotSubjective) {
            hideKeyboard();
            setDataWebView(webViews[0], ansOne);
            setDataWebView(webViews[1], ansTwo);
            setDataWebView(webViews[2], ansThree);
            setDataWebView(webViews[3], ansFour);
            if (!SupportUtil.isEmptyOrNull(ansFive)) {
                webViews[4].setVisibility(View.VISIBLE);
                textViews[4].setVisibility(View.VISIBLE);
                setDataWebView(webViews[4], ansFive);
            } else {
                webViews[4].setVisibility(View.GONE);
                textViews[4].setVisibility(View.GONE);
            }
        } else {
            openKeyboard();
            if (etAnsOne != null) {
                etAnsOne.getText().clear();
            }
            if (resultMap != null && resultMap.size() > 0 && currentSec != null && resultMap.get(currentSec.getId()) != null) {
                String subjectiveAnswer = resultMap.get(currentSec.getId()).get(quePosition).getSubjectiveAnswer();
                if (!TextUtils.isEmpty(subjectiveAnswer)) {
                    etAnsOne.setText(subjectiveAnswer);
                }
            }
        }
    }

    private void setSectionData() throws Exception {
    }

    /**
     * setStatusBarColor requires API 21, hence the annotation.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    private void setStatusColor() throws Exception {
        getWindow().setStatusBarColor(SupportUtil.getColor(R.color.colorPrimaryDark, this));
    }

    /**
     * JavaScript is enabled so the colour snippets and question HTML run; zoom works by gesture
     * with the on-screen zoom buttons hidden.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSetting(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
    }

    /**
     * The dialog is built once and reused, and it is only shown if not already visible, since the
     * timer calls this on every tick while the section time is spent. A pick of another section
     * that still has time closes the dialog and switches to it.
     */
    private void showDialogForSectionTimeFinish() {
        if (sectionDialog == null) {
            sectionDialog = sectionDialog.newInstance(this, sectionsName, secPosition, new AdapterCallback<String>() {
                @Override
                public void onItemClick(String t, int position) {
                    if (isSelectedSecTimeFinish(position)) {
                        SupportUtil.showToastCentre(activity, "Section Time is Finished");
                    } else {
                        sectionDialog.dismiss();
                        updateSectionOnItemSelected(position);
                    }
                }
            });
        }
        if (sectionDialog != null && !sectionDialog.isShowing()) {
            sectionDialog.show("Current Section Time is finish.", false);
        }
    }

    /**
     * Opened after the last question of a section; a new dialog is built each time, and sections
     * whose time is spent are refused with a toast.
     */
    private void showDialogNextSection() {
        sectionDialogPosition = sectionDialog.newInstance(this, sectionsName, secPosition, new AdapterCallback<String>() {
            @Override
            public void onItemClick(String t, int position) {
                if (isSelectedSecTimeFinish(position)) {
                    SupportUtil.showToastCentre(activity, "Section Time is Finished");
                } else {
                    sectionDialogPosition.dismiss();
                    updateSectionOnItemSelected(position);
                }
            }
        });
        sectionDialogPosition.show();
    }

    private void showFullDesc() {
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
        directionViewMore = false;
        tvDirSwitch.setText("...view less instructions");
    }

    /**
     * Opening fades in the overlay and slides the drawer in; closing waits for the drawer to slide
     * out before fading the overlay.
     */
    private void showQueSideBar(boolean open) {
        if (open) {
            BaseAnimationUtil.alphaAnimation(vDlg, View.VISIBLE, 300);
            MockerAnimationUtil.openSideDrawer(vDlgView);
        } else {
            MockerAnimationUtil.closeSideDrawer(vDlgView, new Response.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    BaseAnimationUtil.alphaAnimation(vDlg, View.GONE, 300);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        }
    }

    /**
     * A timer runs from the remaining seconds with one tick per second. Each active tick moves the
     * counters, charges the current section one second and updates the clock. An inactive tick
     * saves the question time, marks the pause and cancels, so onStart can start a new timer from
     * the remaining seconds. With no time left the test is submitted at once.
     */
    private void startCountDown() throws Exception {
        if (seconds > 0) {
            // init time
            currentQueInitTime = System.currentTimeMillis();
            countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

                @Override
                public void onTick(long leftTimeInMilliseconds) {
                    currentTestSeconds++;
                    seconds--;
                    if (active) {
                        if (currentSec != null) {
                            currentSec.setTimeConsume(currentSec.getTimeConsume() + 1);
                            if (isSectionTimeLockEnabled() && isCurrentSecTimeFinish()) {
                                showDialogForSectionTimeFinish();
                            }
                        }
                        isTimerPause = false;
                        // Formats the remaining time as minutes and zero-padded seconds; for
                        // example 125000 ms shows " 2 : 05 min".
                        if (tvTime != null)
                            tvTime.setText(String.format(Locale.ENGLISH, "%2d : %02d min", TimeUnit.MILLISECONDS.toMinutes(leftTimeInMilliseconds), TimeUnit.MILLISECONDS.toSeconds(leftTimeInMilliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(leftTimeInMilliseconds))));
                    } else {
                        // save the question time and pause the timer while the activity is stopped
                        handleTotalTakenTimeQue();
                        isTimerPause = true;
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    if (active) {
                        SupportUtil.showToastCentre(PaidMCQActivity.this, "Submitting your test.");
                        proceedForResult(1);
                    }
                }
            }.start();
        } else
            proceedForResult(1);
    }

    /**
     * The verifier chooses one path: start the test, delete a bad result, delete a bad test, or
     * submit straight away with status 1 when the result needs syncing.
     */
    private void startTestBeforeResult() {
        new VerifyTestBeforeStart(this, paidMockTest, sectionCount, seconds, result, new VerifyTestBeforeStart.OnVerifyTestCallback() {

            @Override
            public void onResultError() {
                deleteResult();
            }

            @Override
            public void onSuccess() {
                afterResultBeforeTestStart();
            }

            @Override
            public void onTestDataError() {
                deleteTest();
            }

            @Override
            public void syncResult() {
                proceedForResult(1);
            }
        }).startVerifying();
    }

    /**
     * Sets the selected state of the two toggle buttons, tells the adapter which item style to use
     * and swaps the layout manager to match.
     */
    private void switchRecyclerViewLayout(boolean showGridView) {
        isGridView = showGridView;
        if (isGridView) {
            llGridView.setSelected(true);
            llListView.setSelected(false);
        } else {
            llGridView.setSelected(false);
            llListView.setSelected(true);
        }
        paidQuestionListAdapter.setGridView(showGridView);
        if (isGridView) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, SIDE_GRID_VIEW_SPAN_COUNT));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Repaints the stored answer of the current question. Status 20 becomes 7 and the first view
     * is stamped. For single choice, status 1 to 6 lights option status - 1, so status 3 lights
     * index 2, using review styling if marked; for multi choice each stored entry below 7 is used
     * directly as an option index.
     */
    @SuppressWarnings("ConstantConditions")
    private void updateAnsSelected() {
        if (resultMap != null && resultMap.size() > 0 && currentSec != null && resultMap.get(currentSec.getId()) != null) {
            String subjectiveAnswer = resultMap.get(currentSec.getId()).get(quePosition).getSubjectiveAnswer();
            if (!TextUtils.isEmpty(subjectiveAnswer) && etAnsOne != null) {
                etAnsOne.setText(subjectiveAnswer);
            }
            if (resultMap.get(currentSec.getId()).get(quePosition).getStatus() == 20) {
                resultMap.get(currentSec.getId()).get(quePosition).setStatus(7);
                resultMap.get(currentSec.getId()).get(quePosition).setFirstView(System.currentTimeMillis());
            } else if (resultMap.get(currentSec.getId()).get(quePosition).getStatus() < 20) {
                boolean markedReview = resultMap.get(currentSec.getId()).get(quePosition).isMarkReview();
                if (isCurrentQueSingleChoice() && resultMap.get(currentSec.getId()).get(quePosition).getStatus() < 7) {
                    int position = resultMap.get(currentSec.getId()).get(quePosition).getStatus() - 1;
                    if (markedReview) {
                        changeLayoutReviewColor(position);
                    } else if (position < 7) {
                        changeLayoutColor(position, true);
                    }
                } else if (isCurrentQueMultiChoice()) {
                    int multiChoiceSize = resultMap.get(currentSec.getId()).get(quePosition).getMultiMcqAnswerList().size();
                    if (multiChoiceSize > 0) {
                        Integer[] multiAnsArray = resultMap.get(currentSec.getId()).get(quePosition).getMultiMcqAnswerList().toArray(new Integer[multiChoiceSize]);
                        for (int position : multiAnsArray) {
                            if (position < 7) {
                                changeLayoutColor(position, true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The icon always follows the flag, so both change together.
     */
    private void updateBookmarkIcon(boolean isBookmark) {
        this.isQueBookmark = isBookmark;
        ivBookmark.setImageResource(isBookmark ? R.drawable.ic_paid_bookmark_fill_dark : R.drawable.ic_paid_bookmark_not_fill_dark);
    }

    /**
     * If the section has no questions nothing is drawn and a toast asks for a refresh.
     */
    @SuppressWarnings("ConstantConditions")
    private void updateDataInView() throws Exception {
        setCurrentSection();
        if (currentSec != null && currentSec.getPaidQuestions() != null && currentSec.getPaidQuestions().size() > 0) {
            setSectionData();
            loadLangData();
            updateList();
        } else {
            SupportUtil.showToastCentre(this, "Error in Data. Please refresh the Test.");
        }
    }

    /**
     * A new adapter is built for each section from its question list and the same result list that
     * taps change, so notifyDataSetChanged is enough to refresh its markers.
     */
    @SuppressWarnings("ConstantConditions")
    private void updateList() throws Exception {
        List<PaidQuestion> questions = currentSec.getPaidQuestions();
        paidQuestionListAdapter = new PaidQuestionListAdapter(this, isGridView, resultMap.get(currentSec.getId()), questions, this);
        recyclerView.setAdapter(paidQuestionListAdapter);
        updateRecyclerViewLayout();
    }

    /**
     * The profile views are looked up and the click listener attached only on the first call; user
     * name and picture are shown only when login details are valid and login is complete.
     */
    private void updateProfile() {
        if (findViewById(R.id.ll_profile) != null && ivUserProfile == null) {
            findViewById(R.id.ll_profile).setOnClickListener(this);
            ivUserProfile = findViewById(R.id.iv_user_profile);
            llUserProfile = findViewById(R.id.ll_user_profile);
            tvUserProfile = findViewById(R.id.tv_user_profile);
        }
        if (ivUserProfile != null && tvUserProfile != null && MockerPaidSdk.isValidLoginDetails() && LoginSdk.getInstance().isLoginComplete()) {
            tvUserProfile.setText(LoginSdk.getInstance().getUserName());
            llUserProfile.setVisibility(View.VISIBLE);
            LoginUtil.loadUserImage(LoginSdk.getInstance().getUserImage(), ivUserProfile, R.drawable.ic_paid_mcq_user_profile);
        }
    }

    /**
     * On success the icon flips from the local flag; the Boolean reported by the task is not used,
     * and an error leaves the icon unchanged.
     */
    private void updateQuestionBookmarkStatus() {
        DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        new TaskBookmarkUpdate(dbHelper, currentQue, paidMockTest.getId(), currentSec.getId(), currentSec.getTitle(), new PaidResponse.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean isBookmark) {
                updateBookmarkIcon(!isQueBookmark);
            }

            @Override
            public void onError(Exception e) {
            }
        }).execute();
    }

    private void updateRecyclerViewLayout() {
        if (isGridView) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, SIDE_GRID_VIEW_SPAN_COUNT));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Shows the marked-review indicator only when the current question's entry is marked.
     */
    private void updateReview() {
        if (getCurrentResult().isMarkReview()) {
            btnMarkedReview.setVisibility(View.VISIBLE);
        } else {
            btnMarkedReview.setVisibility(View.GONE);
        }
    }

    /**
     * Both spinners and the section dialogs call this with a 0-based position. Picking the current
     * section again does nothing. Example: position 2 from section 1 saves the typed answer, keeps
     * both spinners in step, remembers the question index and time of section 1, then loads
     * section 3.
     */
    private void updateSectionOnItemSelected(int position) {

        final int newSecPosition = position + 1;
        // A slot without questions has no section to open, so the spinners return to the current
        // one.
        if (TextUtils.isEmpty(sectionsName[position])) {
            spDlgSec.setSelection(secPosition - 1);
            spSec.setSelection(secPosition - 1);
            return;
        }
        if (newSecPosition != secPosition) {

            // update question
            updateSubjectAnsResult();
            // notify spinner adapter update
            spDlgSec.setSelection(position);
            spSec.setSelection(position);
            // push the LastPosition
            sectionLastPosition.put(currentSec.getId(), quePosition);
            // update total taken time of current question
            handleTotalTakenTimeQue();
            secPosition = newSecPosition;
            try {
                updateDataInView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both spinners share sectionsName, so slot order matches section numbers; selection is
     * secPosition - 1 because spinner positions are 0-based. The language button shows only when
     * the test's language data allows a second language.
     */
    private void updateSpinner() throws Exception {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.paid_adapter_spinner_white, sectionsName);

        // Drop down layout style
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                R.layout.paid_adapter_spinner_white2, sectionsName);

        // Drop down layout style
        dataAdapter2
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spSec.setAdapter(dataAdapter);
        spSec.setSelection(secPosition-1);

        spDlgSec.setAdapter(dataAdapter2);
        spDlgSec.setSelection(secPosition-1);

        if (paidMockTest.getLanguageData() != null) {
            ivLanguage.setVisibility(paidMockTest.getLanguageData().isShowLanguage2() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only for typed-answer questions: copies the text box into the current entry (empty becomes
     * "") and sets status 7. onClick calls it first so typed text is kept before any navigation or
     * action.
     */
    private void updateSubjectAnsResult() {
        if (isCurrentQueSubjective()) {
            if (resultMap != null && currentSec != null && quePosition >= 0 && resultMap.get(currentSec.getId()) != null && resultMap.get(currentSec.getId()).size() > quePosition && resultMap.get(currentSec.getId()).get(quePosition) != null) {
                if (etAnsOne.getText() != null) {
                    String ans = etAnsOne.getText().toString();
                    resultMap.get(currentSec.getId()).get(quePosition).setSubjectiveAnswer(ans != null && !TextUtils.isEmpty(ans) ? ans : "");
                }
                resultMap.get(currentSec.getId()).get(quePosition).setStatus(7);
            }
        }
    }

    /**
     * Typed-answer questions hide the option rows and show the text box; other types show the rows
     * and hide the box.
     */
    private void updateSubjectiveAnsViews(boolean isSubjective) {
        for (View v : linearLayouts) {
            if (v != null) {
                v.setVisibility(isSubjective ? View.GONE : View.VISIBLE);
            }
        }
        if (tilAnsOne != null) {
            tilAnsOne.setVisibility(isSubjective ? View.VISIBLE : View.GONE);
        }
    }

    private void verifyResult1() {
        // remove duplicates cat
        if (result != null && result.getPaidMockTestResults() != null && result.getPaidMockTestResults().size() > 0) {
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < result.getPaidMockTestResults().size(); i++) {
                if (result.getPaidMockTestResults().get(i) != null && result.getPaidMockTestResults().get(i).size() > 0 && !ids.contains(result.getPaidMockTestResults().get(i).get(0).getSecId())) {
                    ids.add(result.getPaidMockTestResults().get(i).get(0).getSecId());
                } else {
                    result.getPaidMockTestResults().remove(i);
                }
            }
        }
    }

    /**
     * Passes the built result to verifyUniqueQuestions before it is saved or sent; it runs after
     * setDataForResult in proceedForResult.
     */
    private void verifyResult() {
        Logger.e("verifyResult", "Start");
        networkUtil.verifyUniqueQuestions(result);
        Logger.e("verifyResult", "End");
    }

    /**
     * Only ids[0] is used, and it must be positive for anything to load. The fetch runs in the
     * background, and the callback starts init only when the test, its first section and its
     * question count are all present; otherwise a toast shows and the screen closes.
     */
    @SuppressWarnings("ConstantConditions")
    public void dataFromDb(final Integer... ids) {

        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (PaidMCQActivity.this.dbHelper != null && ids != null && ids.length > 0 && ids[0] > 0)
                    PaidMCQActivity.this.dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            paidMockTest = dbHelper.fetchPaidMock(ids[0]);
                            return null;
                        }
                    });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // set all section to map
                if (paidMockTest != null && paidMockTest.getCat1() != null && paidMockTest.getNoOfQuestions() > 0)
                    PaidMCQActivity.this.init();
                else {
                    SupportUtil.showToastCentre(activity, "Error, Please Try Again");
                    finish();
                }
            }
        });
    }

    /**
     * Back does not close the screen directly; it asks whether to pause and save.
     */
    @Override
    public void onBackPressed() {
        openDialogPause();
    }

    /**
     * updateSubjectAnsResult runs before the id is inspected, so every click first stores any
     * typed answer.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        updateSubjectAnsResult();

        if (id == R.id.ib_submit) {
            openDialogSubmit();
        } else if (id == R.id.iv_pause) {
            openDialogPause();
        } else if (id == R.id.dlg_fb_close || id == R.id.ll_dlg) {
            showQueSideBar(false);
        } else if (id == R.id.iv_menu) {
            showQueSideBar(vDlg.getVisibility() != View.VISIBLE);
        } else if (id == R.id.ll_bug) {
            bugReport();
        } else if (id == R.id.ib_review) {
            handleReview();
        } else if (id == R.id.ib_clear) {
            clearSelectedAnswer();
        } else if (id == R.id.iv_bookmark) {
            updateQuestionBookmarkStatus();
        } else if (id == R.id.iv_language) {
            if (!isLangEng) {
                langChanged(true);
            } else {
                langChanged(false);
            }
        } else if (id == R.id.ll_gridview) {
            switchRecyclerViewLayout(true);
        } else if (id == R.id.ll_listview) {
            switchRecyclerViewLayout(false);
        } else if (id == R.id.tv_pre) {
            // Time for the current question is recorded before moving; at the first question
            // nothing moves and only the review indicator is refreshed.
            handleTotalTakenTimeQue();
            if (quePosition > 0) {
                quePosition = quePosition - 1;
                try {
                    loadLangData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            updateReview();
        } else if (id == R.id.tv_next) {
            // Moves on inside the section, and at the last question offers the section picker
            // instead.
            if (quePosition < currentSec.getNoOfQuestions() - 1) {
                handleTotalTakenTimeQue();
                quePosition = quePosition + 1;
                try {
                    loadLangData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showDialogNextSection();
            }
            updateReview();
        } else if (v.getId() == R.id.ll_option_a) {
            onTouch(webViews[0], motionEvent);
        } else if (id == R.id.ll_option_b) {
            onTouch(webViews[1], motionEvent);
        } else if (id == R.id.ll_option_c) {
            onTouch(webViews[2], motionEvent);
        } else if (id == R.id.ll_option_d) {
            onTouch(webViews[3], motionEvent);
        } else if (id == R.id.ll_option_e) {
            onTouch(webViews[4], motionEvent);
        } else if (id == R.id.ll_profile) {
            // The profile row is only bound once updateProfile finds it in the layout.
            openProfile(this, false);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SupportUtil.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        SupportUtil.setFullScreenActivity(getWindow());
        setContentView(R.layout.paid_activity_mcq_modified);
        networkUtil = new SupportNetworkUtil(getApplication());
        try {
            active = true;
            initDataFromArgs();
        } catch (TransactionTooLargeException e) {
            finish();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumping from the side list closes the drawer and records time for the question being left
     * before loading the chosen one.
     */
    @Override
    public void onCustomClick(int quePosition) {
        showQueSideBar(false);
        handleTotalTakenTimeQue();
        PaidMCQActivity.this.quePosition = quePosition;
        try {
            loadLangData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Both spinners send their 0-based position here.
        updateSectionOnItemSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onStart() {
        super.onStart();
        active = true;
        try {
            if (isTimerPause)
                startCountDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateProfile();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

                if (v.getId() != R.id.wv_direction) {

                    // clear all others bg
                    if (isCurrentQueSingleChoice()) {
                        clearBackAllAns();
                    }


                    // tv and webView id, option one by default
                    int answer = 1;
                    if (v.getId() == R.id.wv_ans_one || v.getId() == R.id.tv_option_a) {

                        answer = 1;

                    } else if (v.getId() == R.id.wv_ans_two) {
                        answer = 2;
                    } else if (v.getId() == R.id.wv_ans_three) {
                        answer = 3;
                    } else if (v.getId() == R.id.wv_ans_four) {
                        answer = 4;
                    } else if (v.getId() == R.id.wv_ans_five) {
                        answer = 5;
                    }

                    if (isCurrentQueSingleChoice()) {
                        // Example: status 2 and a tap on the second option turns the answer into
                        // 7, which clears it; a tap on the third option stores 3 and lights index
                        // 2.
                        if (resultMap.get(currentSec.getId()).get(quePosition).getStatus() == answer) {
                            changeLayoutColor(Integer.parseInt((String) v.getTag()), false);
                            answer = 7;
                        } else
                            changeLayoutColor(Integer.parseInt((String) v.getTag()), true);
                        resultMap.get(currentSec.getId()).get(quePosition).setStatus(answer);
                        // The question's correct answer in the shown language is copied onto the
                        // entry along with the choice.
                        resultMap.get(currentSec.getId()).get(quePosition).setActualAns(isLangEng ? currentQue.getOptionAnswerEng() : currentQue.getOptionAnswerHin());

                    } else if (isCurrentQueMultiChoice()) {
                        resultMap.get(currentSec.getId()).get(quePosition).setStatus(7);
                        // handleMultiMcqAnswerList returning true leaves the row unlit and false
                        // lights it, so the row follows the new state of the toggled option.
                        if (resultMap.get(currentSec.getId()).get(quePosition).handleMultiMcqAnswerList(answer)) {
                            changeLayoutColor(Integer.parseInt((String) v.getTag()), false);
                        } else {
                            changeLayoutColor(Integer.parseInt((String) v.getTag()), true);
                        }
                    }

                    // update list
                    if (paidQuestionListAdapter != null) {
                        paidQuestionListAdapter.notifyDataSetChanged();
                    }

                } else {

                    // A tap on the direction WebView collapses it back to the short text.
                    hideFullDesc();
                }

        }
        return false;
    }

    /**
     * Renders text with the default text colour through the two-argument htmlData.
     */
    public void setDataWebView(WebView wv, String url) {
        setDataWebView(wv, url, textColor);
    }

    /**
     * Like the two-argument form but with a chosen font size, and a background colour only when
     * bgColor is not null or empty.
     */
    @NonNull
    private String htmlData(String text, String textColor, String bgColor, String fontSizeQue) {
        return "<!DOCTYPE html>"
                + "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<html><head>" + "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"
                + "<style type=\"text/css\">" + "body" + "{"
                + "color: "
                + textColor + "; " + "font-size:" + fontSizeQue + "; font-family:roboto_regular;" + (SupportUtil.isEmptyOrNull(bgColor) ? "" : "background-color: " + bgColor + ";") + " " + "}"
                + "</style>" + "<head>" + "<body>" + text + "</body>"
                + "</html>";
    }

    /**
     * The asset base URL lets relative links in the HTML, such as images, load from the app's
     * assets.
     */
    public void setDataWebView(WebView wv, String url, String textColor) {
        wv.loadDataWithBaseURL("file:///android_asset/", htmlData(url, textColor), "text/html", "UTF-8", null);
    }

    /**
     * Same as the three-argument form, but also sets the background colour and font size.
     */
    public void setDataWebView(WebView wv, String url, String textColor, String bgColor, String fontSizeQue) {
        wv.loadDataWithBaseURL("file:///android_asset/", htmlData(url, textColor, bgColor, fontSizeQue), "text/html", "UTF-8", null);
    }
}

/*
 * Runs one multiple-choice test screen. It reads the test settings from the base presenter and
 * loads questions, either from the PlayData list or through the database helper. It then builds
 * the question adapter and sidebar, runs a countdown or count-up timer, and records each
 * question's state in dataAns. On submit it recounts correct and wrong answers, may show an
 * interstitial ad, and opens the result activity. The call order is initializeUI, then initData,
 * then getTestDataFromDB, then onDownloadDataFromDb, which calls setDataView, setData and
 * startCountDown; the static active flag gates the timers and the result screen.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.midanix.AdsInterstitial;
import com.midanix.AdsSDK;
import com.helper.util.BaseUtil;
import com.login.prime.LibPrimeUtil;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.activity.MCQTestActivity;
import com.landelio.adapter.MCQQueAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.listeners.MCQTest;
import com.landelio.tasks.TaskBookmarkCheck;
import com.landelio.tasks.TaskBookmarkUpdate;
import com.landelio.tasks.TaskMaintainTestHistory;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

public class MCQTestPresenter extends MCQBasePresenter implements MCQTest.Presenter, MCQQueAdapter.OnCustomOnTouch {

    /**
     * Selected option text for each question, indexed by question position; after setDataView it
     * holds one entry per loaded question.
     */
    ArrayList<String> dataSelect;
    public ArrayList<MCQBaseMockTestBean> data;
    /**
     * Zero-based index of the question on screen. In solution mode it starts at the initial
     * position; on a resumed attempt it starts at the saved position.
     */
    public int count = 0;

    /**
     * Per-question state codes: 0 at the start, 1 and 2 counted as correct and wrong, and 3 set
     * when the user moves away from a question that is neither 1 nor 2.
     */
    private ArrayList<Integer> dataAns;
    private boolean isTestResumed;
    private int correctAns = 0;
    private int wrongAns = 0;
    /**
     * Holds 20 until setDataView replaces it with the number of questions actually loaded.
     */
    private int numberOfQue = 20;
    private MCQQueAdapter mcqQueAdapter;
    private long resultId = 0;
    /**
     * Ordering fragment handed to the database loader. It is "id ASC" by default, "RANDOM()" for
     * maintained random tests, and "RANDOM() LIMIT n" for unmaintained attempts.
     */
    private String random = "id ASC";
    public boolean isSolution = false;
    private String title;
    public String query;
    public int mockTestId;
    public int catId;
    public int subCatId;
    private MCQResultDataBean preResultDataBean = null;
    private View questionView;
    private MCQTest.View view;
    private LibPrimeUtil libPrimeUtil;

    // in millis
    private long mTimerMills = 1140000;
    /**
     * Starting duration in milliseconds of the timer that is about to run.
     */
    private long mTotalTestTime;
    /**
     * Seconds counted by timer ticks while the screen is active; the count-up display reads it,
     * and finalizeData saves it as elapsed time.
     */
    private long secCount = 0;

    /**
     * Null whenever no timer exists; startCountDown creates a timer only in that state.
     */
    private CountDownTimer testTimer;

    /**
     * Static, so every instance shares it. onStart, onStop and the ad callbacks set it; the timers
     * and the result screen check it before acting.
     */
    private static boolean active = false;
    /**
     * Maps question id to selected text; entries keep the order of the question list.
     */
    private LinkedHashMap<Integer, String> hashMapQuestionAnswer;
    private MCQResultDataBean resultDataBean;
    public boolean isResultMaintain;
    public boolean isPlay;
    private boolean isEnablePause = true;
    /**
     * Last known bookmark state of the current question; a bookmark update shows its opposite.
     */
    private boolean isQueBookmark = false;

    /**
     * The activity is cast to MCQTestActivity, so any other activity type throws
     * ClassCastException. The view, question view and prime helper are set before super.init so
     * they are ready for whatever the base init runs.
     */
    public void init(Activity activity, Intent intent, String extraSub, View questionView) {
        view = (MCQTestActivity) activity;
        this.questionView = questionView;
        libPrimeUtil = new LibPrimeUtil(activity);
        super.init(activity, intent, extraSub);
    }

    @Override
    protected void initializeUI() {
        // Without a mock bean there is nothing to load, so the user sees a toast and the activity
        // closes.
        if (getMockBean() != null) {
            view.initUI();
            // initData calls view.handleViewVisible and sets title, so initUI must come before it
            // and setupToolbar after it.
            initData();
            view.setupToolbar(title);
            getTestDataFromDB();
        } else {
            MCQUtil.showToastCentre(activity, "Error in Mock Test. please open the other Test.");
            Logger.d(Logger.getClassPath(getClass(), "initializeUI") + "MCQMockHomeBean getMockBean() == null");
            activity.finish();
        }
    }

    private void initData() {
        resultDataBean = new MCQResultDataBean();
        if (getMockBean() != null) {
            catId = getCategoryProperty().getCatId();
            subCatId = getCategoryProperty().getSubCatId();
            query = getCategoryProperty().getQuery();
            title = getTestProperty().getTestTitle();
            mockTestId = getTestProperty().getTestId();

            isResultMaintain = getTestProperty().isResultMaintain();
            isPlay = getTestProperty().isPlay();
            isSolution = getTestProperty().isSolution();
            isEnablePause = getTestProperty().isEnablePause();

            // Only solution mode takes the starting position from the properties.
            if (isSolution) {
                count = getTestProperty().getInitialPosition();
            }
            preResultDataBean = getTestProperty().getResultDataBean();
            // A saved result bean means the test is resumed.
            if (preResultDataBean != null) {
                isTestResumed = true;
            }
            // A maintained attempt inserts its result row first; the row id comes back through
            // onInsertResult.
            if (isResultMaintain && !isSolution) {
                insertResult(title, query, catId, subCatId, mockTestId);
                if (getTestProperty().isEnableRandomTest()) {
                    random = "RANDOM()";
                }
            } else if (!isSolution) {
                // Example: getNumberOfQue returns 0, so 20 is kept and random becomes "RANDOM()
                // LIMIT 20"; a value of 15 gives "RANDOM() LIMIT 15".
                int numberOfQue = getTestProperty().getNumberOfQue();
                if (numberOfQue != 0) {
                    this.numberOfQue = numberOfQue;
                }
                random = "RANDOM() LIMIT " + this.numberOfQue;
            }

            int time = getTestProperty().getTime();
            resultDataBean.setTime(time);

            if (!isSolution) {
                if (isPlay) {
                    getMockBean().setTestTime(time);
                }

                mTimerMills = mTimerMills - (time * 60000);
                // A test time of 0 means no limit: the timer counts up with a one-hour cap of
                // 3,600,000 ms. Otherwise the test time is read as minutes, so 30 gives 1,800,000
                // ms. In play mode the property time is first copied into the bean.
                if (getMockBean().getTestTime() == 0) {
                    mTimerMills = 60 * 60000;
                    secCount = 0;
                } else {
                    mTimerMills = getMockBean().getTestTime() * 60000;
                }
                mTotalTestTime = mTimerMills;
            }

            view.handleViewVisible(isSolution, isPlay, isEnablePause);
        }
    }

    private void insertResult(String title, String query, int catId, int subCatId, int mockTestId) {
        if (validate()) {
            getDbUtil().insertTestResult(title, query, catId, subCatId, mockTestId, this);
        }
    }

    private void getTestDataFromDB() {
        data = new ArrayList<>();
        // The PlayData list is copied into a new ArrayList, so the presenter's list is separate
        // from the shared one. A null result bean is passed because this path has no saved
        // progress.
        if (getMockBean() != null && !getMockBean().isFetchFromCache() && PlayData.getList() != null) {
            onDownloadDataFromDb(new ArrayList<>(PlayData.getList()), null);
        } else {
            downloadDataFromDb(mockTestId, catId, isSolution, isPlay, query, random, preResultDataBean, getTestProperty());
        }
    }

    private void downloadDataFromDb(int mockTestId, int catId, boolean isSolution, boolean isPlay, String query, String random, MCQResultDataBean preResultDataBean, MCQTestProperty testProperty) {
        if (validate()) {
            getDbUtil().downloadTestDataFromDB(getActivity(), mockTestId, catId, isSolution, isPlay, isResultMaintain, query, random, preResultDataBean, testProperty, this);
        }
    }

    @Override
    public void onDownloadDataFromDb(ArrayList<MCQBaseMockTestBean> data, MCQResultDataBean resultDataBean) {
        if (preResultDataBean == null) {
            preResultDataBean = resultDataBean;
        }

        if (resultDataBean != null) {
            isTestResumed = true;
        }
        this.data = data;

        if (data != null && data.size() > 0) {
            setDataView();
            setData();
            if (!isSolution) {

                if (this.preResultDataBean != null) {
                    // For an unlimited test the saved end time is in seconds, so 600 s elapsed
                    // gives 3,600,000 − 600,000 = 3,000,000 ms left. For a timed test outside play
                    // mode it is the remaining milliseconds. Play mode keeps the fresh time.
                    if (getMockBean() != null && getMockBean().getTestTime() == 0) {
                        secCount = this.preResultDataBean.getEndTime();
                        mTimerMills = 60 * 60000 - (secCount * 1000);
                        mTotalTestTime = mTimerMills;
                    } else if (!isPlay) {
                        mTimerMills = this.preResultDataBean.getEndTime();
                        mTotalTestTime = mTimerMills;
                    }
                    secCount = this.preResultDataBean.getSecCount();
                }
                startCountDown();
            }
        }

        // Solution takes precedence over Resumed, and Resumed over Attempted.
        String testState = "Attempted";
        if (isTestResumed) {
            testState = "Resumed";
        }
        if (isSolution) {
            testState = "Solution";
        }

        new TaskMaintainTestHistory(MCQSdk.getInstance().getDBObject(activity), testState, isSolution, getTestProperty()).execute();

    }

    private void setDataView() {
        // The list is created with a capacity, not a size, so a fresh attempt needs the fill loop.
        // A resumed attempt uses the saved lists, which must match the number of loaded questions.
        numberOfQue = data.size();
        dataAns = new ArrayList<>(numberOfQue);
        hashMapQuestionAnswer = new LinkedHashMap<>(numberOfQue);
        if (preResultDataBean != null) {
            dataSelect = preResultDataBean.getDataSelect();
            dataAns = preResultDataBean.getDataAns();
        } else {
            dataSelect = new ArrayList<>(numberOfQue);
            for (int i = 0; i < numberOfQue; i++) {
                dataAns.add(0);
                dataSelect.add("");
            }
        }

        // For Question List
        view.setSidebarAdapter(data, count + 1, numberOfQue, dataAns, getMockBean().isSeeAnswer());

        // For Negative Marks
        String negativeMark = "-" + getMockBean().getNegativeMarking();
        String queMarks = getMockBean().getQuestMarks() + "";

        view.setDataOneTime(negativeMark, queMarks);

        // The saved position replaces count only when not in solution mode.
        if (preResultDataBean != null && !isSolution) {
            this.count = preResultDataBean.getPosition();
        }

        // The adapter needs the question list, selections and answer codes before createView, and
        // its position before loadData.
        mcqQueAdapter = new MCQQueAdapter(data, activity, libPrimeUtil, this);
        mcqQueAdapter.setDataSelect(dataSelect);
        mcqQueAdapter.setDataAns(dataAns);
        mcqQueAdapter.setSeeAnswer(getMockBean().isSeeAnswer());
        mcqQueAdapter.setSolution(isSolution);
        mcqQueAdapter.setView(questionView);
        mcqQueAdapter.createView();

        mcqQueAdapter.setPosition(count);
        // When a saved question-answer map exists, it is given to the adapter before the first
        // loadData.
        if (preResultDataBean != null && preResultDataBean.getHashMapQuestionAnswer() != null) {
            mcqQueAdapter.setHashMapQuestionAnswer(preResultDataBean.getHashMapQuestionAnswer());
        }

        mcqQueAdapter.loadData();

        view.isSeeAnswer(getMockBean().isSeeAnswer(), isSolution);
    }

    // For Options Answer
    @Override
    public void onCustomOnTouch(View view, boolean isClick, ArrayList<Integer> dataAns) {
        // The adapter passes back its answer list. A false isClick means the adapter refused to
        // change an answer already given.
        this.dataAns = dataAns;
        if (isClick) {
            refreshSidebarList();
        } else {
            showToast("You cannot change your answer.");
        }
    }

    /**
     * The sidebar shows a 1-based current number, so index 4 appears as 5.
     */
    private void refreshSidebarList() {
        view.refreshSidebarAdapter(data, count + 1, numberOfQue, dataAns, getMockBean().isSeeAnswer());
        mcqQueAdapter.setExplanation();
    }

    public void updateTotalCount() {
        // Runs only when see-answer is on. Example: 10 questions with codes 1,1,2,3 and six 0s
        // give correct 2, wrong 1 and skipped 7, because codes 0 and 3 both count as skipped.
        if (data != null && dataAns != null && getMockBean().isSeeAnswer()) {
            int totalQue = data.size();
            correctAns = 0;
            wrongAns = 0;
            for (int i = 0; i < dataAns.size(); i++) {
                if (dataAns.get(i) == 1) {
                    correctAns++;
                } else if (dataAns.get(i) == 2) {
                    wrongAns++;
                }
            }

            int skip = totalQue - (correctAns + wrongAns);
            String skipData = "Skipped " + skip;
            String correctData = "Correct " + correctAns;
            String wrongData = "Wrong " + wrongAns;

            view.updateCountViews(correctData, wrongData, skipData);
        }
    }

    /**
     * Restarts timing after onStop; startCountDown does nothing if a timer exists or no questions
     * are loaded.
     */
    public void onStart() {
        active = true;
        startCountDown();
    }

    /**
     * Only clears the flag. The running timer's next tick sees it and cancels itself, and
     * mTimerMills and secCount keep the progress for onStart.
     */
    public void onStop() {
        active = false;
    }

    private boolean isActive() {
        return active;
    }

    /**
     * Returns active, first setting it true when the activity is not destroyed, or is destroyed
     * but still has focus.
     */
    private boolean isActive1() {
        if (!active) {
            if (activity != null) {
                if (!activity.isDestroyed()) {
                    active = true;
                } else {
                    if (activity.getCurrentFocus() != null) {
                        active = true;
                    }
                }
            }
        }
        return active;
    }

    private void startCountDown() {
        // Solution mode has no timer, and an existing timer is never replaced here.
        if (testTimer == null && !isSolution) {
            if (data != null && data.size() > 0) {
                if (getMockBean().getTestTime() == 0) {
                    startCountDownAsc();
                } else {
                    startCountDownDsc();
                }

            }
        }
    }

    private void pauseTimer() {
        testTimer.cancel();
    }

    /**
     * Ticks once per second from mTimerMills and stores the remaining time on each tick, so a
     * restarted timer resumes from there. Example: 754,000 ms remaining shows "12:34".
     */
    private void startCountDownDsc() {
        cleanTimer();

        testTimer = new CountDownTimer(mTimerMills, 1000) {

            public void onTick(long millisUntilFinished) {
                mTimerMills = millisUntilFinished;
                if (isActive()) {
                    secCount++;
                    long min = (millisUntilFinished / 1000) / 60;
                    long sec = (millisUntilFinished / 1000) % 60;

                    String timeText = String.format(Locale.US, "%02d", min) + ":" +
                            String.format(Locale.US, "%02d", sec);

                    view.updateTime(timeText);
                } else {
                    cleanTimer();
                }

            }

            // Time ran out: the test submits automatically, but only while the screen is active.
            public void onFinish() {
                if (isActive()) {
                    cleanTimer();
                    proceedForResult();
                }

            }
        }.start();
    }

    /**
     * The display comes from secCount rather than the remaining time, so secCount 754 shows
     * "12:34". mTimerMills only sets the cap.
     */
    private void startCountDownAsc() {
        cleanTimer();
        testTimer = new CountDownTimer(mTimerMills, 1000) {

            public void onTick(long millisUntilFinished) {
                mTimerMills = millisUntilFinished;
                if (isActive()) {
                    secCount++;
                    long sec = secCount % 60;
                    long min = secCount / 60;

                    String timeText = String.format(Locale.US, "%02d", min) + ":" +
                            String.format(Locale.US, "%02d", sec);
                    view.updateTime(timeText);
                } else {
                    cleanTimer();
                }

            }

            // Reaching the cap submits the test; if the screen is inactive, the activity closes
            // instead.
            public void onFinish() {
                if (isActive()) {
                    cleanTimer();
                    proceedForResult();
                } else {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        }.start();
    }

    /**
     * Cancels and clears the timer, so startCountDown can create a new one.
     */
    private void cleanTimer() {
        if (testTimer != null) {
            testTimer.cancel();
            testTimer = null;
        }
    }

    /**
     * At the first question only a toast appears. Otherwise a question left without code 1 or 2
     * becomes 3 before moving back.
     */
    public void onPreviousClicked() {
        if (dataAns != null && count < dataAns.size()) {
            if (count == 0) {
                showToast("There is no previous Questions.");
            } else {
                if (count >= 0 && dataAns.get(count) != 1 && dataAns.get(count) != 2) {
                    dataAns.set(count, 3);
                }
                count--;
                setData();
            }
        }
    }

    public void onNextClicked() {
        // On the last question, Next opens the submit dialog, or the close dialog in solution
        // mode, instead of advancing.
        if (count == numberOfQue - 1) {
            if (!isSolution) {
                openDialog(TestState.SUBMIT);
            } else {
                openDialog(TestState.CLOSE);
            }
        } else {
            if (dataAns != null && dataAns.size() > count && count >= 0 && dataAns.get(count) != 1 && dataAns.get(count) != 2) {
                dataAns.set(count, 3);
            }
            count++;
            setData();
        }
    }

    public void onSubmitClicked() {
        if (!isSolution) {
            openDialog(TestState.SUBMIT);
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Out-of-range indexes are ignored. Otherwise it reloads the question, refreshes the sidebar
     * and looks up the bookmark.
     */
    public void setData() {
        if (data.size() > count && count >= 0) {
            mcqQueAdapter.setPosition(count);
            mcqQueAdapter.loadData();
            refreshSidebarList();
            checkBookmark();
        }
    }

    public void openBugReportActivity() {
        if (data != null) {
            if (data.size() > count) {
                MCQUtil.openBugReportActivity(activity, data.get(count).getOptionQuestion(), data.get(count).getId());
            }
        }
    }

    /**
     * The lookup runs as a task; its callback sets isQueBookmark and the icon.
     */
    private void checkBookmark() {
        if (data != null) {
            if (data.size() > count) {
                new TaskBookmarkCheck(MCQSdk.getInstance().getDBObject(activity), data.get(count), mockTestId, catId, new MCQCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean isBookMarked) {
                        updateBookmarkIcon(isBookMarked);
                    }
                }).execute();
            }
        }
    }

    /**
     * On callback or success the icon flips to the opposite of isQueBookmark; on failure the
     * task's message is shown as a toast.
     */
    public void updateQuestionBookmarkStatus() {
        if (data != null) {
            if (data.size() > count) {
                MCQDbHelper mcqDbHelper = MCQSdk.getInstance().getDBObject(activity);
                new TaskBookmarkUpdate(mcqDbHelper, data.get(count), mockTestId, catId, subCatId, new MCQResponseCallback<Boolean>() {

                    @Override
                    public void onCallback(Boolean aBoolean) {
                        updateBookmarkIcon(!isQueBookmark);
                    }

                    @Override
                    public void onResponseCallback(Boolean isSuccess, String message) {
                        if (isSuccess) {
                            updateBookmarkIcon(!isQueBookmark);
                        } else {
                            if (activity != null) {
                                BaseUtil.showToastCentre(activity, message);
                            }
                        }
                    }
                }).execute();
            }
        }
    }

    private void updateBookmarkIcon(boolean isBookMarked) {
        isQueBookmark = isBookMarked;
        view.updateBookmarkIcon(isBookMarked);
    }

    public enum TestState {
        SUBMIT, PAUSE,
        CLOSE
    }

    /**
     * CLOSE keeps the default mcq_back message. For PAUSE on a maintained attempt the data is
     * saved, and the activity closes later in onUpdateResult. The dialog cannot be dismissed
     * without pressing a button.
     */
    public void openDialog(TestState closeFlag) {
        if (validate()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.McqDialogTheme);
            int message = R.string.mcq_back;
            switch (closeFlag) {
                case SUBMIT:
                    message = R.string.mcq_submission;
                    break;
                case PAUSE:
                    message = R.string.mcq_pause;
                    break;
            }
            builder.setMessage(message)
                    .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (closeFlag == TestState.SUBMIT) {
                                if (!isSolution) {
                                    cleanTimer();
                                    proceedForResult();
                                } else {
                                    cleanTimer();
                                    activity.onBackPressed();
                                }
                            } else if (closeFlag == TestState.PAUSE) {
                                if (!isSolution) {
                                    cleanTimer();
                                    if (isResultMaintain) {
                                        insertDataAndFinish();
                                    } else {
                                        activity.onBackPressed();
                                    }
                                } else {
                                    cleanTimer();
                                    activity.onBackPressed();
                                }
                            } else {
                                cleanTimer();
                                activity.onBackPressed();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    private void proceedForResult() {
        // Both ad callbacks set active back to true, so that the isActive check in
        // openResultScreen passes.
        if (isActive()) {
            if (AdsSDK.getInstance() != null && AdsSDK.isAdsEnable(activity) && AdsSDK.getInstance().getAdsInterstitial() != null && AdsSDK.getInstance().getAdsInterstitial().isInterstitialAd()) {
                AdsSDK.getInstance().getAdsInterstitial().showInterstitial(activity, false, "click", new AdsInterstitial.OnFullScreenAdsCallback() {
                    @Override
                    public void onAdClose() {
                        active = true;
                        Log.e("AdActivity", "InterstitialAd onAdClose");
                        proceedForResultAfterAds();
                    }

                    @Override
                    public void onAdRequestFail() {
                        active = true;
                        Log.e("AdActivity", "InterstitialAd onAdRequestFail");
                        proceedForResultAfterAds();
                    }
                });
            } else {
                Log.e("AdActivity", "InterstitialAd not found");
                proceedForResultAfterAds();
            }
        }
    }

    /**
     * The counts and resultDataBean must be filled before the result property is built.
     */
    private void proceedForResultAfterAds() {
        finalizeData();
        openResultScreen();
    }

    private void openResultScreen() {
        if (isActive()) {
            // Example: secCount 95 is passed as 95,000 ms to getTimeTaken.
            Intent intent = new Intent(activity, MCQSdk.getInstance().getResultActivity());
            MCQTestProperty mcqTestProperty = getBaseResultProperty();
            mcqTestProperty.setTimeTaken(BaseUtil.getTimeTaken(resultDataBean.getSecCount() * 1000L));
            intent.putExtra("result_property", mcqTestProperty);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    private MCQTestProperty getBaseResultProperty() {
        // Uses correctAns and wrongAns from finalizeData and resultId from onInsertResult.
        return MCQUtil.getResultProperty(correctAns, numberOfQue, wrongAns, title, resultId, true, isPlay, isResultMaintain, getMockBean(), resultDataBean, MCQUtil.getCatProperty(getCategoryProperty(), catId));
    }

    private void finalizeData() {
        // The end time is stored in seconds for an unlimited test and as remaining milliseconds
        // for a timed one; onDownloadDataFromDb reads it back the same way. An empty dataAns
        // records nothing.
        if (dataAns != null && dataAns.size() > 0) {
            int size = dataAns.size();
            correctAns = 0;
            wrongAns = 0;
            for (int i = 0; i < size; i++) {
                if (dataAns.get(i) == 1) {
                    correctAns++;
                } else if (dataAns.get(i) == 2) {
                    wrongAns++;
                }
            }
            resultDataBean.setMockHomeBean(getMockBean());
            resultDataBean.setCatId(catId);
            resultDataBean.setCorrectAns(correctAns);
            resultDataBean.setWrongAns(wrongAns);
            resultDataBean.setNumberOfQue(numberOfQue);
            resultDataBean.setTestTitle(title);
            resultDataBean.setMockTestId(mockTestId);
            resultDataBean.setQuery(query);
            resultDataBean.setDataAns(dataAns);
            resultDataBean.setHashMapQuestionAnswer(getHashMapQuestionAnswer());
            if (getMockBean() != null && getMockBean().getTestTime() == 0) {
                resultDataBean.setEndTime(secCount);
            } else {
                resultDataBean.setEndTime(mTimerMills);
            }
            resultDataBean.setSecCount(secCount);
            resultDataBean.setPosition(mcqQueAdapter.getPosition());
            resultDataBean.setDataSelect(mcqQueAdapter.getDataSelect());
        }
    }

    /**
     * Keyed by question id, using the adapter's selection or "" when none exists. The map is a
     * reused field, so a repeat call overwrites the same keys.
     */
    private LinkedHashMap<Integer, String> getHashMapQuestionAnswer() {
        ArrayList<String> dataSelect;
        for (int i = 0; i < numberOfQue; i++) {
            if (data.size() > i) {
                dataSelect = mcqQueAdapter != null ? mcqQueAdapter.getDataSelect() : null;
                hashMapQuestionAnswer.put(data.get(i).getId(), dataSelect != null && dataSelect.size() > i ? dataSelect.get(i) : "");
            }
        }
        return hashMapQuestionAnswer;
    }

    @Override
    public void onUpdateResult() {
        activity.finish();
    }

    @Override
    public void onInsertResult(long resultId) {
        this.resultId = resultId;
    }

    private void updateTestDetail(MCQResultDataBean data, long resultId) {
        if (validate()) {
            getDbUtil().updateTestDetail(data, resultId, this);
        }
    }

    private void insertDataAndFinish() {
        // The result row is updated only for a maintained attempt that is not a solution view.
        finalizeData();
        if (isResultMaintain && !isSolution) {
            updateTestDetail(resultDataBean, resultId);
        }
    }

    /**
     * Needs the adapter, which exists only after questions have loaded.
     */
    public void clearAnswerSelection() {
        mcqQueAdapter.clearSelection();
    }

    private boolean validate() {
        // Every database call and dialog first checks that the activity, view and database helper
        // are present.
        return getActivity() != null && view != null && getDbUtil() != null;
    }

    private void showToast(String msg) {
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

}

/*
 * Builds the test-result screen for an Activity that implements MCQResult.View, from either local
 * result data or data fetched from the server. initializeUI chooses the path. A global result that
 * is kept is loaded over the network and goes through handleGlobalData. Any other result is read
 * straight from the test property in handleNonGlobal. Both paths set the shared counts, score and
 * time, then call setDataInViews, which fills the text fields and the three pie charts. Later
 * calls from the view open the test or its solutions. A database resume check leads to
 * onUpdateResult, which posts the result once through syncResult, guarded by apiStatus.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQMockHomeServer;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQResultDataServer;
import com.landelio.bean.MCQTestEntity;
import com.landelio.bean.MCQTestProperty;
import com.landelio.bean.MCQTestRankBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQResult;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.stats.MCQStatsCreator;
import com.landelio.util.APIStatus;
import com.landelio.util.Logger;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.MetadataInfoGenerator;
import com.landelio.util.piechart.PieHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MCQResultPresenter extends MCQBasePresenter implements MCQResult.Presenter {
    private MCQResult.View view;

    private MCQTestProperty resultProperty;
    private MCQTestHandler mcqTestHandler;
    private MCQMockHomeBean mockHomeBean;
    private MCQResultDataBean resultDataBean;
    private MCQTestRankBean testRankBean;
    private MCQTemplate mcqTemplate;

    private int correctAns;
    private int wrongAns;
    private int numberQue;
    private int remainingAns;
    private int mockTestId;
    private int catId;
    private int subCatId;
    private String result;
    private String title;
    private String timeTaken;
    private boolean isPlay = false;
    private boolean isResultMaintain = true;
    private double score;
    private boolean isTestResumed;
    private double marks = 0.00;
    private int colorGreen;
    private int colorRed;
    private int colorYellow;
    public long totalTimeLong = 0;
    /**
     * Read once when the presenter is created; onResume uses it to decide whether to load the
     * per-test performance list.
     */
    private boolean isEnableTestReformEffect = MCQSdk.getInstance().isEnableTestReformEffect();
    /**
     * Guards syncResult: NOT_STARTED allows a request, RUNNING blocks repeats while one is in
     * flight, COMPLETED blocks all later ones.
     */
    private APIStatus apiStatus = APIStatus.NOT_STARTED;


    @Override
    public void init(Activity activity, Intent data, String tag) {
        // The cast requires the activity to implement MCQResult.View, otherwise it throws
        // ClassCastException.
        this.view = (MCQResult.View) activity;

        this.mcqTemplate = MCQTemplate.get();
        // Resolves the template's colour resources to ARGB ints once, so the chart builders can
        // reuse them.
        this.colorGreen = ContextCompat.getColor(activity, mcqTemplate.getCorrectColor());
        this.colorRed = ContextCompat.getColor(activity, mcqTemplate.getWrongColor());
        this.colorYellow = ContextCompat.getColor(activity, mcqTemplate.getSkippedColor());

        this.mcqTestHandler = new MCQTestHandler(activity);

        // The view, colours and test handler are assigned before the base class init runs.
        super.init(activity, data, tag);
    }

    @Override
    protected void initializeUI() {
        // A missing property shows an error toast and finishes the activity. A global, kept result
        // with a test id of 0 or less does the same.
        this.resultProperty = getResultProperty();
        if (resultProperty != null) {
            this.resultDataBean = resultProperty.getResultDataBean();
            if (resultProperty.isGlobalResult() && resultProperty.isResultMaintain()) {
                if (resultProperty.getTestId() > 0) {
                    fetchSyncResultData();
                } else {
                    MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "initializeUI"), "resultProperty.getTestId() == 0");
                }
            } else {
                this.handleNonGlobal();
            }
        } else {
            MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "initializeUI"), Logger.leak("resultProperty"));
        }
    }


    /**
     * Local path: reads the counts and flags from the test property, may update the stored result,
     * applies play-mode levelling, then renders. It reads the category property with no null
     * check.
     */
    private void handleNonGlobal() {
        this.correctAns = resultProperty.getCorrectAns();
        this.wrongAns = resultProperty.getWrongAns();
        this.numberQue = resultProperty.getNumberOfQue();
        long id = resultProperty.getResultId();
        boolean updateTest = resultProperty.isUpdate();
        this.catId = getCategoryProperty().getCatId();
        this.subCatId = getCategoryProperty().getSubCatId();
        this.title = resultProperty.getTestTitle();
        if (MCQUtil.isEmptyOrNull(title)) {
            this.title = "";
        }
        this.timeTaken = resultProperty.getTimeTaken();
        this.setTime();
        this.isPlay = resultProperty.isPlay();
        this.isResultMaintain = resultProperty.isResultMaintain();
        this.resultDataBean = resultProperty.getResultDataBean();
        // Keeps an existing mock bean and only falls back to the one in the result data.
        if (mockHomeBean == null && resultDataBean != null && resultDataBean.getMockHomeBean() != null) {
            mockHomeBean = resultDataBean.getMockHomeBean();
        }

        MCQResultDataServer currentResultData = resultDataBean;
        if (currentResultData != null) {
            this.mockTestId = currentResultData.getMockTestId();
            if (resultDataBean.getDataAns() != null && resultDataBean.getDataAns().size() > 0) {
                view.handleQueData(resultDataBean.getDataAns());
            }
        }
        // Unanswered questions are whatever is left after correct and wrong, e.g. 20 - 8 - 3 = 9.
        this.remainingAns = this.numberQue - this.correctAns - this.wrongAns;
        // Rewrites the stored row only for a known result id that is flagged for update,
        // serializing the answers with the local Gson.
        if (id != 0 && updateTest) {
            getDbUtil().updateTestResult(id, this.numberQue, this.remainingAns, this.correctAns, this.wrongAns, System.currentTimeMillis(), getQueDataLocal(), this);
        }

        // Marks count 5 per correct answer, so 9 correct gives 45.
        this.marks = this.correctAns * 5.0f;
        if (isPlay) {
            view.onPlayingMode();
            int currentMarks = MCQPreferences.getPlayLevel(activity, catId);
            // The pass mark rises 3 per unlocked level, e.g. level 2 needs 37 + 6 = 43 marks,
            // which 9 correct answers (45) meet.
            int passingMarks = 37 + currentMarks * 3;
            boolean isPass = this.marks >= passingMarks;
            this.result = isPass ? " - Pass. Unlocked new Level" : " - Fail. You need minimum " + passingMarks + "% to unlock new level.";
            if (isPass) {
                this.handlePlay();
            } else {
                Toast.makeText(activity, "Sorry , Try Again", Toast.LENGTH_LONG).show();
            }
        }
        this.setScore();
        this.setDataInViews();

    }

    /**
     * Server path: takes the test and category ids from the property, then requests the result and
     * the rank. Nothing is requested or shown unless the login details are valid.
     */
    private void fetchSyncResultData() {
        if (resultProperty != null) {
            this.mockTestId = resultProperty.getTestId();
            if (resultProperty.getCategoryProperty() != null) {
                this.catId = resultProperty.getCategoryProperty().getCatId();
                this.subCatId = resultProperty.getCategoryProperty().getSubCatId();
            }
            if (resultProperty.isHideBottomButtons()) {
                view.onHideBottomButtons();
            }
        }

        if (MCQNetworkApi.isValidLoginDetails()) {
            view.onStartShimmerAnimation();

            // The parent id falls back to subCatId when catId is 0, and the sub id falls back to
            // catId when subCatId is 0.
            getNetworkUtil().fetchSyncResultData(activity, "" + mockTestId, getTestParentIdForServer(), getSubCatId(), new MCQNetworkUtil.ResultCallback() {
                @Override
                public void onResultLoaded(MCQResultDataBean reportResponse) {
                    view.onStopShimmerAnimation();
                    // Replaces any local result data with the server copy before rendering it.
                    resultDataBean = reportResponse;
                    handleGlobalData();
                }

                @Override
                public void onRankLoaded(MCQTestRankBean testRankResponse) {
                    view.onStopShimmerAnimation();
                    // If the rank arrives before the result, setScore will later use the server's
                    // score instead of computing one.
                    testRankBean = testRankResponse;
                    view.onHandleRanking("" + testRankBean.getUserTestRank(), "Out of " + testRankBean.getTotalCount());
                }

                @Override
                public void onResultLoadingError(Exception e) {
                    view.onStopShimmerAnimation();
                    MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "fetchSyncResultData->onResultLoadingError"), e.getMessage());
                }
            });
        }
    }

    private void handleGlobalData() {
        // Picks the parsing path by the raw JSON version; any version other than 0 or 1 leaves the
        // screen unrendered.
        switch (this.resultDataBean.getRawDataJsonVersion()) {
            case 0:
                this.handleGlobalDataDefault();
                break;
            case 1:
                this.handleGlobalDataOne();
                break;
        }
    }

    /**
     * Renders server result data: resolves the mock bean, ids, time and query, derives remaining
     * answers and marks, then fills the views.
     */
    private void handleGlobalDataDefault() {
        if (resultDataBean != null) {
            if (resultDataBean.getDataAns() != null && resultDataBean.getDataAns().size() > 0) {
                view.handleQueData(resultDataBean.getDataAns());
            }
            // The mock bean comes from, in order, the current field, the result data, then the
            // test property. Only the last source also copies its test time into the result data.
            if (mockHomeBean == null) {
                if (resultDataBean.getMockHomeBean() != null) {
                    mockHomeBean = resultDataBean.getMockHomeBean();
                } else {
                    if (resultProperty != null && resultProperty.getMockBean() != null) {
                        this.mockHomeBean = resultProperty.getMockBean();
                        if (mockHomeBean != null) {
                            resultDataBean.setTime(mockHomeBean.getTestTime());
                        }
                    }
                }
            }
            this.correctAns = this.resultDataBean.getCorrectAns();
            this.wrongAns = this.resultDataBean.getWrongAns();
            this.numberQue = resultDataBean.getNumberOfQue();
            // Category ids from the test property win; otherwise the result data's category and
            // its mock bean's sub category are used.
            if (resultProperty != null && resultProperty.getCategoryProperty() != null) {
                this.catId = resultProperty.getCategoryProperty().getCatId();
                this.subCatId = resultProperty.getCategoryProperty().getSubCatId();
            } else {
                this.catId = resultDataBean.getCatId();
                if (resultDataBean.getMockHomeBean() != null) {
                    this.subCatId = resultDataBean.getMockHomeBean().getSubCatId();
                }
            }
            // A mock test id of 0 or less from the server does not overwrite the one taken from
            // the property.
            if (resultDataBean.getMockTestId() > 0){
                this.mockTestId = resultDataBean.getMockTestId();
            }
            if (resultDataBean.getSecCount() > 0) {
                // The server sends seconds; they are turned into milliseconds for the formatter,
                // e.g. 90 becomes 90000.
                this.timeTaken = BaseUtil.getTimeTaken(resultDataBean.getSecCount() * 1000);
            }
            // A non-empty query that does not select by mock_test_id is replaced with one that
            // selects by category and mock test; an empty query is left as it is.
            if (!TextUtils.isEmpty(resultDataBean.getQuery()) && !resultDataBean.getQuery().contains("mock_test_id")) {
                this.resultDataBean.setQuery(getQueryForMockTest(catId, mockTestId));
            }
            this.title = resultDataBean.getTestTitle();
            this.remainingAns = this.numberQue - this.correctAns - this.wrongAns;
            this.marks = this.correctAns * 5.0f;
            this.setTime();
            this.setScore();
            this.setDataInViews();
        }
    }

    /**
     * Version 1 data may lack a mock bean and a query, so both are filled before the default
     * handling runs.
     */
    private void handleGlobalDataOne() {
        if (mockHomeBean == null) {
            if (resultProperty != null && resultProperty.getMockBean() != null) {
                this.mockHomeBean = resultProperty.getMockBean();
                if (mockHomeBean != null) {
                    resultDataBean.setTime(mockHomeBean.getTestTime());
                }
            }
        }
        if (TextUtils.isEmpty(resultDataBean.getQuery())) {
            // The filled query contains mock_test_id, so handleGlobalDataDefault keeps it rather
            // than rewriting it with the category.
            resultDataBean.setQuery(getQueryForMockTest(resultDataBean.getMockTestId()));
        }
        handleGlobalDataDefault();
    }

    private void handlePlay() {
        Toast.makeText(activity, "Congrats , You have unlocked the new level", Toast.LENGTH_LONG).show();
        int currentMarks = MCQPreferences.getPlayLevel(activity, catId);
        // Levels stop rising at 16: the increment happens only while the stored level is below 16.
        if (currentMarks < 16) {
            MCQPreferences.setPlayLevel(activity, currentMarks + 1, catId);
        }
    }

    /**
     * Priority is the server rank's score, then the mock bean's marking, then the plain correct
     * count. For example, 2 marks each with 0.5 negative, 8 right and 3 wrong gives 16 - 1.5 =
     * 14.5.
     */
    private void setScore() {
        if (this.testRankBean != null) {
            score = testRankBean.getTestUserScore();
        } else if (mockHomeBean != null) {
            score = (mockHomeBean.getQuestMarks() * correctAns) - (mockHomeBean.getNegativeMarking() * wrongAns);
        } else {
            score = correctAns;
        }
    }

    /**
     * Used as the sub category id for the server and the stored copy; 0 means none, so the main
     * category stands in.
     */
    private int getSubCatId() {
        return subCatId == 0 ? catId : subCatId;
    }

    /**
     * Used as the parent id for the server; when catId is 0 the sub category stands in.
     */
    private int getTestParentIdForServer() {
        return catId == 0 ? subCatId : catId;
    }

    /**
     * Splits all questions into correct, wrong and unanswered shares of numberQue, each rounded
     * separately, so the three may not add to exactly 100.
     */
    private void setChartBrief() {
        ArrayList<PieHelper> currentResultBrief = new ArrayList<>();
        currentResultBrief.add(new PieHelper(getPercentage(correctAns), colorGreen));
        currentResultBrief.add(new PieHelper(getPercentage(wrongAns), colorRed));
        currentResultBrief.add(new PieHelper(getPercentage(remainingAns), colorYellow));
        view.setChartBrief(currentResultBrief);
    }

    private void setChartAccuracy() {
        ArrayList<PieHelper> currentResultAccuracy = new ArrayList<>();
        // Accuracy ignores unanswered questions, e.g. 6 right and 2 wrong gives 75; the wrong
        // slice is the rest, 25.
        int accuracy = accuracyPercentage();
        currentResultAccuracy.add(new PieHelper(accuracy, colorGreen));
        currentResultAccuracy.add(new PieHelper((100 - accuracy), colorRed));
        String centerText = mcqTemplate.getTitleChart("Accuracy : ", accuracy + " %");
        view.setChartAccuracy(currentResultAccuracy, centerText);
    }


    private void setChartScore() {
        boolean currentShowResult = false;

        // The score chart shows only for a positive score. Its slices are the correct share of all
        // questions and the rest, e.g. 8 of 20 gives 40 and 60.
        if (score > 0) {
            ArrayList<PieHelper> currentResultScore = new ArrayList<>();
            int percentage = getPercentage(correctAns);
            currentShowResult = true;
            currentResultScore.add(new PieHelper(percentage, colorGreen));
            currentResultScore.add(new PieHelper((100 - getPercentage(correctAns)), colorRed));
            String centerText = mcqTemplate.getTitleChart("Score : ", percentage + " %");
            view.setChartScore(currentShowResult, currentResultScore, centerText);
        } else {
            view.setChartScore(currentShowResult, null, null);
        }
    }


    /**
     * Float division means a numberQue of 0 gives NaN or infinity rather than throwing; Math.round
     * turns NaN into 0.
     */
    private int getPercentage(float val) {
        float percentage = (val / numberQue) * 100;
        int temp = 0;
        try {
            temp = Math.round(percentage);
        } catch (Exception e) {
            e.printStackTrace();
            temp = (int) percentage;
        }
        return temp;
    }

    private int accuracyPercentage() {
        // With no answered questions this is 0/0, which is NaN, and Math.round returns 0 for it.
        float percentage = ((float) this.correctAns / (float) (this.correctAns + this.wrongAns)) * 100;
        int temp = 0;
        try {
            temp = Math.round(percentage);
        } catch (Exception e) {
            e.printStackTrace();
            temp = (int) percentage;
        }
        return temp;
    }


    private void setTime() {
        // An empty or null time leaves the view's time unset.
        if (!MCQUtil.isEmptyOrNull(this.timeTaken)) {
            view.setTime(this.timeTaken);
        }
    }

    private void setDataInViews() {

        // In play mode the pass or fail text is appended to the title. The title field itself
        // changes, so a second call would append it again.
        this.title = isPlay ? this.title + this.result : this.title;
        // With a mock bean the maximum is questions times marks per question, e.g. 20 × 2 gives
        // "Out of 40.00"; without one it is the question count.
        String appendText = mockHomeBean != null ? String.format(Locale.ENGLISH, "Out of %.2f", numberQue * mockHomeBean.getQuestMarks()) : "Out of " + numberQue;

        view.setDataInViews(title, "" + correctAns, "" + wrongAns, "" + remainingAns, appendText, String.format(Locale.ENGLISH, "%.2f", score));
        this.setChartBrief();
        this.setChartAccuracy();
        this.setChartScore();

    }

    /**
     * Serializes the result for the server sync. Only fields marked with Gson's Expose annotation
     * are written, and any exception yields "".
     */
    private String getQueData() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The user and Firebase ids are written onto the shared result data itself, before it is
        // cloned, so they stay on it afterwards.
        if (!TextUtils.isEmpty(LoginSdk.getInstance().getUserId())) {
            resultDataBean.setUser_id(LoginSdk.getInstance().getUserId());
        }

        if (!TextUtils.isEmpty(LoginSdk.getInstance().getUserFirebaseId())) {
            resultDataBean.setFirebase_id(LoginSdk.getInstance().getUserFirebaseId());
        }
        try {
            // The clone carries the sub category, device metadata and a reduced mock bean holding
            // only the marking fields, so those changes leave the presenter's own bean alone.
            MCQResultDataServer copyDataBean = (MCQResultDataServer) this.resultDataBean.clone();
            copyDataBean.setSubCatId(getSubCatId());
            copyDataBean.setMetadata_info(new MetadataInfoGenerator(activity).build());
            MCQMockHomeServer mockHomeBeanServer = new MCQMockHomeServer();
            mockHomeBeanServer.setSubCatId(this.resultDataBean.getMockHomeBean().getSubCatId());
            mockHomeBeanServer.setNegativeMarking(this.resultDataBean.getMockHomeBean().getNegativeMarking());
            mockHomeBeanServer.setTestMarks(this.resultDataBean.getMockHomeBean().getTestMarks());
            mockHomeBeanServer.setQuestMarks(this.resultDataBean.getMockHomeBean().getQuestMarks());
            copyDataBean.setMockHomeBeanServer(mockHomeBeanServer);
            return gson.toJson(copyDataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }


    /**
     * Stores whether the test can be resumed; openMCQ uses this to avoid counting stats again for
     * a resumed test.
     */
    @Override
    public void isResumeAvailable(boolean flag) {
        this.isTestResumed = flag;
        view.isResumeAvailable(flag);
    }

    /**
     * Serializes the result for the local database with the shared Gson from ConfigManager. Unlike
     * getQueData, it tolerates null result data and a missing mock bean; any exception yields "".
     */
    private String getQueDataLocal() {
        Gson gson = ConfigManager.getGson();
        if (resultDataBean != null && !TextUtils.isEmpty(LoginSdk.getInstance().getUserId())) {
            resultDataBean.setUser_id(LoginSdk.getInstance().getUserId());
        }

        if (resultDataBean != null && !TextUtils.isEmpty(LoginSdk.getInstance().getUserFirebaseId())) {
            resultDataBean.setFirebase_id(LoginSdk.getInstance().getUserFirebaseId());
        }
        try {

            MCQResultDataServer copyDataBean = (MCQResultDataBean) this.resultDataBean.clone();

            copyDataBean.setSubCatId(getSubCatId());
            copyDataBean.setMetadata_info(new MetadataInfoGenerator(activity).build());
            // A result without a mock bean is stored without the server mock bean.
            if (this.resultDataBean.getMockHomeBean() != null) {
                MCQMockHomeServer mockHomeBeanServer = new MCQMockHomeServer();
                mockHomeBeanServer.setSubCatId(this.resultDataBean.getMockHomeBean().getSubCatId());
                mockHomeBeanServer.setNegativeMarking(this.resultDataBean.getMockHomeBean().getNegativeMarking());
                mockHomeBeanServer.setTestMarks(this.resultDataBean.getMockHomeBean().getTestMarks());
                mockHomeBeanServer.setQuestMarks(this.resultDataBean.getMockHomeBean().getQuestMarks());
                copyDataBean.setMockHomeBeanServer(mockHomeBeanServer);
            }
            return gson.toJson(copyDataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }


    /**
     * Opens the test from its first question.
     */
    public void openMCQ(boolean isFromSolution, boolean isResultCountRequired) {
        openMCQ(isFromSolution, 0, isResultCountRequired);
    }

    /**
     * Needs a mock bean; without one only an error toast is shown.
     */
    public void openMCQ(boolean isFromSolution, int currentPosition, boolean isResultCountRequired) {
        if (this.mockHomeBean != null) {
            // Builds a category copy that uses the result's query, so the test screen loads the
            // same questions.
            MCQCategoryProperty copyCategoryProperty = MCQUtil.getCatProperty(getCategoryProperty(), this.catId, resultDataBean.getQuery());
            copyCategoryProperty.setSubCatId(mockHomeBean.getSubCatId());
            MCQTestProperty tempTestProperty = new MCQTestProperty()
                    .setMockBean(this.mockHomeBean).setResultMaintain(isResultMaintain)
                    .setSolution(isFromSolution).setInitialPosition(currentPosition)
                    .setTestId(resultDataBean.getMockTestId()).setTime(resultDataBean.getTime()).setTestTitle(resultDataBean.getTestTitle()).setCategoryProperty(copyCategoryProperty);

            // A fresh attempt marks the mock test as attempted and closes this screen. Solution
            // mode instead passes along the result data and keeps this screen open.
            if (!isFromSolution) {
                getDbUtil().upDateMockDb("is_attempted", resultDataBean.getMockTestId(), catId);
            } else {
                tempTestProperty.setResultDataBean(resultDataBean);
            }
            // Stats are saved only for a new attempt that asks for counting, not when a resume was
            // reported.
            if (!this.isTestResumed && isResultCountRequired) {
                MCQStatsCreator.saveStatsData(activity, resultDataBean.getMockTestId(), catId, mockHomeBean.getSubCatId());
            }
            MCQSdk.getInstance().openMockTest(getActivity(), tempTestProperty);
            if (!isFromSolution) {
                getActivity().finish();
            }
        } else {
            showErrorMessage();
        }
    }

    private void showErrorMessage() {
        MCQUtil.showToastCentre(getActivity(), "Sorry, This feature is not available on this.");
    }

    public void openSolution() {
        openSolution(0);
    }

    /**
     * Solutions need a query. If it already selects by mock_test_id it is used as is. Otherwise
     * one is built from the ids of the answered questions, and if there are none an error toast is
     * shown.
     */
    public void openSolution(int position) {
        if (resultDataBean != null && !TextUtils.isEmpty(resultDataBean.getQuery())) {
            String query = resultDataBean.getQuery();
            if (query.contains("mock_test_id")) {
                openMCQ(true, position, false);
            } else if (resultDataBean.getHashMapQuestionAnswer() != null && resultDataBean.getHashMapQuestionAnswer().size() > 0) {
                HashMap<Integer, String> hashMap = resultDataBean.getHashMapQuestionAnswer();
                updateQuery(hashMap);
                openMCQ(true, position, false);
            } else {
                showErrorMessage();
            }
        } else {
            showErrorMessage();
        }
    }

    /**
     * Turns the answer map's keys into an SQL IN clause, e.g. keys 3 and 7 give "id IN (3, 7)".
     * The order follows HashMap iteration.
     */
    private void updateQuery(HashMap<Integer, String> hashMap) {
        if (hashMap != null && hashMap.size() > 0) {
            List keys = new ArrayList(hashMap.keySet());
            String query = "id IN " + Arrays.toString(keys.toArray()).replace("[", "(").replace("]", ")");
            resultDataBean.setQuery(query);
        }
    }

    /**
     * Each resume re-checks whether the test can be resumed for a kept result, and reloads the
     * performance list when the feature is on.
     */
    public void onResume() {
        if (isResultMaintain) {
            getDbUtil().resumeTestTask(mockTestId, this);
        }
        if (isEnableTestReformEffect) {
            loadTestReformEffectData();
        }
    }

    private void loadTestReformEffectData() {
        try {
            // The list goes straight to the view; exceptions thrown while starting the query are
            // printed and ignored.
            mcqTestHandler.getDbUtil().getTestWisePerformanceList(mockTestId, new MCQCallback<List<MCQTestEntity>>() {
                @Override
                public void onCallback(List<MCQTestEntity> list) {
                    view.setReformEffect(list);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the total time taken, which syncResult sends as totalTimeLong, then tries the sync.
     */
    @Override
    public void onUpdateResult(long timeTaken, String updateQuery) {
        this.totalTimeLong = timeTaken;
        syncResult();
    }

    public void syncResult() {
        String mMockTitle = this.title;
        // Only one sync request runs at a time. Success moves the status to COMPLETED, so later
        // calls do nothing. An error resets it to NOT_STARTED so a later onUpdateResult can try
        // again. Without a result data bean there is nothing to send.
        if (apiStatus == APIStatus.NOT_STARTED && resultDataBean != null) {
            apiStatus = APIStatus.RUNNING;
            // The sent values are the counts and title from the last render, the serialized
            // answers and the mock bean's marks. Results arrive only through the callback.
            getNetworkUtil().syncResult(activity, getTestParentIdForServer(), getSubCatId(),
                    numberQue, correctAns, wrongAns, totalTimeLong, resultDataBean.getMockTestId(),
                    mMockTitle, activity.getPackageName(), getQueData(), getMockBean().getTestMarks(),
                    getMockBean().getQuestMarks(),
                    getMockBean().getNegativeMarking(),
                    new MCQNetworkUtil.ResultSyncCallback() {
                        @Override
                        public void onResultSynced(MCQTestRankBean testRankResponse) {
                            apiStatus = APIStatus.COMPLETED;
                            testRankBean = testRankResponse;
                            view.onStopShimmerAnimation();
                            view.onHandleRanking("" + testRankBean.getUserTestRank(), "Out of " + testRankBean.getTotalCount());
                        }

                        @Override
                        public void onResultSyncedError(Exception e) {
                            apiStatus = APIStatus.NOT_STARTED;
                            view.onStopShimmerAnimation();
                        }
                    });
        }

    }

    /**
     * Selects a whole mock test by id, e.g. 42 gives "mock_test_id=42".
     */
    private String getQueryForMockTest(int mockTestId) {
        return "mock_test_id=" + mockTestId;
    }

    /**
     * Selects a mock test within a category, e.g. 5 and 42 give "cat_id=5 AND mock_test_id=42".
     */
    private String getQueryForMockTest(int catId, int mockTestId) {
        return "cat_id=" + catId + " AND mock_test_id=" + mockTestId;
    }


}

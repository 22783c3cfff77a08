/*
 * Shows a user's overall result for a paid mock test. It downloads the test's questions if they
 * are not stored yet, then asks the server for the user's result and rebuilds per-section scores,
 * answer times and pie chart data. It does this by matching each recorded attempt against the
 * stored question at the same index. Control runs onCreateView → initDataFromArgs →
 * checkUserResultWithMCQData → getUserResult (retried with a doubling delay) → showData →
 * computeResult, whose task callback fills the scroll handler and the section list. Running time
 * totals and the parallel sectionResults/sectionIndices lists are shared between the parsing
 * methods. The host is told through OnTestStatus whether the test can be resumed or re-attempted.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.widget.PopupProgress;
import com.login.LoginSdk;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PaidSectionResultActivity;
import gk.mokerlib.paid.adapter.CategoryListAdapter;
import gk.mokerlib.paid.adapter.PaidResultAdapter;
import gk.mokerlib.paid.adapter.PaidResultScrollHandler;
import gk.mokerlib.paid.bean.CategoryBean;
import gk.mokerlib.paid.model.BaseResultBean;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.PaidTestCat;
import gk.mokerlib.paid.model.SectionResultBean;
import gk.mokerlib.paid.model.SectionTimeBean;
import gk.mokerlib.paid.model.ServerTestResultBean;
import gk.mokerlib.paid.model.TestResultBean;
import gk.mokerlib.paid.model.TimeDistributionBean;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Clicks from the result scroll handler arrive in onCustomItemClick, and that method forwards to
 * onCustomClick. Clicks on the section list also go to onCustomClick, so both end in opening a
 * section's detail screen for a position.
 */
public class GlobalResultFragment extends BaseFragment implements PaidResultAdapter.OnCustomClick , View.OnClickListener, CategoryListAdapter.OnCustomClick {
    /**
     * retryRequestOnServer posts a retry after 1000 ms and doubles the delay on each run, giving
     * waits of 1000, 2000, 4000, 8000 and 16000 ms. A failure after these five retries shows "No
     * Data".
     */
    private static final int COUNT_MAX_RETRY_ON_SERVER = 5 ;
    private OnTestStatus mListener ;
    private boolean isGlobal ;
    private PaidResult paidResult;
    private int colorGreen, colorYellow, colorRed;
    private int mockTestId;
    /**
     * Kept parallel with sectionIndices. Entry i here is the parsed result for the test category
     * at sectionIndices.get(i), because sections with missing data are skipped and positions can
     * shift. For example, with section 1 skipped, position 1 maps to category index 2.
     */
    private ArrayList<PaidSectionResult> sectionResults;
    private ArrayList<Integer> sectionIndices;
    private Activity activity;
    private PaidMockTest paidMockTest;
    private PopupProgress popupProgress;
    private AlertDialog popupProgressDailog;
    private View view;
    private int sectionCount;
    private TimeDistributionBean timeDistributionBean;
    private ArrayList<CategoryBean> sectionListTitles;
    private Handler handler;
    /**
     * Delay in milliseconds before the next server retry; it is doubled inside each posted retry.
     */
    private long retryTimeInterval = 1000 ;
    int retryCount = 0;
    private TestResultBean testResultBean;
    private ServerTestResultBean serverTestResultBean;
    /**
     * Filled by computeSectionData as net score over maximum marks, total marks, correct marks and
     * wrong marks.
     */
    private final String[] header = new String[4];
    private BaseResultBean baseResultBean;
    /**
     * Summed across every section by parseSectionData and formatted once by
     * initTimeDistributionData. Nothing in this class resets them.
     */
    private double totalTimeTaken = 0, correctAnsTime = 0, wrongAnsTime = 0, skipAnsTIme = 0;
    private DbHelper dbHelper;
    /**
     * Loaded from the database once by fetchDataFromDB and reused on later refreshes.
     */
    private List<Integer> testResumeList;
    /**
     * Written by the callable that isDownloaded() passes to the database helper; the method
     * returns this field.
     */
    private boolean isDownloaded;

    /**
     * The result can only be scored against locally stored questions, so a missing test is
     * downloaded first. A failed download shows a toast and closes the progress dialog.
     * onStopProgressBar does nothing, so the "Downloading Test..." popup stays up until
     * getUserResult replaces its message.
     */
    private void checkUserResultWithMCQData() {
        if (isDownloaded()) {
            getUserResult();
        } else {
            SupportUtil.downloadMockTest(activity, mockTestId, new SupportUtil.DownloadMCQ() {
                @Override
                public void onResult(boolean success, PaidMockTest mockTest) {
                    if (success) {
                        getUserResult();
                    } else {
                        SupportUtil.showToastCentre(activity, "Error, Please try later.");
                        hideDialog();
                    }
                }
            }, new Response.Progress() {
                @Override
                public void onStartProgressBar() {
                    showDialog("Downloading Test...");
                }

                @Override
                public void onStopProgressBar() {

                }
            });
        }
    }

    /**
     * Runs inside the computeResult task. initBaseData first fills the summary from the server's
     * counts. computeSectionData then replaces that summary with totals recomputed from the
     * attempts.
     */
    private void computeResultData() {
        serverTestResultBean = new ServerTestResultBean();
        serverTestResultBean.setTestResultBean(testResultBean);
        sectionResults = new ArrayList<PaidSectionResult>(sectionCount);
        timeDistributionBean = new TimeDistributionBean();
        timeDistributionBean.setSectionTimeBeen(new ArrayList<SectionTimeBean>(sectionCount));

        initBaseData();

        // When the result carries no test categories, one category per server section result is
        // taken, so computeSectionData has a title, marks and question count for each section.
        if (paidResult.getTestCats() == null || paidResult.getTestCats().size() == 0) {
            List<PaidTestCat> testCats = new ArrayList<PaidTestCat>(sectionCount);
            for (SectionResultBean sectionResultBean : testResultBean.getSectionResultBeen()) {
                testCats.add(sectionResultBean.getPaidTestCat());
            }
            paidResult.setTestCats(testCats);
        }

        if (paidResult != null) {
            computeSectionData();
            initTimeDistributionData();
        } else {
            SupportUtil.showToastCentre(activity, "Error , Please try later.");
            activity.finish();
        }
    }


    /**
     * Only sections that have a category and a non-empty attempt list are scored. Their marks,
     * counts and question totals are summed into the header and summary strings. For example,
     * sections with correct/wrong marks 10/2.5 and 6/1, each out of 50, give a net 16 − 3.5 and
     * header[0] "12.50/100".
     */
    private void computeSectionData() {
        int length = paidResult.getSectionCount();
        sectionListTitles = new ArrayList<CategoryBean>(length);
        sectionIndices = new ArrayList<>();
        float totalCorrectMarks=0,totalWrongMarks =0,totalTestMarks =0;
        int correctTotal =0,wrongTotal =0,question =0;
        for (int index = 0; index < length; index++) {
            if (paidResult.getTestCats() != null && paidResult.getTestCats().size() > index && paidResult.getTestCats().get(index) != null &&
                    paidResult.getPaidMockTestResults() != null &&
                    paidResult.getPaidMockTestResults().get(index) != null &&
                    paidResult.getPaidMockTestResults().get(index).size() > 0) {
                PaidTestCat paidTestCat = paidResult.getTestCats().get(index);
                // parseSectionData runs before getNoOfQuestions is read below, because it replaces
                // a zero question count with the size of the attempt list.
                PaidSectionResult paidSectionResultBeen = parseSectionData(paidTestCat, paidResult.getPaidMockTestResults().get(index),
                        getPaidQuestionsList(index));
                // sectionResults and sectionIndices are appended together so their positions stay
                // aligned for onCustomClick.
                if (sectionResults != null) {
                    sectionResults.add(paidSectionResultBeen);
                    sectionIndices.add(index);
                }
                totalCorrectMarks = totalCorrectMarks + (float) paidSectionResultBeen.getCorrectMarks();
                totalWrongMarks = totalWrongMarks + (float) paidSectionResultBeen.getWrongMarks();
                correctTotal = correctTotal + paidSectionResultBeen.getCorrect();
                wrongTotal = wrongTotal + paidSectionResultBeen.getWrong();
                totalTestMarks = totalTestMarks + paidTestCat.getTestMarkes().floatValue();
                question = question + paidTestCat.getNoOfQuestions();
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setCategoryName(paidTestCat.getTitle());
                sectionListTitles.add(categoryBean);
            }
        }

        header[0] = String.format(Locale.ENGLISH,"%.2f/%d",totalCorrectMarks-totalWrongMarks,(int)totalTestMarks);
        header[1] = ""+totalTestMarks;
        header[2] = ""+totalCorrectMarks;
        header[3] = ""+totalWrongMarks;

        // Same six-slot order as initBaseData: correct marks, correct count, wrong marks, wrong
        // count, score and unattempted count. Here the mark slots hold real values instead of
        // empty strings.
        baseResultBean = new BaseResultBean();
        baseResultBean.setStringList(new ArrayList<String>(6));
        baseResultBean.getStringList().add(""+totalCorrectMarks);
        baseResultBean.getStringList().add(""+correctTotal);
        baseResultBean.getStringList().add(""+totalWrongMarks);
        baseResultBean.getStringList().add(""+wrongTotal);
        baseResultBean.getStringList().add(String.format(Locale.ENGLISH,"%.2f/%d",totalCorrectMarks - totalWrongMarks,(int)totalTestMarks));
        // Unattempted is every question not counted as correct or wrong. For example, 25 questions
        // with 15 correct and 4 wrong give "6"; unanswered and unscorable attempts both land here.
        baseResultBean.getStringList().add(""+(question-wrongTotal-correctTotal));
        serverTestResultBean.setBaseResultBean(baseResultBean);
    }

    /**
     * Must run after computeSectionData, since the totals it formats are only summed while
     * sections are parsed.
     */
    private void initTimeDistributionData() {
        timeDistributionBean.setTotalTime(getTime((long) totalTimeTaken));
        timeDistributionBean.setCorrectAnsTime(getTime((long) correctAnsTime));
        timeDistributionBean.setWrongAnsTime(getTime((long) wrongAnsTime));
        timeDistributionBean.setSkippedAnsTime(getTime((long) skipAnsTIme));

        serverTestResultBean.setTimeDistributionBean(timeDistributionBean);
    }

    /**
     * Pairs attempt i with question i, and ignores attempts beyond the question list. A status of
     * 20 or more counts as skipped, and its time goes to the fragment-wide skipped total. Type 1
     * compares the chosen option (status up to 5) with the actual answer. Type 3 compares trimmed
     * strings ignoring case. Other types compare numbers. Any exception while checking counts the
     * question as unattended. If either list is null or empty, all counts stay zero.
     */
    private PaidSectionResult parseSectionData(PaidTestCat paidTestCat, List<PaidMockTestResult> mockTestResultList, List<PaidQuestion> questionList) {
        int correct = 0, wrong = 0, unattended = 0;
        double correctMarkes = 0, wrongMarkes = 0, correctAnsTime = 0, wrongAnsTime = 0;
        if (paidTestCat.getNoOfQuestions() == 0)
            paidTestCat.setNoOfQuestions(mockTestResultList.size());
        PaidSectionResult paidSectionResult = new PaidSectionResult();
        paidSectionResult.setTitle(paidTestCat.getTitle());
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(4);
        // Sums the time of every paired attempt, whatever its outcome, so the section time can
        // exceed correct plus wrong time.
        double timeTaken = 0;
        if (mockTestResultList != null && mockTestResultList.size() > 0 && questionList != null && questionList.size() > 0) {
            for (int i = 0; i < mockTestResultList.size(); i++) {
                if (i < questionList.size()) {
                    PaidMockTestResult mockTestResult = mockTestResultList.get(i);
                    PaidQuestion model = questionList.get(i);
                    timeTaken = timeTaken + mockTestResult.getTimeTaken();
                    if (mockTestResult.getStatus() < 20) {//20 for unAnswered
                        try {
                            if (model.getQuestType() == 1) {
                                // Statuses above 5 but below 20 count as unattended for type 1,
                                // and their time is not added to any per-answer total.
                                if (mockTestResult.getStatus()<=5) {
                                    if (mockTestResult.getStatus() == mockTestResult.getActualAns()) {
                                        correct++;
                                        correctMarkes = correctMarkes + model.getQuestMarks();
                                        correctAnsTime = correctAnsTime + mockTestResult.getTimeTaken();
                                    } else {
                                        wrong++;
                                        wrongMarkes = wrongMarkes + model.getQuestNegitive();
                                        wrongAnsTime = wrongAnsTime + mockTestResult.getTimeTaken();
                                    }
                                } else {
                                    unattended++;
                                }
                            } else if (model.getQuestType() == 3) {
                                try {
                                    if (!TextUtils.isEmpty(mockTestResult.getMulti_mcq_answer()) && !TextUtils.isEmpty(mockTestResult.getMulti_mcq_answer().trim())
                                            && !TextUtils.isEmpty(model.getMultiMcqAnswer()) && !TextUtils.isEmpty(model.getMultiMcqAnswer().trim())) {
                                        if (!TextUtils.isEmpty(mockTestResult.getMulti_mcq_answer()) && !TextUtils.isEmpty(mockTestResult.getMulti_mcq_answer().trim())) {
                                            String answer = model.getMultiMcqAnswer().trim();
                                            String userAnswer = mockTestResult.getMulti_mcq_answer().trim();
                                            if (userAnswer.equalsIgnoreCase(answer)) {
                                                correct++;
                                                correctMarkes = correctMarkes + model.getQuestMarks();
                                                correctAnsTime = correctAnsTime + mockTestResult.getTimeTaken();
                                            } else {
                                                wrong++;
                                                wrongMarkes = wrongMarkes + model.getQuestNegitive();
                                                wrongAnsTime = wrongAnsTime + mockTestResult.getTimeTaken();
                                            }
                                        } else {
                                            unattended++;
                                        }
                                    } else {
                                        unattended++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    unattended++;
                                }
                            } else {
                                try {
                                    if (!TextUtils.isEmpty(mockTestResult.getSubjectiveAnswer()) && !TextUtils.isEmpty(mockTestResult.getSubjectiveAnswer().trim())
                                            && !TextUtils.isEmpty(model.getSubjectiveAnswerEng()) && !TextUtils.isEmpty(model.getSubjectiveAnswerEng().trim())) {
                                        try {
                                            // Both answers are parsed as floats and formatted with
                                            // at most four fraction digits before comparing. For
                                            // example, "2.50" and "2.5" both become "2.5" and
                                            // match. A user answer that cannot be parsed is scored
                                            // as wrong, with the negative mark applied.
                                            String answer = format.format(Float.parseFloat(model.getSubjectiveAnswerEng().trim()));
                                            String userAnswer = format.format(Float.parseFloat(mockTestResult.getSubjectiveAnswer().trim()));
                                            if (userAnswer.equalsIgnoreCase(answer)) {
                                                correct++;
                                                correctMarkes = correctMarkes + model.getQuestMarks();
                                                correctAnsTime = correctAnsTime + mockTestResult.getTimeTaken();
                                            } else {
                                                wrong++;
                                                wrongMarkes = wrongMarkes + model.getQuestNegitive();
                                                wrongAnsTime = wrongAnsTime + mockTestResult.getTimeTaken();
                                            }

                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            wrong++;
                                            wrongMarkes = wrongMarkes + model.getQuestNegitive();
                                            wrongAnsTime = wrongAnsTime + mockTestResult.getTimeTaken();
                                        }
                                    } else {
                                        unattended++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    unattended++;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            unattended++;
                        }
                    } else {
                        unattended++;
                        skipAnsTIme = skipAnsTIme + mockTestResult.getTimeTaken();
                    }
                }
            }
        }
        // Adds this section into the fragment totals. The local correct/wrong times shadow the
        // fields, so this. is needed here.
        totalTimeTaken = totalTimeTaken + timeTaken;
        this.correctAnsTime = this.correctAnsTime + correctAnsTime;
        this.wrongAnsTime = this.wrongAnsTime + wrongAnsTime;
        paidSectionResult.setCorrect(correct);
        paidSectionResult.setWrong(wrong);
        paidSectionResult.setUnattended(unattended);
        paidSectionResult.setCorrectAnsTime(getTime((long) correctAnsTime));
        paidSectionResult.setWrongAnsTime(getTime((long) wrongAnsTime));
        paidSectionResult.setCorrectMarks(correctMarkes);
        paidSectionResult.setWrongMarks(wrongMarkes);
        paidSectionResult.setScore(String.format(Locale.ENGLISH, "%.2f/%d", correctMarkes - wrongMarkes, paidTestCat.getTestMarkes()));
        String time = getTime((long) timeTaken);
        paidSectionResult.setTime(time);

        // Adds one time entry per parsed section, in the same order as sectionResults.
        timeDistributionBean.getSectionTimeBeen().add(new SectionTimeBean(time, paidTestCat.getTitle()));

        // getPercentage cannot divide by zero here, because a zero question count was replaced by
        // the size of the non-empty attempt list above.
        float correctPercentage = getPercentage(correct, paidTestCat.getNoOfQuestions());
        float wrongPercentage = getPercentage(wrong, paidTestCat.getNoOfQuestions());
        float unattendedPercentage = getPercentage(unattended, paidTestCat.getNoOfQuestions());

        List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(correctPercentage, ""));
        pieEntries.add(new PieEntry(wrongPercentage, ""));
        pieEntries.add(new PieEntry(unattendedPercentage, ""));

        // The color order green, red, yellow matches the entry order: correct, wrong, unattended.
        PieDataSet dataSet = new PieDataSet(pieEntries, paidSectionResult.getTitle());
        dataSet.setColors(colorGreen, colorRed, colorYellow);

        paidSectionResult.setPieData(new PieData(dataSet));
        return paidSectionResult;
    }


    /**
     * Only section indices 0 to 4 map to stored question lists (cat1 to cat5). Any other index, or
     * a test not yet loaded, returns null, and parseSectionData then scores that section as empty.
     */
    private List<PaidQuestion> getPaidQuestionsList(int index) {
        switch (index) {
            case 0:
                if (paidMockTest != null && paidMockTest.getCat1() != null)
                    return paidMockTest.getCat1().getPaidQuestions();
                break;
            case 1:
                if (paidMockTest != null && paidMockTest.getCat2() != null)
                    return paidMockTest.getCat2().getPaidQuestions();
                break;
            case 2:
                if (paidMockTest != null && paidMockTest.getCat3() != null)
                    return paidMockTest.getCat3().getPaidQuestions();
                break;
            case 3:
                if (paidMockTest != null && paidMockTest.getCat4() != null)
                    return paidMockTest.getCat4().getPaidQuestions();
                break;
            case 4:
                if (paidMockTest != null && paidMockTest.getCat5() != null)
                    return paidMockTest.getCat5().getPaidQuestions();
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Only the first call creates and shows the popup; later calls just change its text. That is
     * how the download, fetch and compute stages share one dialog.
     */
    private void showDialog(String message) {
        if (popupProgress == null) {
            popupProgress = PopupProgress.newInstance(getContext(), message).setCancelable(true);
            try {
                popupProgressDailog = popupProgress.show(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            popupProgress.updateMessage(message);
        }
    }

    /**
     * Kept as a separate step between showData and computeResult; it only delegates.
     */
    private void convertDataFormat() {
        computeResult();
    }

    /**
     * The server summary supplies counts but no correct or wrong marks, so those slots start
     * empty. The score is total marks over max value, for example "42.5" and "100" giving
     * "42.50/100".
     */
    private void initBaseData() {
        baseResultBean = new BaseResultBean();
        baseResultBean.setStringList(new ArrayList<String>(6));
        baseResultBean.getStringList().add("");
        baseResultBean.getStringList().add(testResultBean.getCorrectAnswer());
        baseResultBean.getStringList().add("");
        baseResultBean.getStringList().add(testResultBean.getWrongAnswer());
        baseResultBean.getStringList().add(String.format(Locale.ENGLISH, "%.2f/%d", SupportUtil.stringToFloat(testResultBean.getTotalMarks()), (int)SupportUtil.stringToFloat(testResultBean.getMaxValue())));
        baseResultBean.getStringList().add(testResultBean.getUnattemptQuestions());
        serverTestResultBean.setBaseResultBean(baseResultBean);
    }

    /**
     * A result with raw data replaces paidResult with the parsed raw JSON before computing.
     * Without it, the PaidResult passed in the arguments is used as it is.
     */
    private void showData() {
        sectionCount =  testResultBean.getSectionResultBeen().size();
        if (!SupportUtil.isEmptyOrNull(testResultBean.getRawData())){
            handleRawData();
        } else{
            convertDataFormat();
        }
    }

    /**
     * Created lazily. The no-argument Handler binds to the Looper of the thread that first calls
     * this method.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Sends the app package, paper id and user id to the server. A response with no section
     * results, unparsable JSON or a failed call all lead to a delayed retry. With invalid login
     * details nothing is requested, and the progress dialog stays open.
     */
    private void getUserResult() {
        showDialog("Fetching Result....");

        if (MockerPaidSdk.isValidLoginDetails()) {
            Map<String, String> body = new HashMap<>(3);
            body.put("application_id",activity.getPackageName());
            body.put("paper_id", ""+paidResult.getMockId());
            body.put("user_id", LoginSdk.getInstance().getUserId());

            MockerPaidSdk.getInstance(activity).getConfigManager().getData(0,
                    "gk_paid", "get-result-by-user-and-paper-id-advnv2",
                    body, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean isSuccess, String response) {
                            if (isSuccess && !SupportUtil.isEmptyOrNull(response)) {
                                try {
                                    testResultBean = ConfigManager.getGson().fromJson(response, TestResultBean.class);
                                    if (testResultBean != null && testResultBean.getSectionResultBeen() != null && testResultBean.getSectionResultBeen().size() > 0) {
                                        showData();
                                    } else {
                                        retryRequestOnServer();
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    retryRequestOnServer();
                                }
                            } else {
                                retryRequestOnServer();
                            }
                        }
                    });
        }
    }

    /**
     * Loads the stored mock test and scores every section inside a TaskRunner task. The completion
     * callback then closes the dialog and fills the result views and the section list.
     */
    public void computeResult() {
        showDialog("Computing Result....");
        // This method block main thread so run this background
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The helper is normally set in initDataFromArgs; it is fetched again here only if
                // that left it null.
                if (dbHelper == null && activity != null) {
                    dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
                }
                if (dbHelper!=null) {
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // Supplies the question lists read by getPaidQuestionsList; without
                            // them every section scores as empty.
                            paidMockTest = dbHelper.fetchPaidMock(paidResult.getMockId());
                            return null;
                        }
                    });
                }
                computeResultData();
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void data) {
                hideDialog();
                setDataInView();
                initDlgView();
            }
        });
    }

    /**
     * retryCount and the doubled interval are updated inside the posted runnable, so each pending
     * retry sees the previous values.
     */
    private void retryRequestOnServer() {
        if (retryCount < COUNT_MAX_RETRY_ON_SERVER) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryCount++;
                    retryTimeInterval = retryTimeInterval + retryTimeInterval;
                    getUserResult();
                }
            }, retryTimeInterval);

        } else {
            showNoData();
        }
    }

    /**
     * Ends the loading flow: closes the progress popup and shows a toast.
     */
    private void showNoData() {
        hideDialog();
        SupportUtil.showToastCentre(activity,"No Data");
    }

    /**
     * Clears the dialog reference after dismissing it, so a second call does nothing.
     */
    private void hideDialog() {
        try {
            if (popupProgressDailog != null) {
                popupProgressDailog.dismiss();
                popupProgressDailog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks from the scroll handler are routed through onCustomItemClick to onCustomClick. The
     * handler is always marked global, whatever the isGlobal argument held.
     */
    private void setDataInView() {
        PaidResultScrollHandler handler = new PaidResultScrollHandler(activity, sectionResults, serverTestResultBean, new PaidResultScrollHandler.OnCustomClick() {
            @Override
            public void onCustomClick(int position) {
                onCustomItemClick(position);
            }
        });
        handler.setFragment(this);
        handler.setGlobal(true);
        handler.setView(view.findViewById(R.id.ll_main_view));
        handler.init();
    }

    /**
     * Integer division happens before the conversion to float. For example, 7 of 30 gives 700 / 30
     * = 23, returned as 23.0.
     */
    private float getPercentage(int count, int totalCount) {
        return (count * 100) / totalCount;
    }

    /**
     * Numbers each section result by its position and returns a new list with a placeholder entry
     * (model id 1) after the first section. For example, three sections give [s0, placeholder, s1,
     * s2].
     */
    private List<PaidSectionResult> getChildWithAds() {
        List<PaidSectionResult> paidSectionResults = new ArrayList<PaidSectionResult>();
        if (sectionResults != null) {
            int length = sectionResults.size();
            for (int index = 0; index < length; index++) {
                sectionResults.get(index).setPosition(index);
                paidSectionResults.add((PaidSectionResult) sectionResults.get(index));
                if (index == 0) {
                    PaidSectionResult paidSectionResult = new PaidSectionResult();
                    paidSectionResult.setModelId(1);
                    paidSectionResults.add(paidSectionResult);
                }
            }
        }
        return paidSectionResults;
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds. For example, 125500 ms gives 2
     * min and 125 − 120 = 5 sec, "2 min : 5 sec". Zero or negative input gives "0 min : 0 sec".
     * Callers cast doubles to long, which drops fractions.
     */
    private String getTime(long millisecond) {
        if (millisecond > 0) {
            return String.format(Locale.ENGLISH, "%d min : %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(millisecond),
                    TimeUnit.MILLISECONDS.toSeconds(millisecond) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisecond)));
        } else {
            return "0 min : 0 sec";
        }
    }

    /**
     * Any failure to parse the raw result ends the flow with "No Data" instead of computing.
     */
    private void handleRawData() {
        try {
            paidResult = ConfigManager.getGson().fromJson(testResultBean.getRawData(), PaidResult.class);
            computeResult();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showNoData();
        }catch (Exception e){
            e.printStackTrace();
            showNoData();
        }
    }

    /**
     * Expects a serializable PaidResult under "data"; "type" defaults to true when absent. The
     * chart colors and database helper are set up here, before any result is computed.
     */
    private void initDataFromArgs() {
        paidResult = (PaidResult) getArguments().getSerializable("data");
        mockTestId = paidResult.getMockId();
        isGlobal = getArguments().getBoolean("type",true);
        colorGreen = SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, activity);
        colorRed = SupportUtil.getColor(R.color.wrong_red, activity);
        colorYellow = SupportUtil.getColor(R.color.paid_mcq_graph_yellow, activity);
        dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        reAttemptCheck();
    }

    /**
     * The titles list is built alongside sectionResults, so a row's position is also a valid index
     * into sectionResults.
     */
    private void initDlgView() {
        RecyclerView iconListView = view.findViewById(R.id.rv_section);
        iconListView.setLayoutManager(new LinearLayoutManager(activity));

        CategoryListAdapter categoryListAdapter = new CategoryListAdapter(sectionListTitles, this , R.layout.paid_item_list_image_text);
        categoryListAdapter.setTextual(true);
        iconListView.setAdapter(categoryListAdapter);
    }

    /**
     * activity must be set before initDataFromArgs, which uses it for colors and the database
     * helper.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_activity_paid_result, container, false);
        activity = getActivity();
        initDataFromArgs();
        checkUserResultWithMCQData();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Opens the section detail screen for a position, after checking that the position fits
     * sectionResults and that its mapped category exists. The category id is taken through
     * sectionIndices, because skipped sections make positions differ from category indices. If the
     * test is not stored, it is downloaded first.
     */
    @Override
    public void onCustomClick(int position) {

        if (isDownloaded()) {
            if (position >= 0 && sectionResults != null && position < sectionResults.size() &&
                    paidResult.getTestCats() != null && paidResult.getTestCats().size() > sectionIndices.get(position) &&
                    paidResult.getTestCats().get(sectionIndices.get(position)) != null) {
                Intent intent = new Intent(activity, PaidSectionResultActivity.class);
                intent.putExtra("data" , paidResult);
                intent.putExtra("list", SupportUtil.getSectionResults(sectionResults));
                intent.putExtra("position" , position);
                intent.putExtra("cat_id", paidResult.getTestCats().get(sectionIndices.get(position)).getId());
                activity.startActivity(intent);
            }
        } else {
            downloadedMCQ(position);
        }
    }

    @Override
    public void onCustomItemClick(int position) {
        onCustomClick(position);
    }

    /**
     * On a successful download this calls onCustomClick again for the same position. A failed
     * download does nothing.
     */
    private void downloadedMCQ(final int position) {
        SupportUtil.downloadMockTest(mockTestId, new SupportUtil.DownloadMCQ() {
            @Override
            public void onResult(boolean success, PaidMockTest mockTest) {
                if (success) {
                    onCustomClick(position);
                }
            }
        },activity);
    }

    /**
     * Removes pending retry runnables so getUserResult is not called after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns the field written by the callable passed to callDBFunction; the value reflects that
     * database lookup.
     */
    private boolean isDownloaded() {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                isDownloaded = dbHelper.isPaidMockDownloaded(mockTestId);
                return null;
            }
        });
        return isDownloaded;
    }

    /**
     * Reports "Resume" when the mock id is in the stored resume list and "Re-Attempt" otherwise,
     * including when the list could not be loaded. The answer goes to the host listener once the
     * async task completes.
     */
    public void fetchDataFromDB(final Integer mockTestId) {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (testResumeList == null) {
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            testResumeList = dbHelper.fetchPaidTestResume();
                            return null;
                        }
                    });
                }
                if (testResumeList != null) {
                    HashSet<Integer> set = new HashSet<Integer>(testResumeList);
                    if (set.contains(mockTestId)) {
                        return true;
                    }
                }
                return false;
            }

        }, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean aBoolean) {
                if (mListener != null) {
                    if (aBoolean) {
                        mListener.onTestStatusUpdate("Resume");
                    } else {
                        mListener.onTestStatusUpdate("Re-Attempt");
                    }
                }
            }
        });
    }

    /**
     * Opens the mock again with its package details and finishes the host activity. It does
     * nothing when the package title is null.
     */
    public void onReAttemptClick(){
        if (paidResult != null) {
            int mockId = paidResult.getMockId();
            int packageId = paidResult.getPackageId();
            String title = paidResult.getPackageTitle();
            if (title!=null) {
                SupportUtil.openMock(mockId, this.activity, title, packageId, true);
                if (getActivity()!=null){
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * A refresh only re-checks the resume status; the displayed result is not recomputed.
     */
    @Override
    public void onRefreshFragment() {
        reAttemptCheck();
    }

    /**
     * Skipped when no database helper is available, so the host then receives no status update.
     */
    private void reAttemptCheck(){
        if (dbHelper !=null){
            fetchDataFromDB(mockTestId);
        }
    }
    /**
     * Opens the first displayed section, using the same checks and download path as a list click.
     */
    public void onSolutionClick(){
        onCustomClick(0);
    }

    /**
     * The status listener is set only when the host context implements OnTestStatus; otherwise
     * status updates are dropped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTestStatus){
            mListener = (OnTestStatus)context;
        }
    }

    /**
     * Receives "Resume" or "Re-Attempt" from fetchDataFromDB.
     */
    public interface OnTestStatus{
        void onTestStatusUpdate(String status);
    }
}

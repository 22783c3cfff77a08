/*
 * Scores a finished paid mock test and shows the result, then optionally uploads it. onCreateView
 * reads the serialized result from the arguments and starts a background resume lookup.
 * computeResult loads the mock's questions off the calling thread, scores each section, and then
 * fills the scroll view and the section title list. Per-answer times add up in instance fields
 * across sections and are never reset. When isGlobal is set and login details are valid, a copy of
 * the result without its question lists is posted; a parsed reply replaces the view with a
 * RecyclerView and marks the stored result as synced.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.util.AdsPreferences;
import com.config.config.ConfigManager;
import com.config.util.Logger;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.task.TaskRunner;
import com.helper.widget.PopupProgress;
import com.login.LoginSdk;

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
import gk.mokerlib.paid.model.SectionTimeBean;
import gk.mokerlib.paid.model.ServerTestResultBean;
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

public class PaidResultFragment extends Fragment implements PaidResultAdapter.OnCustomClick, View.OnClickListener, CategoryListAdapter.OnCustomClick {

    /**
     * Set in onAttach only when the host context implements the interface; otherwise resume status
     * updates are dropped.
     */
    private GlobalResultFragment.OnTestStatus mListener;
    private View view;
    private Activity activity;
    private RecyclerView recyclerView;
    private PaidResultAdapter paidResultAdapter;
    private PaidResult paidResult;
    private PaidMockTest paidMockTest;
    /**
     * Filled by computeSectionData: index 0 is the net score as "x.xx/total", then total marks,
     * correct marks and wrong marks as plain strings.
     */
    private String header[] = new String[4];
    private ArrayList<PaidSectionResult> sectionResults;
    /**
     * Maps each position in sectionResults back to its index in paidResult.getTestCats(), because
     * sections without results are left out of sectionResults.
     */
    private ArrayList<Integer> sectionIndices;
    private DbHelper dbHelper;
    private AlertDialog popupProgress;
    private int mockTestId;
    /**
     * Cached list of mock ids that the database reports as resumable; it is loaded at most once
     * per fragment by fetchDataFromDB.
     */
    private List<Integer> testResumeList;
    private TimeDistributionBean timeDistributionBean;
    /**
     * Totals in milliseconds, as getTime reads them. They accumulate over every section during one
     * scoring pass, and skipAnsTIme is added to inside the question loop.
     */
    private double totalTimeTaken = 0;
    private double correctAnsTime = 0;
    private double wrongAnsTime = 0;
    private double skipAnsTIme = 0;
    private int colorGreen;
    private int colorRed;
    private int colorYellow;
    private BaseResultBean baseResultBean;
    private ServerTestResultBean serverTestResultBean;
    private boolean isGlobal;
    private ArrayList<CategoryBean> sectionListTitles;

    public interface OnTestStatus {
        void onTestStatusUpdate(String status);
    }

    /**
     * view must be assigned before computeResult, because the completion callback looks up child
     * views in it. initDataFromArgs must run first so that paidResult, the colours and dbHelper
     * exist for the scoring pass.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.view = inflater.inflate(R.layout.paid_activity_paid_result, container, false);
        activity = getActivity();
        initDataFromArgs();
        computeResult();

        return view;
    }

    /**
     * Requires a PaidResult under "data"; a missing argument throws here. The colours are resolved
     * now because parseSectionData uses them for every pie chart. When "type" is absent, isGlobal
     * is true.
     */
    private void initDataFromArgs() {
        paidResult = (PaidResult) getArguments().getSerializable("data");
        mockTestId = paidResult.getMockId();
        isGlobal = getArguments().getBoolean("type", true);
        colorGreen = SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, activity);
        colorRed = SupportUtil.getColor(R.color.wrong_red, activity);
        colorYellow = SupportUtil.getColor(R.color.paid_mcq_graph_yellow, activity);
        dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        reAttemptCheck();
    }

    /**
     * The background step loads paidMockTest before computeResultData, because
     * getPaidQuestionsList reads it. If no DbHelper can be obtained, paidMockTest stays null and
     * every section is scored with no questions. The callback builds the views, closes the
     * progress dialog and then starts the upload.
     */
    public void computeResult() {
        showDialog("Computing Result....");
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (dbHelper == null) {
                    if (activity != null) {
                        dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
                    }
                }
                if (dbHelper != null) {
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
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
            public void onComplete(Void result) {
                setDataInView();
                initDlgView();
                hideDialog();
                sendUserResult();
            }
        });


    }

    /**
     * Fresh beans are created on each pass. computeSectionData must run before
     * initTimeDistributionData, since it fills the time accumulators and adds one SectionTimeBean
     * per scored section.
     */
    private void computeResultData() {

        serverTestResultBean = new ServerTestResultBean();

        sectionResults = new ArrayList<>(paidResult.getSectionCount());
        timeDistributionBean = new TimeDistributionBean();
        timeDistributionBean.setSectionTimeBeen(new ArrayList<SectionTimeBean>(paidResult.getSectionCount()));
        computeSectionData();

        initTimeDistributionData();

    }

    /**
     * A section is scored only when its category exists and its answer list is non-empty. For
     * example, if section 1 of three has no answers, sectionResults holds two entries,
     * sectionIndices is [0, 2], and the title list matches that order.
     */
    private void computeSectionData() {

        float correctMarks = 0;
        float wrongMarks = 0;
        float total_marks = 0;
        int correctAns = 0;
        int wrongAns = 0;
        int noOfQuestions = 0;

        int sectionCount = paidResult.getSectionCount();
        sectionListTitles = new ArrayList<>(sectionCount);
        sectionIndices = new ArrayList<>();
        for (int i = 0; i < sectionCount; i++) {
            if (paidResult.getTestCats() != null
                    && paidResult.getTestCats().size() > i
                    && paidResult.getTestCats().get(i) != null
                    && paidResult.getPaidMockTestResults().get(i) != null
                    && paidResult.getPaidMockTestResults() != null
                    && paidResult.getPaidMockTestResults().get(i).size() > 0) {
                PaidTestCat cat = paidResult.getTestCats().get(i);
                PaidSectionResult data = parseSectionData(cat, paidResult.getPaidMockTestResults().get(i), getPaidQuestionsList(i));
                sectionResults.add(data);
                sectionIndices.add(i);
                correctMarks += data.getCorrectMarks();
                wrongMarks += data.getWrongMarks();
                correctAns += data.getCorrect();
                wrongAns += data.getWrong();
                // Total marks and question counts come only from included sections, so a skipped
                // section adds nothing to the denominator of the overall score.
                total_marks = (total_marks + cat.getTestMarkes());
                noOfQuestions = noOfQuestions + cat.getNoOfQuestions();
                CategoryBean item = new CategoryBean();
                item.setCategoryName(cat.getTitle());
                sectionListTitles.add(item);

            }

        }

        // Example: correct marks 10.0, negative marks 2.5 and total 50 give "7.50/50". The total
        // is truncated to int.
        header[0] = String.format(Locale.ENGLISH, "%.2f/%d", (correctMarks - wrongMarks), ((int) total_marks));
        header[1] = "" + total_marks;
        header[2] = "" + correctMarks;
        header[3] = "" + wrongMarks;

        // The string list order is fixed: correct marks, correct count, wrong marks, wrong count,
        // net score, then unanswered count. The unanswered count is derived as, for example, 25
        // questions − 5 wrong − 12 correct = "8".
        baseResultBean = new BaseResultBean();
        baseResultBean.setStringList(new ArrayList<String>(6));


        baseResultBean.getStringList().add(correctMarks + "");

        baseResultBean.getStringList().add(correctAns + "");

        baseResultBean.getStringList().add(wrongMarks + "");
        baseResultBean.getStringList().add(wrongAns + "");


        baseResultBean.getStringList().add(String.format(Locale.ENGLISH, "%.2f/%d", (correctMarks - wrongMarks), ((int) total_marks)));

        baseResultBean.getStringList().add((noOfQuestions - wrongAns - correctAns) + "");

        serverTestResultBean.setBaseResultBean(baseResultBean);
    }

    /**
     * Pairs the i-th answer with the i-th question, so the question list must be at least as long
     * as the answer list. If either list is null or empty, everything stays zero and the section
     * still gets a result, a time entry and an all-zero pie.
     */
    private PaidSectionResult parseSectionData(PaidTestCat cat, List<PaidMockTestResult> paidMockTestResults, List<PaidQuestion> paidQuestions) {
        PaidSectionResult result = new PaidSectionResult();

        result.setTitle(cat.getTitle());
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(4);
        double correctMarks = 0;
        double wrongMarks = 0;
        int correctAns = 0;
        int wrongAns = 0;
        int unattended = 0;
        double correctAnsTime = 0;
        double wrongAnsTime = 0;
        int type;
        double totalTime = 0;


        // totalTime includes every answer, including skipped ones, so section time is the sum of
        // correct, wrong, unattended and skipped times.
        if (paidMockTestResults != null && paidMockTestResults.size() > 0 && paidQuestions != null && paidQuestions.size() > 0) {
            for (int i = 0; i < paidMockTestResults.size(); i++) {
                PaidMockTestResult mockTestResult = paidMockTestResults.get(i);
                PaidQuestion question = paidQuestions.get(i);
                totalTime += mockTestResult.getTimeTaken();

                // a status of 20 or more marks the question as skipped
                if (mockTestResult.getStatus() < 20) {
                    // Question type picks the comparison: type 1 compares the status code with
                    // getActualAns, type 3 compares text answers, and any other type is parsed as
                    // a number.
                    type = question.getQuestType();
                    if (type == 1) {
                        // A status below 7 is compared directly with getActualAns. A status from 7
                        // to 19 counts as unattended, and its time is added to no category.
                        if (mockTestResult.getStatus() < 7) {
                            if (mockTestResult.getStatus() == mockTestResult.getActualAns()) {
                                correctAns++;
                                correctMarks += question.getQuestMarks();
                                correctAnsTime = correctAnsTime + mockTestResult.getTimeTaken();
                            } else {
                                wrongAns++;
                                wrongAnsTime += mockTestResult.getTimeTaken();
                                wrongMarks += question.getQuestNegitive();
                            }
                        } else {
                            unattended++;
                        }

                    } else if (type == 3) {
                        try {
                            // Both the given and expected multi answers must be non-blank. A match
                            // is trimmed and ignores case, so " AC " equals "ac".
                            if (!TextUtils.isEmpty(mockTestResult.getMulti_mcq_answer()) && !TextUtils.isEmpty(mockTestResult.getMulti_mcq_answer().trim())
                                    && !TextUtils.isEmpty(question.getMultiMcqAnswer()) && !TextUtils.isEmpty(question.getMultiMcqAnswer().trim())
                                    && !TextUtils.isEmpty(mockTestResult.getMulti_mcq_answer()) && !TextUtils.isEmpty(mockTestResult.getMulti_mcq_answer().trim())) {
                                String correctAnswer = question.getMultiMcqAnswer().trim();
                                if (mockTestResult.getMulti_mcq_answer().trim().equalsIgnoreCase(correctAnswer)) {
                                    correctAns++;
                                    correctMarks += question.getQuestMarks();
                                    correctAnsTime = correctAnsTime + mockTestResult.getTimeTaken();
                                } else {
                                    wrongAns++;
                                    wrongAnsTime += mockTestResult.getTimeTaken();
                                    wrongMarks += question.getQuestNegitive();
                                }
                            } else {
                                unattended++;
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            unattended++;
                        }
                    } else {
                        // Numeric answers are compared after formatting both sides with at most
                        // four fraction digits. For example, "2.50" and "2.5" both become "2.5"
                        // and match.
                        try {
                            if (!TextUtils.isEmpty(mockTestResult.getSubjectiveAnswer()) && !TextUtils.isEmpty(mockTestResult.getSubjectiveAnswer().trim())
                                    && !TextUtils.isEmpty(question.getSubjectiveAnswerEng()) && !TextUtils.isEmpty(question.getSubjectiveAnswerEng().trim())) {
                                try {


                                    String correctAnswer = df.format(Float.parseFloat(question.getSubjectiveAnswerEng().trim()));
                                    String givenAnswer = df.format(Float.parseFloat(mockTestResult.getSubjectiveAnswer().trim()));
                                    if (givenAnswer.equalsIgnoreCase(correctAnswer)) {
                                        correctAns++;
                                        correctMarks += question.getQuestMarks();
                                        correctAnsTime = correctAnsTime + mockTestResult.getTimeTaken();
                                    } else {
                                        wrongAns++;
                                        wrongAnsTime += mockTestResult.getTimeTaken();
                                        wrongMarks += question.getQuestNegitive();
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    wrongAns++;
                                    wrongAnsTime += mockTestResult.getTimeTaken();
                                    wrongMarks += question.getQuestNegitive();
                                }
                            } else {
                                unattended++;
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            unattended++;
                        }
                    }

                } else {
                    unattended++;
                    skipAnsTIme = skipAnsTIme + mockTestResult.getTimeTaken();
                }

            }
        }//if
        // Folds this section's local totals into the fragment-wide accumulators that
        // initTimeDistributionData later formats.
        this.totalTimeTaken = this.totalTimeTaken + totalTime;
        this.correctAnsTime = this.correctAnsTime + correctAnsTime;
        this.wrongAnsTime = this.wrongAnsTime + wrongAnsTime;


        result.setCorrect(correctAns);
        result.setWrong(wrongAns);
        result.setUnattended(unattended);
        // Casting to long drops fractional milliseconds before formatting.
        result.setCorrectAnsTime(getTime((long) correctAnsTime));
        result.setWrongAnsTime(getTime((long) wrongAnsTime));
        result.setCorrectMarks(correctMarks);
        result.setWrongMarks(wrongMarks);
        // Example: correct marks 8.0, negative marks 1.5 and 20 section marks give "6.50/20".
        result.setScore(String.format(Locale.ENGLISH, "%.2f/%d", (correctMarks - wrongMarks), cat.getTestMarkes()));
        String time = getTime((long) totalTime);
        result.setTime(time);
        SectionTimeBean timeBean = new SectionTimeBean(time, cat.getTitle());
        timeDistributionBean.getSectionTimeBeen().add(timeBean);

        // Percentages are taken against the category's declared question count, not the number of
        // answers, and use integer division. For example, 7 of 30 gives 23, so the three slices
        // can sum to less than 100.
        float correctPer = getPercentage(correctAns, cat.getNoOfQuestions());
        float wrongPer = getPercentage(wrongAns, cat.getNoOfQuestions());
        float unAttendedPer = getPercentage(unattended, cat.getNoOfQuestions());

        Logger.e("parseSectionData", "correct : " + correctPer);
        Logger.e("parseSectionData", "wrong : " + wrongPer);
        Logger.e("parseSectionData", "unAttended : " + unAttendedPer);

        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(correctPer, ""));
        entries.add(new PieEntry(wrongPer, ""));
        entries.add(new PieEntry(unAttendedPer, ""));
        PieDataSet pieDataSet = new PieDataSet(entries, result.getTitle());
        // The colour order must match the entry order: green for correct, red for wrong, yellow
        // for unattended.
        pieDataSet.setColors(colorGreen, colorRed, colorYellow);
        result.setPieData(new PieData(pieDataSet));
        return result;
    }

    /**
     * Returns 0 when either value is zero or negative, which avoids dividing by zero. Example: 2
     * of 3 gives 200/3 = 66 before the float conversion.
     */
    private float getPercentage(int number, int total) {
        if (total > 0 && number > 0) {
            return (number * 100) / total;
        }
        return 0;
    }

    /**
     * This is the first, local rendering, with global mode off. Item clicks from the handler go
     * through onCustomItemClick, so they get the same range check as other clicks.
     */
    private void setDataInView() {
        PaidResultScrollHandler handler = new PaidResultScrollHandler(activity, sectionResults, serverTestResultBean, new PaidResultScrollHandler.OnCustomClick() {
            @Override
            public void onCustomClick(int position) {
                onCustomItemClick(position);
            }
        });
        handler.setFragment(PaidResultFragment.this);
        handler.setGlobal(false);
        handler.setView(view.findViewById(R.id.ll_main_view));
        handler.init();
    }

    /**
     * Used only after a successful server reply; it replaces the handler-driven layout with an
     * adapter over rv_sec.
     */
    private void setDataInView1() {
        paidResultAdapter = new PaidResultAdapter(activity, getChildWithAds(), serverTestResultBean, this);
        recyclerView = view.findViewById(R.id.rv_sec);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(paidResultAdapter);
    }

    /**
     * Each section gets its index in sectionResults as its position. When ads are enabled, a
     * placeholder with model id 1 follows the first section. Example: three sections give [s0, ad,
     * s1, s2], with positions 0, 1 and 2 on the sections.
     */
    private List<PaidSectionResult> getChildWithAds() {

        List<PaidSectionResult> children = new ArrayList<>();
        int size = sectionResults.size();
        for (int i = 0; i < size; i++) {
            sectionResults.get(i).setPosition(i);
            children.add(sectionResults.get(i));
            if (i == 0 && activity != null && AdsPreferences.isAdsEnabled(activity)) {
                PaidSectionResult holder = new PaidSectionResult();
                holder.setModelId(1);
                children.add(holder);
            }
        }

        return children;
    }

    @Override
    public void onCustomClick(int pos) {
        // pos is an index into sectionResults, not into the adapter list with ads; out-of-range
        // values are ignored. The detail screen receives the whole result, the section list and
        // the matching category id.
        if (pos >= 0 && pos < sectionResults.size()) {
            Intent intent = new Intent(activity, PaidSectionResultActivity.class);
            intent.putExtra("data", paidResult);
            intent.putExtra("list", SupportUtil.getSectionResults(sectionResults));
            intent.putExtra("position", pos);
            // sectionIndices maps pos to its index in getTestCats(), as sections may have been
            // skipped while building sectionResults.
            intent.putExtra("cat_id", paidResult.getTestCats().get(sectionIndices.get(pos)).getId());
            activity.startActivity(intent);
        }

    }

    /**
     * Routes title-list and scroll-handler clicks through the same checked path.
     */
    @Override
    public void onCustomItemClick(int pos) {
        onCustomClick(pos);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Maps section indices 0 to 4 onto cat1 to cat5. Any other index, or missing mock data,
     * returns null, which leaves that section scored as all zeros.
     */
    private List<PaidQuestion> getPaidQuestionsList(int catNo) {
        switch (catNo) {
            case 0:
                if (paidMockTest != null && paidMockTest.getCat1() != null) {
                    return paidMockTest.getCat1().getPaidQuestions();
                }
                break;
            case 1:
                if (paidMockTest != null && paidMockTest.getCat2() != null) {
                    return paidMockTest.getCat2().getPaidQuestions();
                }
                break;
            case 2:
                if (paidMockTest != null && paidMockTest.getCat3() != null) {
                    return paidMockTest.getCat3().getPaidQuestions();
                }
                break;
            case 3:
                if (paidMockTest != null && paidMockTest.getCat4() != null) {
                    return paidMockTest.getCat4().getPaidQuestions();
                }
                break;
            case 4:
                if (paidMockTest != null && paidMockTest.getCat5() != null) {
                    return paidMockTest.getCat5().getPaidQuestions();
                }
                break;
        }
        return null;
    }

    /**
     * If the popup cannot be shown, the failure is only logged and popupProgress keeps its earlier
     * value, so hideDialog may find nothing to dismiss.
     */
    private void showDialog(String message) {
        try {
            popupProgress = PopupProgress.newInstance(getContext(), message).setCancelable(false).show(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the local result is built and again when the server replies, so it can run more
     * than once for one dialog.
     */
    private void hideDialog() {
        if (popupProgress != null) {
            popupProgress.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GlobalResultFragment.OnTestStatus) {
            mListener = (GlobalResultFragment.OnTestStatus) context;
        }
    }//onAttach

    /**
     * Runs only when initDataFromArgs obtained a DbHelper; otherwise the host never gets a status
     * update.
     */
    private void reAttemptCheck() {
        if (dbHelper != null) {
            fetchDataFromDB(mockTestId);
        }
    }//reAttemptCheck

    /**
     * The background step reads the resume list from the database only if it is not cached yet.
     * The callback reports "Resume" when the mock id is in that list and "Re-Attempt" otherwise,
     * including when the list could not be loaded.
     */
    public void fetchDataFromDB(final Integer id) {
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
                    HashSet<Integer> set = new HashSet<>(testResumeList);
                    if (set.contains(id)) {
                        return true;
                    }
                }
                return false;
            }
        }, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean result) {
                if (mListener != null) {
                    if (result) {
                        mListener.onTestStatusUpdate("Resume");
                    } else {
                        mListener.onTestStatusUpdate("Re-Attempt");
                    }
                }
            }
        });
    }

    /**
     * Must run after computeSectionData has filled the accumulators, and after
     * serverTestResultBean has been created, because the bean is attached to it.
     */
    private void initTimeDistributionData() {
        timeDistributionBean.setTotalTime(getTime((long) totalTimeTaken));
        timeDistributionBean.setCorrectAnsTime(getTime((long) correctAnsTime));
        timeDistributionBean.setWrongAnsTime(getTime((long) wrongAnsTime));
        timeDistributionBean.setSkippedAnsTime(getTime((long) skipAnsTIme));
        serverTestResultBean.setTimeDistributionBean(timeDistributionBean);
    }

    /**
     * Converts milliseconds into whole minutes plus remaining seconds. For example, 125000 gives 2
     * minutes and 125 − 120 = 5 seconds, so "2 min : 5 sec". Zero or negative values give the
     * fixed zero string.
     */
    private String getTime(long duration) {
        if (duration > 0) {
            return String.format(Locale.ENGLISH, "%d min : %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
            );
        }
        return "0 min : 0 sec";
    }

    /**
     * Opens the first scored section; with no scored sections, the range check in onCustomClick
     * does nothing.
     */
    public void onSolutionClick() {
        onCustomClick(0);
    }

    /**
     * Nothing happens unless a result is loaded and it carries a package title.
     */
    public void onReAttemptClick() {
        if (paidResult != null) {
            int testId = paidResult.getMockId();
            int packageId = paidResult.getPackageId();
            String title = paidResult.getPackageTitle();
            if (title != null) {
                SupportUtil.openMock(testId, activity, title, packageId, true);
            }
        }
    }

    private void sendUserResult() {
        // Uploading happens only in global mode with valid login details; otherwise the locally
        // computed view stays as it is.
        if (isGlobal && MockerPaidSdk.isValidLoginDetails()) {
            String data = createJSON();
            Map<String, String> map = new HashMap<>(3);
            map.put("application_id", activity.getPackageName());
            map.put("data", data);
            map.put("is_practice_test", "1");
            map.put("user_id", LoginSdk.getInstance().getUserId());

            ConfigManager configManager = MockerPaidSdk.getInstance(activity).getConfigManager();
            configManager.getData(2
                    , "gk_paid", "save-user-test-result", map, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String data) {
                            hideDialog();
                            if (success && !SupportUtil.isEmptyOrNull(data)) {
                                try {
                                    // The server bean replaces the local one only when it carries
                                    // a test result. The local time distribution and base counts
                                    // are copied onto it, and the stored result is marked synced
                                    // only after that. A failed call, an empty body or a JSON
                                    // error leaves the local view unchanged.
                                    ServerTestResultBean testResultBean = ConfigManager.getGson().fromJson(data, ServerTestResultBean.class);
                                    if (testResultBean != null && testResultBean.getTestResultBean() != null) {
                                        serverTestResultBean = testResultBean;
                                        serverTestResultBean.setTimeDistributionBean(timeDistributionBean);
                                        serverTestResultBean.setBaseResultBean(baseResultBean);
                                        setDataInView1();
                                        paidResultAdapter.setGlobal(true);
                                        syncResult();
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The title list is filled in the same loop as sectionResults, so a clicked title position is
     * also a valid index for onCustomClick.
     */
    private void initDlgView() {
        RecyclerView listGroupTitle = view.findViewById(R.id.rv_section);
        listGroupTitle.setLayoutManager(new LinearLayoutManager(activity));
        CategoryListAdapter listAdapter = new CategoryListAdapter(sectionListTitles, PaidResultFragment.this, R.layout.paid_item_list_image_text);
        listAdapter.setTextual(true);
        listGroupTitle.setAdapter(listAdapter);


    }

    /**
     * Serialises the copy returned by getClone after clearing each category's question list, so
     * the upload carries answers without question bodies. If cloning fails, null is returned and
     * sent as the data value.
     */
    private String createJSON() {
        Gson gson = new Gson();
        String s = null;
        try {
            PaidResult item = paidResult.getClone();
            for (int i = 0; i < item.getTestCats().size(); i++) {
                item.getTestCats().get(i).setPaidQuestions(null);
            }
            s = gson.toJson(item);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Uses a freshly fetched DbHelper to flag the stored result, by its row id, as already sent to
     * the server.
     */
    private void syncResult() {
        DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.resultIsSynced(paidResult.getId());
                return null;
            }
        });
    }
}

/*
 * Shows the worked solutions of one paid mock-test result, one section at a time, split into tabs
 * by outcome. initDataFromArgs reads the result and section list from the launching Intent and
 * picks a data helper. testCatFromDB then loads that section's questions in the background. On
 * completion, getAllData pairs each question with the user's answer at the same index and sorts
 * the pairs into Correct, Incorrect and Unattempted, plus Visited when the counts leave a gap.
 * Each bucket becomes a tab and a SectionResultFragment whose data goes through the shared
 * AdvSolutionDataHolderMap under the bucket title. The section spinner and the language menu
 * rebuild or refresh those fragments.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.helper.task.TaskRunner;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.fragment.SectionResultFragment;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.PaidTestCat;
import gk.mokerlib.paid.tasks.TaskFetchMockTest;
import gk.mokerlib.paid.util.AdvSolutionDataHolder;
import gk.mokerlib.paid.util.AdvSolutionDataHolderMap;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Acts as the spinner's selection listener and as the language dialog's callback
 * (onCustomResponse), so both section changes and language changes arrive here.
 */
public class PaidSectionResultActivity extends BaseAdAppCompatActivity implements SupportUtil.OnCustomResponse, AdapterView.OnItemSelectedListener {
    /**
     * Questions of the current section in database order; index i is expected to match index i of
     * paidMockTestResultList, and every bucket method depends on that pairing.
     */
    ArrayList<PaidQuestion> paidQuestionsList;
    private MenuItem menuLang;
    private boolean isLangEng;
    private DbHelper dbHelper;
    private PaidResult paidResult;
    /**
     * Category id passed to the database query; it starts from the "cat_id" extra and is replaced
     * by the chosen section's PaidTestCat id in refreshList.
     */
    private int secId;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * The current section's answers, rebuilt by updateSectionResult whenever the section changes.
     */
    ArrayList<PaidMockTestResult> paidMockTestResultList;
    private PaidSectionResult paidSectionResult;
    private LanguageData mLanguageData;
    private Spinner spSec;
    /**
     * Titles of the sections that have answers; it runs in parallel with sectionIndices, so entry
     * k of both lists describes the same spinner row.
     */
    private List<String> sectionsName;
    /**
     * Maps a spinner row to the section's index in paidResult, because sections without answers
     * are left out of the spinner.
     */
    private List<Integer> sectionIndices;
    /**
     * Spinner row of the section on screen, which also indexes paidSectionResultList.
     */
    private int position;
    /**
     * Page count from getSectionCount, used as the adapter size, the offscreen page limit and the
     * bound in refreshAllData; it is computed once in initDataFromArgs.
     */
    private int sectionCount;
    /**
     * Stays null until refreshList runs, and is passed to each fragment as "sectionName".
     */
    private String currentSectionName;
    private int secPosition;
    private List<PaidSectionResult> paidSectionResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupportUtil.setStatusBarColor(this);
        setContentView(R.layout.paid_frag_paid_section_result);
        initToolBarDefault(this);
        // initDataFromArgs must come before testCatFromDB, because it sets dbHelper, secId,
        // paidResult and sectionCount, which the load and the tab building read.
        initDataFromArgs();
        testCatFromDB(false);
    }

    /**
     * Sets "Solutions" as the title, installs the toolbar as the action bar with an up arrow, and
     * makes the navigation icon close the screen.
     */
    public void initToolBarDefault(AppCompatActivity activity) {
        Toolbar toverlart = findViewById(R.id.toolbar);
        toverlart.setTitle("Solutions");
        activity.setSupportActionBar(toverlart);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toverlart.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initDataFromArgs() {
        // Both extras are Serializable: "data" holds the whole result and "list" holds per-section
        // summaries in spinner order.
        paidResult = (PaidResult) getIntent().getSerializableExtra("data");
        paidSectionResultList = (ArrayList<PaidSectionResult>) getIntent().getSerializableExtra("list");
        secId = getIntent().getIntExtra("cat_id", 0);
        position = getIntent().getIntExtra("position", 0);
        // The list is indexed before the checks below, so the "list" extra must be present and
        // hold an entry at "position".
        paidSectionResult = paidSectionResultList.get(position);

        // finish() only schedules closing, so the method returns after the toast.
        if (paidResult == null || secId == 0 ||
                paidResult.getPaidMockTestResults() == null || paidResult.getPaidMockTestResults().size() < 1) {
            SupportUtil.showToastCentre(PaidSectionResultActivity.this, "Error, please try again");
            finish();
            return;
        }

        // Uses the SDK's database object when there is one, and otherwise falls back to the
        // DbHelper singleton.
        if (MockerPaidSdk.getInstance(this) == null || MockerPaidSdk.getInstance(this).getDBObject() == null) {
            dbHelper = DbHelper.getInstance(this);
        } else {
            dbHelper = MockerPaidSdk.getInstance(this).getDBObject();
        }
        // The stored language choice is read here and again on every language change or resume.
        isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        // Section names and indices are built before updateSectionResult, which needs
        // sectionIndices to translate position.
        getSectionNames();
        updateSectionResult(position);
        // Counts from the initially chosen section, because paidSectionResult was set from
        // position above.
        sectionCount = getSectionCount();
    }

    /**
     * Counts the pages to expect: one base page, one for each nonzero correct, wrong or unattended
     * count, and one more for Visited. Example: correct 3, wrong 0, unattended 2 gives 1+1+1+1 =
     * 4. The result is between 2 and 5.
     */
    private int getSectionCount() {
        int c = 1;
        if (paidSectionResult.getCorrect() > 0) {
            c++;
        }
        if (paidSectionResult.getWrong() > 0) {
            c++;
        }
        if (paidSectionResult.getUnattended() > 0) {
            c++;
        }
        c++; // sehemsa visited consider karega
        return c;
    }

    /**
     * Lists every section index below paidResult.getSectionCount() that has a non-null PaidTestCat
     * and a non-empty answer list. Example: sections 0..2 where section 1 has no answers gives
     * names [t0, t2] and indices [0, 2].
     */
    private void getSectionNames() {
        int c = paidResult.getSectionCount();
        sectionsName = new ArrayList<>();
        sectionIndices = new ArrayList<>();
        for (int i = 0; i < c; i++) {
            if (paidResult.getTestCats() != null && paidResult.getTestCats().size() > i) {
                if (paidResult.getTestCats().get(i) != null
                        && paidResult.getPaidMockTestResults().get(i) != null
                        && paidResult.getPaidMockTestResults() != null &&
                        paidResult.getPaidMockTestResults().get(i).size() > 0) {
                    PaidTestCat testCat = paidResult.getTestCats().get(i);
                    sectionsName.add(testCat.getTitle());
                    sectionIndices.add(i);
                }
            }
        }
    }

    /**
     * Switches to spinner row position: it copies that section's answers, takes its name and
     * summary, sets secId to the section's category id, and then reloads with update true, so the
     * spinner is kept and only the tabs are rebuilt.
     */
    private void refreshList(int position) {
        updateSectionResult(position);
        currentSectionName = sectionsName.get(position);
        // The summary list is indexed by spinner row directly, while answers and categories go
        // through sectionIndices.
        PaidSectionResult paidSectionResult1 = paidSectionResultList.get(position);
        // Clears any stored chart data on the summary before it becomes current.
        paidSectionResult1.setPieData(null);
        paidSectionResult = paidSectionResult1;
        this.position = position;
        PaidTestCat testCat = paidResult.getTestCats().get(sectionIndices.get(position));
        this.secId = testCat.getId();
        testCatFromDB(true);
    }

    /**
     * Uses the SDK's context for the toast; only a toast is shown and the earlier tabs stay as
     * they were.
     */
    private void showNoData() {
        SupportUtil.showToastCentre(MockerPaidSdk.getInstance(this).getContext(), "Error in Section Data");
    }

    /**
     * Loads the question list for secId and the result's mock id off the main flow, then shows it
     * in the completion callback. update false means a first load that also builds the spinner.
     */
    public void testCatFromDB(final boolean update) {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The query runs inside dbHelper.callDBFunction, nested in the TaskRunner job.
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Copies the category's questions into a new list, so paidQuestionsList is
                        // a separate list from the one testCat returns.
                        PaidTestCat testCat = dbHelper.insertQueListForResult(secId, paidResult.getMockId());
                        if (testCat != null) {
                            paidQuestionsList = new ArrayList<>(testCat.getPaidQuestions().size());
                            paidQuestionsList.addAll(testCat.getPaidQuestions());
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // An empty or missing list shows the error toast and leaves the earlier tabs in
                // place.
                if (paidQuestionsList != null && paidQuestionsList.size() > 0) {
                    showData(update);
                    updateLanguage();
                } else {
                    showNoData();
                }
            }
        });
    }

    /**
     * The spinner is built only on the first load; a section change (update true) reuses it and
     * rebuilds only the tabs and pages.
     */
    private void showData(boolean update) {
        if (!update) {
            setupSpinnerData();
        }
        setDataInList(update);
    }

    /**
     * Removes the old tabs and builds a new adapter each time. Tabs and adapter pages are added in
     * pairs, so tab k and page k show the same bucket.
     */
    private void setDataInList(boolean update) {
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A tap on a tab moves the pager to the same index; the pager listener below does the
        // reverse for swipes.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                viewPager.setCurrentItem(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewpager);
        // Without this, a section change would add the new tabs after the old ones.
        tabLayout.removeAllTabs();
        setupViewPager(viewPager);
    }

    /**
     * The listener is set before the adapter and the selection, so the spinner's report of the
     * chosen row goes through onItemSelected to refreshList.
     */
    private void setupSpinnerData() {
        spSec = findViewById(R.id.sp_sec);
        spSec.setOnItemSelectedListener(this);
        updateSpinner();
        spSec.setSelection(position);
    }

    /**
     * Rebuilds the name lists first, so spinner rows line up with sectionIndices and
     * paidSectionResultList.
     */
    private void updateSpinner() {
        getSectionNames();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.paid_adapter_spinner_white, sectionsName);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSec.setAdapter(arrayAdapter);
    }

    /**
     * Builds a new adapter for the current section: three outcome pages from getAllData, then a
     * Visited page when the section summary leaves questions uncounted.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), sectionCount);
        int qSize = paidQuestionsList.size();
        getAllData(adapter);
        // Questions not counted as correct, unattended or wrong are taken as visited. Example: 25
        // questions with 10 correct, 6 unattended and 5 wrong gives 4, so a Visited tab is added.
        int visitedCount = qSize - (paidSectionResult.getCorrect() + paidSectionResult.getUnattended() + paidSectionResult.getWrong());
        if (visitedCount > 0) {
            getOnlyVisited(adapter, "Visited");
        }
        viewPager.setAdapter(adapter);
        // Keeping every page alive lets refreshAllData reach all the fragments when the language
        // changes.
        viewPager.setOffscreenPageLimit(sectionCount); // total no of fragments

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("viewPager", "onPageScrolled");

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setScrollPosition(position, 0, true);

                Log.e("viewPager", "onPageSelected");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("viewPager", "onPageScrollStateChanged");
            }
        });
    }

    /**
     * Sorts each index present in both lists into exactly one bucket, Correct, Incorrect or
     * Unattempted, by question type. It then adds three tab and page pairs in that order, each
     * labelled with its count.
     */
    private void getAllData(ViewPagerAdapter adapter) {
        int qSize = paidMockTestResultList.size();
        DecimalFormat decimalFormat = new DecimalFormat();
        // Numeric answers are compared as text after formatting to at most four decimals. Example:
        // key "2.50000" and answer "2.5" both format to "2.5" and match; 0.33333 and 0.33334 both
        // become "0.3333".
        decimalFormat.setMaximumFractionDigits(4);

        ArrayList<PaidQuestion> paidQuestionArrayList = new ArrayList<>();
        ArrayList<PaidMockTestResult> resultsList = new ArrayList<>();
        ArrayList<PaidQuestion> paidQuestionArrayListIn = new ArrayList<>();
        ArrayList<PaidMockTestResult> resultsListIn = new ArrayList<>();
        ArrayList<PaidQuestion> paidQuestionArrayListUn = new ArrayList<>();
        ArrayList<PaidMockTestResult> resultsListUn = new ArrayList<>();
        for (int i = 0; i < qSize; i++) {
            if (paidMockTestResultList.size() > i
                    && paidQuestionsList.size() > i) {

                // Statuses of 20 and above are never graded and go to Unattempted; getOnlyVisited
                // later also lists those above 20 under Visited.
                if (paidMockTestResultList.get(i).getStatus() < 20) {
                    // Type 1 is graded by status: below 7 it is compared with getActualAns, and
                    // from 7 up to 19 it counts as unattempted.
                    if (paidQuestionsList.get(i).getQuestType() == 1) {
                        if (paidMockTestResultList.get(i).getStatus() < 7) {
                            if (paidMockTestResultList.get(i).getStatus() == paidMockTestResultList.get(i).getActualAns()) {
                                resultsList.add(paidMockTestResultList.get(i));
                                paidQuestionArrayList.add(paidQuestionsList.get(i));
                            } else {
                                resultsListIn.add(paidMockTestResultList.get(i));
                                paidQuestionArrayListIn.add(paidQuestionsList.get(i));
                            }
                        } else {
                            resultsListUn.add(paidMockTestResultList.get(i));
                            paidQuestionArrayListUn.add(paidQuestionsList.get(i));
                        }
                    } else if (paidQuestionsList.get(i).getQuestType() == 3) {
                        try {
                            if (TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer())
                                    || TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer().trim())
                                    || TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer())
                                    || TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer().trim())) {
                                resultsListUn.add(paidMockTestResultList.get(i));
                                paidQuestionArrayListUn.add(paidQuestionsList.get(i));
                            } else {
                                String newAnswer = paidQuestionsList.get(i).getMultiMcqAnswer().trim();
                                if (paidMockTestResultList.get(i).getMulti_mcq_answer().trim().equalsIgnoreCase(newAnswer)) {
                                    resultsList.add(paidMockTestResultList.get(i));
                                    paidQuestionArrayList.add(paidQuestionsList.get(i));
                                } else {
                                    resultsListIn.add(paidMockTestResultList.get(i));
                                    paidQuestionArrayListIn.add(paidQuestionsList.get(i));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultsListUn.add(paidMockTestResultList.get(i));
                            paidQuestionArrayListUn.add(paidQuestionsList.get(i));
                        }
                    } else {
                        // Other types are numeric; a blank user answer or a blank key counts as
                        // unattempted.
                        if (TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer())
                                || TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer().trim())
                                || TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng())
                                || TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng().trim())) {
                            resultsListUn.add(paidMockTestResultList.get(i));
                            paidQuestionArrayListUn.add(paidQuestionsList.get(i));
                        } else {
                            try {
                                float subjectiveAns = Float.parseFloat(paidQuestionsList.get(i).getSubjectiveAnswerEng().trim());
                                String newAnswer = decimalFormat.format(subjectiveAns);
                                float userAns = Float.parseFloat(paidMockTestResultList.get(i).getSubjectiveAnswer().trim());
                                if (decimalFormat.format(userAns).equalsIgnoreCase(newAnswer)) {
                                    resultsList.add(paidMockTestResultList.get(i));
                                    paidQuestionArrayList.add(paidQuestionsList.get(i));
                                } else {
                                    resultsListIn.add(paidMockTestResultList.get(i));
                                    paidQuestionArrayListIn.add(paidQuestionsList.get(i));
                                }
                            } catch (NumberFormatException e1) {
                                e1.printStackTrace();
                                resultsListIn.add(paidMockTestResultList.get(i));
                                paidQuestionArrayListIn.add(paidQuestionsList.get(i));
                            }
                        }
                    }
                } else {
                    resultsListUn.add(paidMockTestResultList.get(i));
                    paidQuestionArrayListUn.add(paidQuestionsList.get(i));
                }
            }
        }
        // Each tab is added before its page, and insertFrag stores the bucket's data under the
        // same title the fragment receives.
        addTab(tabLayout, R.layout.paid_layout_tab_correct, "Correct" + " (" + paidQuestionArrayList.size() + ")");
        insertFrag(adapter, paidQuestionArrayList, resultsList, "Correct");

        addTab(tabLayout, R.layout.paid_layout_tab_incorrect, "Incorrect" + " (" + paidQuestionArrayListIn.size() + ")");
        insertFrag(adapter, paidQuestionArrayListIn, resultsListIn, "Incorrect");

        addTab(tabLayout, R.layout.paid_layout_tab_unattempt, "Unattempted" + " (" + paidQuestionArrayListUn.size() + ")");
        insertFrag(adapter, paidQuestionArrayListUn, resultsListUn, "Unattempted");

    }

    /**
     * Stores the bucket's questions and answers in the shared map under title, which replaces any
     * earlier bucket with that title. It then creates a fragment whose arguments carry the mock
     * id, the same title and the section name, and appends it to the adapter.
     */
    private void insertFrag(ViewPagerAdapter adapter, ArrayList<PaidQuestion> paidQuestionArrayList, ArrayList<PaidMockTestResult> resultsList, String title) {
        AdvSolutionDataHolder advSolutionDataHolder = new AdvSolutionDataHolder();
        advSolutionDataHolder.setPaidQuestions(paidQuestionArrayList);
        advSolutionDataHolder.setPaidMockTestResults(resultsList);
        AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().put(title, advSolutionDataHolder);
        Fragment fragment = new SectionResultFragment();
        Bundle args = new Bundle();
        args.putInt("mock_id", paidResult.getMockId());
        args.putString("Title", title);
        args.putString("sectionName", currentSectionName);
        fragment.setArguments(args);
        // The page title has no space before the count, unlike the tab label from addTab.
        adapter.addFrag(fragment, title + "(" + paidQuestionArrayList.size() + ")");
    }

    /**
     * Collects only wrong answers: type 1 with status below 7 that differs from getActualAns, and
     * type 3 or numeric answers that do not match. Blank answers, exceptions and unparsable
     * numbers leave a question out instead of marking it incorrect.
     */
    private void getWrongData(ViewPagerAdapter adapter, String title) {
        int qSize = paidMockTestResultList.size();
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(4);

        ArrayList<PaidQuestion> paidQuestionArrayList = new ArrayList<>();
        ArrayList<PaidMockTestResult> resultsList = new ArrayList<>();
        for (int i = 0; i < qSize; i++) {
            if (paidMockTestResultList.size() > i
                    && paidQuestionsList.size() > i) {
                if (paidMockTestResultList.get(i).getStatus() < 20) {
                    if (paidQuestionsList.get(i).getQuestType() == 1) {
                        if (paidMockTestResultList.get(i).getStatus() < 7) {
                            if (paidMockTestResultList.get(i).getStatus() != paidMockTestResultList.get(i).getActualAns()) {
                                resultsList.add(paidMockTestResultList.get(i));
                                paidQuestionArrayList.add(paidQuestionsList.get(i));
                            }
                        }
                    } else if (paidQuestionsList.get(i).getQuestType() == 3) {
                        try {
                            if (TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer())
                                    || TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer().trim())) {
                            } else {
                                if (TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer())
                                        || TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer().trim())) {
                                } else {
                                    if (TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer())
                                            || TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer().trim())) {
                                    } else {
                                        String newAnswer = paidQuestionsList.get(i).getMultiMcqAnswer().trim();
                                        if (!paidMockTestResultList.get(i).getMulti_mcq_answer().trim().equalsIgnoreCase(newAnswer)) {
                                            resultsList.add(paidMockTestResultList.get(i));
                                            paidQuestionArrayList.add(paidQuestionsList.get(i));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer())
                                || TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer().trim())) {
                        } else {
                            if (TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng())
                                    || TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng().trim())) {
                            } else {
                                try {
                                    float subjectiveAns = Float.parseFloat(paidQuestionsList.get(i).getSubjectiveAnswerEng().trim());
                                    String newAnswer = decimalFormat.format(subjectiveAns);
                                    float userAns = Float.parseFloat(paidMockTestResultList.get(i).getSubjectiveAnswer().trim());
                                    if (!decimalFormat.format(userAns).equalsIgnoreCase(newAnswer)) {
                                        resultsList.add(paidMockTestResultList.get(i));
                                        paidQuestionArrayList.add(paidQuestionsList.get(i));
                                    }
                                } catch (NumberFormatException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        addTab(tabLayout, R.layout.paid_layout_tab_incorrect, title + " (" + paidQuestionArrayList.size() + ")");
        insertFrag(adapter, paidQuestionArrayList, resultsList, title);
    }

    /**
     * Lists questions whose status is above 20 (status 20 itself is left out). The same questions
     * also appear in Unattempted from getAllData.
     */
    private void getOnlyVisited(ViewPagerAdapter adapter, String title) {
        int qSize = paidMockTestResultList.size();
        ArrayList<PaidQuestion> paidQuestionArrayList = new ArrayList<>();
        ArrayList<PaidMockTestResult> resultsList = new ArrayList<>();
        for (int i = 0; i < qSize; i++) {
            // The loop bound already keeps i inside paidMockTestResultList, so only the question
            // list needs a size check.
            if (paidQuestionsList.size() > i && paidMockTestResultList.get(i).getStatus() > 20) {
                resultsList.add(paidMockTestResultList.get(i));
                paidQuestionArrayList.add(paidQuestionsList.get(i));
            }
        }
        addTab(tabLayout, R.layout.paid_layout_tab_unattempt, title + " (" + paidQuestionArrayList.size() + ")");
        insertFrag(adapter, paidQuestionArrayList, resultsList, title);
    }

    /**
     * Lists every question whose status is 20 or more, without looking at its type.
     */
    private void getUnAttemptedData(ViewPagerAdapter adapter, String title) {
        int qSize = paidMockTestResultList.size();
        ArrayList<PaidQuestion> paidQuestionArrayList = new ArrayList<>();
        ArrayList<PaidMockTestResult> resultsList = new ArrayList<>();
        for (int i = 0; i < qSize; i++) {
            if (paidMockTestResultList.size() > i
                    && paidQuestionsList.size() > i) {
                if ((paidMockTestResultList.get(i).getStatus() >= 20)) {
                    resultsList.add(paidMockTestResultList.get(i));
                    paidQuestionArrayList.add(paidQuestionsList.get(i));
                }
            }
        }
        addTab(tabLayout, R.layout.paid_layout_tab_unattempt, title + " (" + paidQuestionArrayList.size() + ")");
        insertFrag(adapter, paidQuestionArrayList, resultsList, title);
    }

    /**
     * Collects only correct answers with the same rules as getAllData, except that type 1 has no
     * status-below-7 check, so any status equal to getActualAns counts. Blanks, exceptions and
     * parse failures leave a question out.
     */
    private void getCorrectData(ViewPagerAdapter adapter, String title) {
        int qSize = paidMockTestResultList.size();
        ArrayList<PaidQuestion> paidQuestionArrayList = new ArrayList<>();
        ArrayList<PaidMockTestResult> resultsList = new ArrayList<>();
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(4);
        for (int i = 0; i < qSize; i++) {
            if (paidMockTestResultList.size() > i
                    && paidQuestionsList.size() > i) {

                if (paidMockTestResultList.get(i).getStatus() < 20) {
                    if (paidQuestionsList.get(i).getQuestType() == 1) {
                        if (paidMockTestResultList.get(i).getStatus() == paidMockTestResultList.get(i).getActualAns()) {
                            resultsList.add(paidMockTestResultList.get(i));
                            paidQuestionArrayList.add(paidQuestionsList.get(i));
                        }
                    } else if (paidQuestionsList.get(i).getQuestType() == 3) {
                        try {
                            if (TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer())
                                    || TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer().trim())) {
                            } else {
                                if (TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer())
                                        || TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer().trim())) {
                                } else {
                                    if (TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer()) ||
                                            TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer().trim())) {
                                    } else {
                                        String newAnswer = paidQuestionsList.get(i).getMultiMcqAnswer().trim();
                                        if (paidMockTestResultList.get(i).getMulti_mcq_answer().trim().equalsIgnoreCase(newAnswer)) {
                                            resultsList.add(paidMockTestResultList.get(i));
                                            paidQuestionArrayList.add(paidQuestionsList.get(i));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer())
                                || TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer().trim())) {
                        } else {
                            if (TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng())
                                    || TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng().trim())) {
                            } else {
                                try {
                                    float subjectiveAns = Float.parseFloat(paidQuestionsList.get(i).getSubjectiveAnswerEng().trim());
                                    String newAnswer = decimalFormat.format(subjectiveAns);
                                    float userAns = Float.parseFloat(paidMockTestResultList.get(i).getSubjectiveAnswer().trim());
                                    if (decimalFormat.format(userAns).equalsIgnoreCase(newAnswer)) {
                                        resultsList.add(paidMockTestResultList.get(i));
                                        paidQuestionArrayList.add(paidQuestionsList.get(i));
                                    }
                                } catch (NumberFormatException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        addTab(tabLayout, R.layout.paid_layout_tab_correct, title + " (" + paidQuestionArrayList.size() + ")");
        insertFrag(adapter, paidQuestionArrayList, resultsList, title);
    }

    /**
     * Sets the custom tab layout before the text, so the text is applied to that layout's view.
     */
    private void addTab(TabLayout tabLayout, int layout_id, String title) {
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setCustomView(layout_id);
        tab1.setText(title);
        tabLayout.addTab(tab1);
    }

    private void updateSectionResult(int position) {
        // Copies the section's answers so that paidMockTestResultList does not share a list with
        // paidResult.
        // position counts only the listed sections; sectionIndices gives its index in paidResult.
        position = sectionIndices.get(position);
        paidMockTestResultList = new ArrayList<>(paidResult.getPaidMockTestResults().get(position).size());
        paidMockTestResultList.addAll(paidResult.getPaidMockTestResults().get(position));
    }

    private void updateSectionOnItemSelected(int position) {
        refreshList(position);
    }

    @Override
    public void onCustomResponse(boolean isEng) {
        isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        setMenuTitle();
        refreshAllData();
    }

    /**
     * Asks each SectionResultFragment page to redraw, for example after a language change. Pages
     * beyond the adapter's count are skipped, and an exception in one page is logged so the rest
     * still refresh.
     */
    private void refreshAllData() {
        for (int i = 0; i < sectionCount; i++) {
            if (adapter.getCount() > i) {
                Fragment fragment = adapter.getItem(i);
                if (fragment != null && fragment instanceof SectionResultFragment) {
                    try {
                        ((SectionResultFragment) fragment).refreshData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        updateSectionOnItemSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.mcq_action_lang) {
            // The dialog gets this activity as its listener, so a choice comes back through
            // onCustomResponse.
            SupportUtil.openLangDialog(this, mLanguageData, this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // menuLang is set only once the options menu exists, so the first resume before menu
        // creation skips the refresh; later resumes pick up a language changed elsewhere.
        if (menuLang != null) {
            isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
            setMenuTitle();
            refreshAllData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holders are kept in a shared singleton, so they are cleared when this screen is
        // destroyed.
        AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_mcq_menu_lang, menu);
        menuLang = menu.findItem(R.id.mcq_action_lang);
        // The language item stays hidden until updateLanguage decides whether the test offers a
        // second language.
        menuLang.setVisible(false);
        setMenuTitle();
        return true;
    }

    /**
     * Shows or hides the language item and sets its title when shown; it has no effect before the
     * menu exists.
     */
    private void updateMenuVisibility(boolean b) {
        if (menuLang != null) {
            menuLang.setVisible(b);
            if (b) {
                setMenuTitle();
            }
        }
    }

    /**
     * With no language data the title is "En" or "Hi". Otherwise it is the first two letters of
     * the test's first or second language name.
     */
    private void setMenuTitle() {
        if (menuLang != null) {
            if (mLanguageData == null) {
                String lang = isLangEng ? "En" : "Hi";
                menuLang.setTitle(lang);
            } else {
                String lang = isLangEng ? mLanguageData.getLang1() : mLanguageData.getLang2();
                String newLang = getDefaultLangSubString(lang);
                menuLang.setTitle(newLang);
            }
        }
    }

    /**
     * Returns the first two characters. Example: "English" gives "En" and "Hindi" gives "Hi". A
     * null, empty or one-character name gives "En".
     */
    private String getDefaultLangSubString(String lang) {
        try {
            if (TextUtils.isEmpty(lang) || lang.length() < 2) {
            } else {
                return lang.substring(0, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "En";
    }

    /**
     * Fetches the mock test to read its language settings. Missing data leaves the menu visible
     * with the default titles. A test without a second language hides the menu, switches this
     * screen to English and refreshes the pages.
     */
    private void updateLanguage() {
        if (paidResult != null) {
            new TaskFetchMockTest(paidResult.getMockId(), new TaskRunner.Callback<PaidMockTest>() {
                @Override
                public void onComplete(PaidMockTest result) {
                    if (result == null || result.getLanguageData() == null) {
                        updateMenuVisibility(true);
                    } else {
                        mLanguageData = result.getLanguageData();
                        if (!result.getLanguageData().isShowLanguage2()) {
                            updateMenuVisibility(false);
                            // Only the field is set here; the stored preference is not written.
                            isLangEng = true;
                            refreshAllData();
                        } else {
                            updateMenuVisibility(true);
                        }
                    }
                }
            });
        }
    }
}

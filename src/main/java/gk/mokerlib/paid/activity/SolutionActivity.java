/*
 * Shows the sections of a finished paid mock test as a list. After the user picks a section and a
 * filter (All, Correct, Wrong or UnAttempted), it opens SectionResultActivity with the matching
 * questions and results. initData reads the PaidResult extra, counts each usable section with
 * parseSectionData, and fills three parallel lists: section results, list titles and source
 * indices. A tap calls openDialog, whose choice sets title and runs openSolution(position, index).
 * That method refills the shared paidQuestions and paidMockTestResults lists through one filter
 * helper before launching the next screen.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.CategoryListAdapter;
import gk.mokerlib.paid.bean.CategoryBean;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.PaidTestCat;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class SolutionActivity extends BaseAdAppCompatActivity implements CategoryListAdapter.OnCustomClick {

    /**
     * Read from the "data" extra in initData; the filter helpers and openSolution index its
     * per-section lists by source index, not list position.
     */
    PaidResult paidResult;
    private ArrayList<CategoryBean> sectionListTitles;
    /**
     * Reused across selections: openSolution(position, index) clears and refills it, keeping it
     * aligned index for index with paidMockTestResults, and it is then sent as the "data" extra.
     */
    private ArrayList<PaidQuestion> paidQuestions = new ArrayList<>();
    private ArrayList<PaidMockTestResult> paidMockTestResults = new ArrayList<>();
    private ArrayList<PaidSectionResult> sectionResults;
    private ArrayList<Integer> sectionIndices;

    private String[] titles = new String[]{"All", "Correct", "Wrong", "UnAttempted"};
    /**
     * Size of the chosen section's result list, set by openSolution(position, index) before any
     * filter helper runs. The helpers loop j up to it and read question j next to result j, so the
     * section's question list must be at least this long.
     */
    private int length;
    /**
     * Filter label chosen in openDialog and sent as the "Title" extra by openSolution().
     */
    String title;

    /**
     * Keeps items whose status equals the actual answer, appending the question at the same index
     * j. Unlike getWrongData, it does not also require a status below 20.
     */
    private void getCorrectData(int i) {
        for (int j = 0; j < length; j++) {
            if (paidResult.getPaidMockTestResults().get(i).get(j).getStatus() == paidResult.getPaidMockTestResults().get(i).get(j).getActualAns()) {
                paidMockTestResults.add(paidResult.getPaidMockTestResults().get(i).get(j));
                paidQuestions.add(paidResult.getTestCats().get(i).getPaidQuestions().get(j));
            }
        }
    }

    /**
     * Keeps only items whose status is exactly 20, appending each with the question at the same
     * index j.
     */
    private void getUnAttemptedData(int i) {
        for (int j = 0; j < length; j++) {
            if (paidResult.getPaidMockTestResults().get(i).get(j).getStatus() == 20) {
                paidMockTestResults.add(paidResult.getPaidMockTestResults().get(i).get(j));
                paidQuestions.add(paidResult.getTestCats().get(i).getPaidQuestions().get(j));
            }
        }
    }

    /**
     * Keeps answered items (status below 20) that differ from the actual answer. For example,
     * status 2 with actual answer 3 is kept, while status 20 is left out.
     */
    private void getWrongData(int i) {
        for (int j = 0; j < length; j++) {
            if (paidResult.getPaidMockTestResults().get(i).get(j).getStatus() < 20
                    && paidResult.getPaidMockTestResults().get(i).get(j).getStatus() != paidResult.getPaidMockTestResults().get(i).get(j).getActualAns()) {
                paidMockTestResults.add(paidResult.getPaidMockTestResults().get(i).get(j));
                paidQuestions.add(paidResult.getTestCats().get(i).getPaidQuestions().get(j));
            }
        }
    }

    /**
     * Proceeds only when the extra is present with at least one section. A section is listed only
     * when its category, its result list and at least one result exist. initListView, which hides
     * ll_no_data, runs only if at least one section qualified.
     */
    private void initData() {
        paidResult = ((PaidResult) getIntent().getSerializableExtra("data"));
        if (paidResult != null && paidResult.getSectionCount() > 0) {
            sectionResults = new ArrayList<>(paidResult.getSectionCount());
            int count = paidResult.getSectionCount();
            PaidSectionResult sectionResult;
            sectionListTitles = new ArrayList<>();
            sectionIndices = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // A skipped section shifts later positions in sectionResults and sectionListTitles
                // against getTestCats and getPaidMockTestResults, so sectionIndices keeps the source
                // index of each list position for openSolution(position, index).
                if (paidResult.getTestCats() != null && paidResult.getTestCats().get(i) != null && paidResult.getPaidMockTestResults() != null && paidResult.getPaidMockTestResults().get(i) != null && paidResult.getPaidMockTestResults().get(i).size() > 0) {
                    PaidTestCat paidTestCat = paidResult.getTestCats().get(i);
                    sectionResult = parseSectionData(paidTestCat, paidResult.getPaidMockTestResults().get(i));
                    sectionResults.add(sectionResult);
                    CategoryBean bean = new CategoryBean();
                    bean.setCategoryName(paidTestCat.getTitle());
                    sectionListTitles.add(bean);
                    sectionIndices.add(i);
                }
            }
            if (sectionListTitles.size() > 0) {
                initListView();
            }
        }
    }

    /**
     * This activity is passed to the adapter as its click listener, so onCustomItemClick receives
     * a row position that indexes sectionListTitles, sectionResults and sectionIndices.
     */
    private void initListView() {
        findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        RecyclerView itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final CategoryListAdapter listAdapter = new CategoryListAdapter(sectionListTitles, this, R.layout.paid_item_list_image_text);
        listAdapter.setTextual(true);
        itemsRecyclerView.setAdapter(listAdapter);
    }

    /** Opens the section result screen with the selected questions and results. */
    private void openSolution() {
        Intent intent = new Intent(SolutionActivity.this, SectionResultActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("mock_id", paidResult.getMockId());
        intent.putExtra("data", paidQuestions);
        intent.putExtra("_Click_Article", paidMockTestResults);
        startActivity(intent);
    }

    /**
     * The dialog item index 0 to 3 matches both titles and the switch cases in
     * openSolution(position, index). title is set before that call because openSolution() reads
     * it.
     */
    private void openDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SolutionActivity.this, R.style.MyDialogTheme);
        builder.setTitle(sectionListTitles.get(position).getCategoryName());
        builder.setItems(titles, (dialog, index) -> {
            dialog.dismiss();
            title = titles[index];
            openSolution(position, index);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, since initListView looks up views in it.
        setContentView(R.layout.paid_frag_list_no_data);
        initData();
        setupToolbar();
    }

    @Override
    public void onCustomItemClick(int position) {
        openDialog(position);
    }

    /** Counts the correct, wrong and unattended answers of a section. */
    private PaidSectionResult parseSectionData(PaidTestCat paidTestCat, List<PaidMockTestResult> results) {
        PaidSectionResult data = new PaidSectionResult();
        data.setTitle(paidTestCat.getTitle());
        int correct = 0;
        int wrong = 0;
        int unattended = 0;
        for (PaidMockTestResult result : results) {
            result.getTimeTaken();
            if (result.getStatus() < 20) {
                if (result.getStatus() == result.getActualAns()) {
                    correct++;
                    result.getTimeTaken();
                } else {
                    wrong++;
                    result.getTimeTaken();
                }
            } else {
                unattended++;
            }
        }
        data.setCorrect(correct);
        data.setWrong(wrong);
        data.setUnattended(unattended);
        return data;
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Solution");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home triggers back navigation, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both shared lists are cleared first, so each choice starts empty. The section counts are
     * read with the list position before position is replaced by the source index.
     */
    private void openSolution(int position, int index) {
        paidMockTestResults.clear();
        paidQuestions.clear();
        PaidSectionResult data = sectionResults.get(position);
        // For example, if source section 1 was skipped, list position 1 maps to source index 2.
        position = sectionIndices.get(position);
        // length must be set here, before any filter helper runs, because the helpers loop over
        // it.
        length = paidResult.getPaidMockTestResults().get(position).size();
        switch (index) {
            case 0:
                // All copies the whole section without filtering.
                paidQuestions.addAll(paidResult.getTestCats().get(position).getPaidQuestions());
                paidMockTestResults.addAll(paidResult.getPaidMockTestResults().get(position));
                break;
            case 1:
                // The counts from parseSectionData skip a helper that would find nothing, leaving
                // the lists empty.
                if (data.getCorrect() > 0) {
                    getCorrectData(position);
                }
                break;
            case 2:
                if (data.getWrong() > 0) {
                    getWrongData(position);
                }
                break;
            case 3:
                if (data.getUnattended() > 0) {
                    getUnAttemptedData(position);
                }
                break;
        }
        // An empty selection shows a toast naming the filter instead of opening the next screen.
        if (paidQuestions.size() > 0) {
            openSolution();
        } else {
            SupportUtil.showToastCentre(SolutionActivity.this, "There is no data in " + titles[index]);
        }
    }
}

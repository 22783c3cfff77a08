/*
 * Lists the questions of one mock-test section, with their results, in a RecyclerView. The
 * arguments give a mock id, a title and a section name; the title also serves as the key into the
 * shared AdvSolutionDataHolderMap, which supplies the question and result lists. setChildWithAds
 * builds copies of both lists with ad placeholders at matching positions, and the adapter receives
 * both the plain and the padded lists. refreshData reads the language preference again and redraws
 * the list.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.widget.ItemDecorationCardMargin;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.SectionResultAdapter;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.AdvSolutionDataHolder;
import gk.mokerlib.paid.util.AdvSolutionDataHolderMap;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;

public class SectionResultFragment extends Fragment {
    private Activity activity;
    private View view;
    private SectionResultAdapter sectionResultAdapter;
    private String sectionName, questionStatus;
    private boolean isLangEng;
    /**
     * Each pair is parallel: index i in the question list matches index i in the result list, in
     * both the plain and the with-ads versions.
     */
    private ArrayList<PaidMockTestResult> paidMockTestResultsWithAds, paidMockTestResults;
    private ArrayList<PaidQuestion> paidQuestionsWithAds, paidQuestions;
    private int mockId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.paid_frag_list, container, false);
        activity = getActivity();

        try {
            initDataFromArgs();
            setDataInList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initDataFromArgs() throws Exception {
        if (getArguments() != null) {
            mockId = getArguments().getInt("mock_id");
            questionStatus = getArguments().getString("Title");
            sectionName = getArguments().getString("sectionName");

            AdvSolutionDataHolder dataHolder;
            // Missing entries leave both lists null, which the check below handles.
            if (AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().get(questionStatus) != null) {
                dataHolder = (AdvSolutionDataHolder) AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().get(questionStatus);

                if (dataHolder != null) {
                    paidQuestions = dataHolder.getPaidQuestions();
                    paidMockTestResults = dataHolder.getPaidMockTestResults();
                }
            }

            isLangEng = SharedPrefUtil.getBoolean(getContext(), "paid_lang_eng");


            // If either list is missing, a toast is shown and the host activity is finished.
            if (paidMockTestResults == null || paidQuestions == null) {
                SupportUtil.showToastCentre(activity, "Error, please try again");
                activity.finish();
            }
        }
    }

    /**
     * With six questions the padded list reads q0, ad, q1, q2, q3, q4, ad, q5, which is eight
     * entries. The results list must be at least as long as the questions list.
     */
    private void setChildWithAds() {
        int size = paidQuestions.size();
        paidQuestionsWithAds = new ArrayList<>();
        paidMockTestResultsWithAds = new ArrayList<>();
        // insert a native ad placeholder after the first and fifth items
        for (int x = 0; x < size; x++) {

            paidQuestionsWithAds.add(paidQuestions.get(x));
            paidMockTestResultsWithAds.add(paidMockTestResults.get(x));
            if (x == 0 || x == 4) {
                PaidQuestion baseHelperAdModelClass = new PaidQuestion();
                // Model id 1 marks a placeholder, and a matching placeholder result keeps both
                // padded lists the same length.
                baseHelperAdModelClass.setModelId(1);

                PaidMockTestResult paidMockTestResult = new PaidMockTestResult(0,0,0);
                paidMockTestResult.setModelId(1);

                paidQuestionsWithAds.add(baseHelperAdModelClass);
                paidMockTestResultsWithAds.add(paidMockTestResult);
            }
        }

    }


    private void setDataInList() throws Exception {
        RecyclerView itemsRecyclerView;
        LinearLayoutManager linearLayoutManager;

        // An empty section shows the no-data text and creates no adapter.
        if (paidQuestions.size() > 0) {
            view.findViewById(R.id.tv_no_data).setVisibility(View.GONE);
            itemsRecyclerView = view.findViewById(R.id.itemsRecyclerView);
            linearLayoutManager = new LinearLayoutManager(activity.getApplicationContext());
            itemsRecyclerView.setLayoutManager(linearLayoutManager);
            itemsRecyclerView.addItemDecoration(new ItemDecorationCardMargin(activity, 0, 4));
            setChildWithAds();
            sectionResultAdapter = new SectionResultAdapter(activity,
                    mockId, questionStatus, sectionName,
                    paidQuestions, paidQuestionsWithAds,
                    paidMockTestResults, paidMockTestResultsWithAds,
                    isLangEng, activity);
            itemsRecyclerView.setAdapter(sectionResultAdapter);
        } else {
            view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Needs the adapter from setDataInList. It changes only the language flag, so the lists
     * themselves are not rebuilt.
     */
    public void refreshData() throws Exception {

        isLangEng = SharedPrefUtil.getBoolean(getContext(), "paid_lang_eng");

        sectionResultAdapter.setLangEng(isLangEng);
        sectionResultAdapter.notifyDataSetChanged();

    }
}

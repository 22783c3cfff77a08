/*
 * Lists the stored test results of one category and lets each row reopen the result, retake the
 * test or show its solution. Rows come from MCQDbUtil, which reports back through onResultLoaded.
 * The first load happens in initUI when the category property asks for it, otherwise on the first
 * onRefreshFragment call, and each later onResume reloads. The row click handler picks the action
 * by click type and rebuilds test settings from the JSON stored with each result.
 */
package com.landelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.util.ConfigUtil;
import com.google.gson.Gson;
import com.helper.util.BaseUtil;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.MCQResultAdapter;
import com.landelio.bean.MCQResultBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.stats.TaskSaveStatistics;
import com.landelio.util.Logger;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;

public class MCQResultListFragment extends MCQBaseFragment implements MCQResultAdapter.OnCustomClick, MCQDbUtil.ResultCallback {

    private Activity activity;
    /**
     * llNoData is the empty-state view that onResultLoaded shows or hides.
     */
    private View view, llNoData;
    /**
     * Click positions from the adapter index into this list.
     */
    private ArrayList<MCQResultBean> resultBeen = new ArrayList<>();
    private MCQResultAdapter mAdapter;
    private MCQDbUtil dbUtil;
    /**
     * Becomes true with the first load; it gates reloads in onResume and makes onRefreshFragment
     * load only once.
     */
    private boolean isLoaded = false;

    private String getQuery(int pos) {
        return "cat_id=" + presenter.getCategoryProperty().getCatId() + " AND mock_test_id="
                + resultBeen.get(pos).getMockTestId();
    }

    /**
     * Fetches the db helper only when not yet held, so loadData works whichever path calls it
     * first.
     */
    private void initObjects() {
        if (dbUtil == null)
            dbUtil = MCQDbUtil.getInstance(activity);
    }

    private void initView(final View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.itemsRecyclerView);
        // Any exception thrown while laying out children is logged and dropped instead of
        // propagating.
        LinearLayoutManager manager = new LinearLayoutManager(activity) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Logger.d(Logger.getClassPath(getClass(), "initViews"), e.toString());
                }
            }
        };
        recyclerView.setLayoutManager(manager);
        MCQTemplate.get().addItemDecoration(recyclerView);

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is off; reloads happen only through onResume and onRefreshFragment.
        swipeRefreshLayout.setEnabled(false);
        llNoData = view.findViewById(R.id.ll_no_data);
        mAdapter = new MCQResultAdapter(activity, resultBeen, this, presenter.getCategoryProperty().getTitle());
        recyclerView.setAdapter(mAdapter);
    }

    private void loadData() {
        // Returns without touching the db when no category property is set; the property's query
        // picks which results are read.
        if (presenter.getCategoryProperty() == null)
            return;

        initObjects();
        dbUtil.getResultList(resultBeen, presenter.getCategoryProperty().getQuery(), this);
    }

    private void onCustomItemClick(int pos, boolean openTest) {
        // A position at or past the size is ignored, e.g. pos 3 on a 3-item list.
        if (resultBeen.size() <= pos)
            return;

        MCQResultBean result = resultBeen.get(pos);
        // openTest true shows the stored result; false starts the same test again.
        if (openTest) {
            MCQTestProperty property = new MCQTestProperty();
            property.setCategoryProperty(presenter.getCategoryProperty());
            // Counts and time are copied from the stored row, and setUpdate(true) is set alongside
            // them.
            property.setCorrectAns(result.getCorrectAns()).setNumberOfQue(result.getNumberQue())
                    .setWrongAns(result.getWrongAns()).setTestTitle(result.getTitle())
                    .setResultId(result.getId()).setTimeTaken(result.getTimeTaken()).setUpdate(true);

            // The stored JSON is optional here; without it the result screen gets only the values
            // above.
            if (!MCQUtil.isEmptyOrNull(result.getData())) {
                MCQResultDataBean resultDataBean = new Gson().fromJson(result.getData(), MCQResultDataBean.class);
                property.setResultDataBean(resultDataBean);
                property.setMockBean(resultDataBean.getMockHomeBean());
            }
            MCQSdk.getInstance().openResultActivity(activity, property);
        } else {
            // A retake needs the stored JSON and its mock home bean, since the test settings come
            // from there.
            if (MCQUtil.isEmptyOrNull(result.getData())) {
                MCQUtil.showToastCentre(activity, "Sorry, This feature is not available on this.");
                return;
            }

            MCQResultDataBean resultDataBean = new Gson().fromJson(result.getData(), MCQResultDataBean.class);
            if (resultDataBean == null || resultDataBean.getMockHomeBean() == null) {
                MCQUtil.showToastCentre(activity, "Sorry, This feature is not available on this.");
                return;
            }

            MCQTestProperty mcqSingleProperty = new MCQTestProperty()
                    .setMockBean(resultDataBean.getMockHomeBean())
                    .setSolution(false).setTestId(result.getMockTestId()).setTime(-1).setTestTitle(result.getTitle())
                    .setCategoryProperty(MCQUtil.getCatProperty(presenter.getCategoryProperty(), presenter.getCategoryProperty().getCatId(), presenter.getCategoryProperty().getQuery()));
            // Before the test opens, the mock is marked is_attempted in the db and a
            // TaskSaveStatistics run records the attempt.
            dbUtil.upDateMockDb("is_attempted", resultDataBean.getMockTestId(), presenter.getCategoryProperty().getCatId());
            new TaskSaveStatistics(activity, resultDataBean.getMockTestId(), presenter.getCategoryProperty().getCatId(), presenter.getCategoryProperty().getSubCatId()).execute();
            MCQSdk.getInstance().openMockTest(getActivity(), mcqSingleProperty);
        }
    }

    private void openMCQSolution(int pos) {
        // Shows the same message for an out-of-range position as for a row without stored data.
        if (resultBeen.size() <= pos || MCQUtil.isEmptyOrNull(resultBeen.get(pos).getData())) {
            MCQUtil.showToastCentre(activity, "Sorry, This feature is not available on this.");
            return;
        }

        MCQResultDataBean resultDataBean = new Gson().fromJson(resultBeen.get(pos).getData(), MCQResultDataBean.class);
        if (resultDataBean == null || resultDataBean.getMockHomeBean() == null) {
            MCQUtil.showToastCentre(activity, "Sorry, This feature is not available on this.");
            return;
        }

        // Unlike a retake, the solution view takes its time and query from the parsed data rather
        // than from the category property.
        MCQTestProperty property = new MCQTestProperty().setTestId(resultDataBean.getMockTestId()).
                setTestTitle(resultDataBean.getTestTitle()).setSolution(true).
                setTime(resultDataBean.getTime()).setResultDataBean(resultDataBean).
                setMockBean(resultDataBean.getMockHomeBean()).setCategoryProperty(MCQUtil.getCatProperty(presenter.getCategoryProperty(),
                presenter.getCategoryProperty().getCatId(), resultDataBean.getQuery()));
        MCQSdk.getInstance().openMockTest(activity, property);
    }

    @Override
    public void initUI() {
        dbUtil = MCQDbUtil.getInstance(activity);
        initView(this.view);
        // Assigns and tests in one step, so isLoaded records whether this first load ran; when
        // false, onRefreshFragment loads later.
        if ((isLoaded = presenter.getCategoryProperty().isLoadUI()))
            loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        view = inflater.inflate(MCQTemplate.get().getFragmentLayoutResult(), container, false);
        return view;
    }

    @Override
    public void onCustomItemClick(int pos, int clickType) {
        // Being offline only shows a notice; the action still runs.
        if (!ConfigUtil.isConnected(activity))
            MCQUtil.showToastInternet(activity);

        // clickType 2 opens the solution, 1 shows the result, and any other value, e.g. 0, retakes
        // the test.
        if (clickType == 2)
            openMCQSolution(pos);
        else
            onCustomItemClick(pos, clickType == 1);
    }

    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        }
    }

    @Override
    public void onResultLoaded(ArrayList<MCQResultBean> resultBeen) {
        // The new list is kept even when the fragment is no longer added, but views are touched
        // only while it is added.
        this.resultBeen = resultBeen;
        if (!isAdded())
            return;

        // A null or empty list, or a missing adapter, shows the empty-state view.
        if (this.resultBeen != null && mAdapter != null && this.resultBeen.size() > 0) {
            BaseUtil.showNoData(llNoData, View.GONE);
            mAdapter.notifyDataSetChanged();
        } else {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return, but only once the first load has run.
        if (isLoaded)
            loadData();
    }
}

/*
 * Shows the user's test-wise performance as one list, first optionally filled from the local
 * database and then from the server, with summary and chart rows computed on a background thread.
 * onCreateView drives the order: it builds the views, reads the report property from the
 * arguments, loads the local list if enabled, then starts the server fetch. When offline, it
 * registers a connectivity listener keyed by this fragment's hashCode and retries once the network
 * returns; onDestroy removes the same key. Server results are matched against local mock tests, so
 * a row click can pass the matching mock bean to the result screen.
 */
package com.landelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.network.ConnectivityListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.helper.task.TaskRunner;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.adapter.MCQPerformanceTestListAdapter;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestBean;
import com.landelio.bean.MCQTestEntity;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.model.MCQReportProperty;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.PerformanceHelper;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class MCQPerformanceFragment extends Fragment implements MCQCallback.OnItemClickListener<MCQTestEntity> {

    /**
     * Backing list shared with the adapter; rows are only added, never cleared, so local and
     * server rows accumulate in this one list.
     */
    private final List<MCQTestEntity> mTestList = new ArrayList<>();
    private MCQPerformanceTestListAdapter adapterTestList;
    private View viewNoData;
    private MCQTestHandler mcqTestHandler;
    private Activity activity;
    private ShimmerFrameLayout mShimmerViewContainer;
    private MCQReportProperty reportProperty;
    private String userId, host;
    private MCQNetworkUtil networkUtil;
    /**
     * Written on the background thread in processServerData; used for the chart row's title and
     * its average.
     */
    private int mAverageMarks = 0, mNoOfTestCount = 0;
    /**
     * Local mock tests keyed by test id, filled in processServerData and read by onItemClicked; a
     * test absent locally maps to null.
     */
    HashMap<Integer, MCQMockHomeBean> homeBeenHashMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcq_fragment_performance, container, false);
        activity = getActivity();
        networkUtil = MCQNetworkUtil.getInstance(activity);
        mcqTestHandler = new MCQTestHandler(activity);
        initView(view);
        getIntentData();
        // Local rows are shown first only when the report property asks for it; the server fetch
        // still runs afterwards.
        if (reportProperty != null && reportProperty.isEnableTestReformEffect()) {
            loadLocalData();
        }
        loadDataFromServer();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener under the same hashCode key used in loadDataFromServer, so a
        // pending offline retry is dropped with the fragment.
        if (MCQSdk.getInstance().getConfigManager() != null)
            MCQSdk.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        // Missing or mistyped arguments show an error and finish the activity; reportProperty then
        // stays null, leaving userId and host null.
        if (bundle == null || !(bundle.getSerializable("cat_property") instanceof MCQReportProperty)) {
            MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"), Logger.leak("categoryProperty", "Or miss match intent.putExtra flag of categoryProperty, Must be use MCQConstant.CAT_PROPERTY"));
            return;
        }

        reportProperty = (MCQReportProperty) bundle.getSerializable("cat_property");
        userId = reportProperty.getUserId();
        host = reportProperty.getHost();
    }

    private void initView(View view) {
        viewNoData = view.findViewById(R.id.ll_no_data);
        MCQUtil.showNoData(viewNoData, View.GONE);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        RecyclerView recyclerViewTest = view.findViewById(R.id.recycler_view_test);
        recyclerViewTest.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapterTestList = new MCQPerformanceTestListAdapter(activity, mTestList, this);
        recyclerViewTest.setAdapter(adapterTestList);
    }

    private void loadList(List<MCQTestEntity> testEntities) {
        // Non-empty input is appended; null or empty input only shows the empty view, and the
        // adapter is refreshed either way.
        if (testEntities != null && testEntities.size() > 0)
            mTestList.addAll(testEntities);
        if (testEntities == null || testEntities.size() <= 0)
            MCQUtil.showNoData(viewNoData, View.VISIBLE);
        adapterTestList.notifyDataSetChanged();
    }

    private void loadDataFromServer() {
        if (!MCQUtil.isConnected(activity)) {
            // The shimmer is stopped before the empty view is shown, because showProgressBar hides
            // that view.
            showProgressBar(false);
            MCQUtil.showNoData(viewNoData, View.VISIBLE);

            if (MCQSdk.getInstance().getConfigManager() != null)
                MCQSdk.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), new ConnectivityListener() {
                    @Override
                    public void onNetworkStateChanged(boolean isTurnedOn, boolean isStateChanged) {
                        // Acts only on a real switch to connected; the listener removes itself
                        // first, so a later change cannot start a second fetch.
                        if (isTurnedOn && isStateChanged) {
                            MCQSdk.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(MCQPerformanceFragment.this.hashCode());
                            showProgressBar(true);
                            loadDataFromServer();
                        }
                    }
                });
            return;
        }

        networkUtil.fetchUserPerformanceData(userId, host, new MCQNetworkCallback<List<MCQTestEntity>>() {
            @Override
            public void onFailure(Exception ex) {
                showProgressBar(false);
                MCQUtil.showNoData(viewNoData, View.VISIBLE);
            }

            @Override
            public void onSuccess(List<MCQTestEntity> response) {
                try {
                    // The isAdded check keeps a detached fragment from building rows or reading
                    // resources.
                    if (isAdded() && activity != null) {
                        // Inserts a type-1 title row at index 0; its count is taken before the
                        // insert, so 5 server rows give 5 in the title. Later steps skip index 0
                        // for this reason.
                        response.add(0, new MCQTestEntity(1, activity.getString(R.string.mcq_performance_title_top_mcq_tests, response.size())));
                        processServerData(response);
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    private void processServerData(final List<MCQTestEntity> response) {
        final List<MCQTestEntity> summaryRows = new ArrayList<>();
        // The database work runs through TaskRunner off the calling thread; summaryRows is filled
        // there and consumed in onComplete.
        TaskRunner.getInstance().executeAsync(new Callable<List<MCQTestEntity>>() {
            @Override
            public List<MCQTestEntity> call() throws Exception {
                final MCQDbHelper dbHelper = MCQSdk.getInstance().getDBObject(activity);
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        HashMap<Integer, MCQTestBean> updatedTestListWithCategory = dbHelper.getMockTestListWithCategoryNames();
                        // the first entry is the title row, so it has no test id
                        int[] mTestIds = new int[response.size() - 1];
                        for (int i = 1; i < response.size(); i++) {
                            mTestIds[i - 1] = response.get(i).testId;
                        }
                        // For ids 12 and 34, Arrays.toString gives "[12, 34]"; swapping the
                        // brackets yields "id IN (12, 34)", and the same list filters mock_test_id
                        // in the resume query below.
                        String testIdsFetch = "id IN " + Arrays.toString(mTestIds).replace("[", "(").replace("]", ")");
                        String testIdsResume = "mock_test_id IN " + Arrays.toString(mTestIds).replace("[", "(").replace("]", ")");
                        ArrayList<MCQMockHomeBean> testLists = new ArrayList<>();
                        // Attempted test ids from the resume table are passed into
                        // getMockTestList, which fills testLists for the same ids.
                        Set<Integer> attemptedTestList = dbHelper.fetchTestResumeList(testIdsResume);
                        dbHelper.getMockTestList(attemptedTestList, testLists, testIdsFetch);
                        if (testLists.size() > 0) {
                            for (MCQMockHomeBean list : testLists) {
                                homeBeenHashMap.put(list.getId(), list);
                            }
                        }
                        // processServerList returns the average used both for the summary entity
                        // and for the chart row.
                        mAverageMarks = PerformanceHelper.processServerList(response, updatedTestListWithCategory);
                        MCQTestEntity entity = PerformanceHelper.calculateMaxAndMinPercentage(activity, response, mAverageMarks);
                        if (entity != null) {
                            mNoOfTestCount = entity.getNumberOfTestCount();
                            // Each summary row is added at index 0, so the chart row added next
                            // ends up before this entity.
                            summaryRows.add(0, entity);
                        }

                        String title = getString(R.string.mcq_performance_title_top_mcq_performance_chart, mNoOfTestCount);
                        MCQTestEntity performanceChart = new MCQTestEntity(4, title);
                        performanceChart.setPercentageAverage(mAverageMarks);
                        // The chart gets a subList view of response without the title row; it
                        // shares storage with response.
                        performanceChart.setList(response.subList(1, response.size()));
                        summaryRows.add(0, performanceChart);
                        return null;
                    }
                });
                return response;
            }
        }, new TaskRunner.Callback<List<MCQTestEntity>>() {
            @Override
            public void onComplete(List<MCQTestEntity> result) {
                // Summary rows go to the front, ahead of any rows already present, and the server
                // rows, title row included, are appended after them.
                mTestList.addAll(0, summaryRows);
                loadList(result);
                showProgressBar(false);
            }
        });
    }

    private void loadLocalData() {

        mcqTestHandler.getDbUtil().getTestWisePerformanceList(0, new MCQCallback<List<MCQTestEntity>>() {
            @Override
            public void onCallback(List<MCQTestEntity> testEntities) {
                loadList(testEntities);
                showProgressBar(false);
            }
        });
    }

    private void showProgressBar(boolean show) {
        if (show) {
            startShimmerAnimation();
        } else {
            stopShimmerAnimation();
        }
        // Both branches hide the empty view, so callers that need it visible must show it after
        // this call.
        MCQUtil.showNoData(viewNoData, View.GONE);
    }

    private void startShimmerAnimation() {
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
    }

    private void stopShimmerAnimation() {
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onItemClicked(View view, MCQTestEntity item) {
        MCQTestProperty property = new MCQTestProperty();
        property.setGlobalResult(true);
        property.setResultMaintain(true);
        // Bottom buttons are hidden when the item is not downloaded.
        property.setHideBottomButtons(!item.isDownloaded());
        property.setTestId(item.getTestId());
        // The category property is built from the host and the item's category id, then given the
        // item's sub-category id.
        property.setCategoryProperty(MCQUtil.getCatProperty(host, item.getCategoryId()));

        property.getCategoryProperty().setSubCatId(item.subCatId);
        // Null when the test was not among the local mock tests gathered in processServerData.
        property.setMockBean(homeBeenHashMap.get(item.getTestId()));
        MCQSdk.getInstance().openResultActivity(activity, property);
    }

    @Override
    public void onSolutionClicked(View view, MCQTestEntity item) {
        if (mcqTestHandler != null) {
            // Solution and retake differ only in the two boolean flags passed to
            // openMockTestDownloaded.
            mcqTestHandler.openMockTestDownloaded(item.getTestId(), true, false);
        }
    }

    @Override
    public void onRetakeClicked(View view, MCQTestEntity item) {
        if (mcqTestHandler != null) {
            mcqTestHandler.openMockTestDownloaded(item.getTestId(), false, true);
        }
    }
}

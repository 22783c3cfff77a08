/*
 * Shows the tests of one paid package as a card list and sends a tap on a test either to its
 * result screen or to the test itself. The fragment arguments supply the package and its image
 * details. Before the list is built, a background task hands the locally stored resume ids to the
 * database helper together with the package's tests. testAttemptLists holds the ids of attempted
 * tests: it comes from the package when that list is non-empty, and otherwise from a server
 * request on the first tap, then stays cached for later taps. Every tap needs a connection and
 * goes through the login helper first.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.util.AdsPreferences;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.RecyclerViewCardMargin;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PaidResultActivity;
import gk.mokerlib.paid.activity.ShowFullAdActivity;
import gk.mokerlib.paid.adapter.PaidMockAdapter;
import gk.mokerlib.paid.model.MockInfo;
import gk.mokerlib.paid.model.PackageInfo;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.ServerMockTestList;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.Login;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class PackageMockFragment extends BaseFragment implements PaidMockAdapter.OnCustomClick {
    private View view;
    private DbHelper dbHelper;
    private PackageInfo packageInfo;
    private String mImageUrl = null, mImage;
    private Activity activity;
    /**
     * Null means the attempted tests are not known yet, which makes a tap ask the server. An empty
     * list means the server reported none.
     */
    private ArrayList<Integer> testAttemptLists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_package_mock, container, false);


        activity = getActivity();

        initViews();
        return view;
    }

    private void initViews() {

        // Without a serialized "data" argument nothing is set up, so dbHelper stays null and the
        // hosting activity is closed.
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            packageInfo = (PackageInfo) getArguments().getSerializable("data");
            mImageUrl = getArguments().getString("image");
            mImage = getArguments().getString("image_name");

            // dbHelper is assigned only on this branch, so the methods below depend on the
            // arguments having been present.
            dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();

            initObjects();


        } else {
            Toast.makeText(activity, "Error, Please try Again", Toast.LENGTH_SHORT).show();
            activity.finish();
        }

    }

    private void initObjects() {
        // A missing or empty test list shows the no-data view and never starts the database task.
        if (packageInfo != null && packageInfo.getMockInfoList() != null && packageInfo.getMockInfoList().size() > 0) {

            // An empty attempted list from the package is not stored, so testAttemptLists stays
            // null and the first tap queries the server instead.
            if (packageInfo.getUserAttemptedTests() != null && packageInfo.getUserAttemptedTests().size() > 0) {
                testAttemptLists = packageInfo.getUserAttemptedTests();
            }

            fetchDataFromDB();

        } else
            showNoData();
    }

    public void fetchDataFromDB() {

        // The outer Callable runs off the main thread and wraps the database work in
        // callDBFunction. setupList runs only from the completion callback, after that work has
        // returned.
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {

                        // The resume ids are read and passed on before the list exists, so the
                        // adapter is built only after the helper has had the package's tests and
                        // attempted ids.
                        List<Integer> pairLists = dbHelper.fetchPaidTestResume();
                        dbHelper.updateDownloadedTestList(pairLists, packageInfo.getMockInfoList(),packageInfo.getUserAttemptedTests());
                        return null;
                    }
                });
                return null;
            }

        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                setupList();
            }
        });

    }

    private void showNoData() {
        if (view != null)
            BaseUtil.showNoData(view.findViewById(R.id.ll_no_data), View.VISIBLE);
    }

    /**
     * Called only after the database task, and again from there after each refresh. Once the
     * adapter is set, the no-data view is hidden.
     */
    private void setupList() {

        RecyclerView rv = view.findViewById(R.id.itemsRecyclerView);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerViewCardMargin margin = new RecyclerViewCardMargin(activity, 12, 4);
        rv.addItemDecoration(margin);
        rv.setAdapter(new PaidMockAdapter(getActivity(), mImageUrl, mImage, dbHelper, getChildWithAds(), this));
        BaseUtil.showNoData(view.findViewById(R.id.ll_no_data), View.GONE);
    }

    /**
     * Builds a separate list holding the same MockInfo objects. Each one is first stamped with its
     * index in the package list, so it keeps that index after any sorting.
     */
    private List<MockInfo> getChildWithAds() {
        List<MockInfo> mockInfoList = new ArrayList<>();
        int size = packageInfo.getMockInfoList().size();
        for (int i = 0; i < size; i++) {
            // The ad preference is read once, on the first item, and only while the fragment has
            // an activity.
            if (i == 0) {
                if (activity != null)
                    AdsPreferences.isAdsEnabled(activity);
            }

            packageInfo.getMockInfoList().get(i).setPosition(i);
            mockInfoList.add(packageInfo.getMockInfoList().get(i));
        }

        // Sorting happens only when at least one test has a ranking above zero. Rankings 0, 2, 1
        // become 0, 1, 2, while all-zero rankings keep the package order.
        if (mockInfoList.size() > 0 && isSortingNeeded(mockInfoList)) {
            sortSubArrayList(mockInfoList);
        }

        return mockInfoList;
    }

    private boolean isSortingNeeded(List<MockInfo> list) {
        for (MockInfo list1 : list) {
            if (list1.getRanking() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ascending by ranking. Collections.sort is stable, so tests with equal rankings keep their
     * relative order.
     */
    private void sortSubArrayList(List<MockInfo> list) {

        //Sort Paid Test package by ranking
        Collections.sort(list, (individualBadge, t1) ->
                Integer.valueOf(individualBadge.getRanking()).compareTo(t1.getRanking()));
    }


    /**
     * With isRefresh set, the tap redownloads the test. Otherwise it routes by attempted state,
     * for example: list null goes to fetchData, which asks the server; an id in the list goes to
     * fetchData and then to the result screen; a known list without the id opens the test directly
     * with isAttempted false.
     */
    @Override
    public void onCustomClick(int position, boolean isRefresh) {

        if (SupportUtil.isConnected(activity)) {
            Login.handleLogin(activity, new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    if (isRefresh) {
                        refreshMock(position);
                    } else {
                        boolean isAttempted = isTestAttempted(packageInfo.getMockInfoList().get(position).getId());


                        if (isAttempted || testAttemptLists == null) {
                            fetchData(packageInfo.getMockInfoList().get(position).getId());
                        } else {
                            SupportUtil.openMock(packageInfo.getMockInfoList().get(position).getId(), activity, packageInfo.getTitle(), packageInfo.getId(), isAttempted);
                        }

                        // The analytics event is sent only for non-refresh taps. It fires right
                        // after routing starts, even when fetchData is still waiting on the
                        // network.
                        MockerPaidSdk.getInstance(activity).getAnalyticsUtil().setCategoryEvent(String.valueOf(packageInfo.getMockInfoList().get(position).getId()), packageInfo.getMockInfoList().get(position).getTitle());
                    }

                    return null;
                }
            });
        } else
            SupportUtil.showToastInternet(activity);

    }


    /**
     * Deletes the stored copy of the test and starts its download, both inside the helper's
     * callDBFunction.
     */
    private void refreshMock(final int position) {

        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                dbHelper.deletePaidMock(packageInfo.getMockInfoList().get(position).getId());

                downloadMockTest(position, false);
                return null;
            }
        });

    }

    /**
     * handleResultData
     */
    private void handleResultData(Integer id) {

        // A result screen opens only for an id that is in the attempted list; any other id opens
        // the test itself.
        if (testAttemptLists != null && testAttemptLists.size() > 0 && testAttemptLists.contains(id)) {
            handleResult(id);
        } else {
            SupportUtil.openMock(id, activity, packageInfo.getTitle(), packageInfo.getId(), false);
        }
    }

    /**
     * Sends the result activity a PaidResult that carries the mock id and the package id and
     * title. The full-ad activity is started second, so it opens on top of the result screen.
     */
    private void handleResult(int id) {
        Intent intent = new Intent(activity, PaidResultActivity.class);
        PaidResult data = new PaidResult();
        data.setMockId(id);
        data.setPackageId(packageInfo.getId());
        data.setPackageTitle(packageInfo.getTitle());
        intent.putExtra("data", data);
        intent.putExtra("type", true);
        activity.startActivity(intent);

        Intent fullAdIntent = new Intent(activity, ShowFullAdActivity.class);
        activity.startActivity(fullAdIntent);
    }

    /**
     * When the list is already known, it routes at once. Otherwise it loads the user's attempted
     * tests with the user id, the app package name and the parent id.
     */
    private void fetchData(final Integer id) {

        if (testAttemptLists != null) {
            handleResultData(id);
        } else {
            // Without valid login details, the "No Data" toast shows and the test opens.
            // testAttemptLists stays null, so the next tap checks again.
            if (MockerPaidSdk.isValidLoginDetails()) {

                Map<String, String> params = new HashMap<>(2);
                params.put("user_id", LoginSdk.getInstance().getUserId());
                params.put("application_id", activity.getPackageName());
                params.put("parent_id", "" + MockerPaidSdk.getInstance().getParentId());

                MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", "get-my-mocktest", params, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {

                        // A failed call, an empty body or malformed JSON show the "No Data" toast
                        // and open the test; an empty list means no test was attempted.
                        if (isSuccess && !SupportUtil.isEmptyOrNull(result)) {
                            try {
                                List<ServerMockTestList> mockTestList = ConfigManager.getGson().fromJson(result, new TypeToken<List<ServerMockTestList>>() {
                                }.getType());

                                if (mockTestList != null && mockTestList.size() > 0) {
                                    // Caching the ids means later taps route without a network
                                    // call.
                                    testAttemptLists = getIntegerList(mockTestList);

                                    handleResultData(id);

                                } else {
                                    // An empty reply is stored as an empty list, so later taps on
                                    // unattempted tests open them directly via onCustomClick.
                                    testAttemptLists = new ArrayList<>();
                                    handleResultData(id);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // After a parse failure testAttemptLists stays null, so the next
                                // tap repeats the request.
                                showNoDataInList();
                                handleResultData(id);
                            }
                        } else {
                            showNoDataInList();
                            handleResultData(id);
                        }
                    }
                });


            } else {
                showNoDataInList();
                handleResultData(id);
            }

        }


    }

    /**
     * Copies the ids in server order and keeps any duplicates as they are.
     */
    private ArrayList<Integer> getIntegerList(List<ServerMockTestList> response) {
        ArrayList<Integer> integers = new ArrayList<>();
        for (ServerMockTestList temp : response) {
            integers.add(temp.getId());
        }
        return integers;
    }

    /**
     * Returns false for a null or empty list, so no test counts as attempted until ids are known.
     */
    private boolean isTestAttempted(Integer id) {
        return testAttemptLists != null && testAttemptLists.size() > 0 && testAttemptLists.contains(id);
    }

    private void showNoDataInList() {

        Toast.makeText(activity, "No Data", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds from the packageInfo already held. The arguments are not read again, and the
     * attempted ids are only taken from the package if the field is still null.
     */
    @Override
    public void onRefreshFragment() {
        initObjects();

    }

    /**
     * Checks the first test of the package's unsorted list, so it needs at least one test. A price
     * of zero makes it a normal non-refresh tap on position 0.
     */
    public void handleFreeMock() {
        if (packageInfo.getMockInfoList().get(0).getPrice() == 0) {
            onCustomClick(0,false);
        } else {
            SupportUtil.showToastCentre(activity, "Sorry, No free test." );
        }
    }

    /**
     * Downloads the test by its id from the package list. The callback ignores the outcome, so
     * this screen is left unchanged on both success and failure.
     */
    private void downloadMockTest(int position, boolean isAttempted) {

        SupportUtil.downloadMockTest(packageInfo.getMockInfoList().get(position).getId(), new SupportUtil.DownloadMCQ() {
            @Override
            public void onResult(boolean isSuccess, PaidMockTest mockTest) {
            }
        }, activity);

    }
}

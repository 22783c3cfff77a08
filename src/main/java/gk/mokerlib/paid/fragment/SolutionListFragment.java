/*
 * Lists stored solution results in a RecyclerView and opens the solution screen for a tapped row.
 * On each resume the rows are reloaded from the local database in a TaskRunner background task and
 * swapped in on its callback, which also toggles the no-data view. A tap checks whether that mock
 * test is already stored: if so its result is updated and opened, otherwise the test is
 * downloaded, inserted, and then updated and opened. The fields mResult and paidMockTest carry
 * values from background database work to the callbacks that use them.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.PopupProgress;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.SolutionActivity;
import gk.mokerlib.paid.adapter.PaidResultListAdapter;
import gk.mokerlib.paid.model.PaidMockResult;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class SolutionListFragment extends Fragment implements PaidResultListAdapter.OnCustomClick {

    /**
     * Shared with the adapter built in setEmptyList; being final, the adapter keeps this instance,
     * so reloads change its contents in place rather than replacing it.
     */
    private final List<PaidResult> lists = new ArrayList<>();
    private View view;
    private DbHelper dbHelper;
    private PaidResultListAdapter resultListAdapter;
    private Activity activity;
    private View llNoData;
    /**
     * Holds only the latest dialog from showDialog; a second call overwrites it, so hideDialog can
     * dismiss only the newest one.
     */
    private AlertDialog popupProgress;
    /**
     * Written by fetchAllResult's background step and read in its callback, because the callback
     * receives no value.
     */
    private PaidResult mResult;
    /**
     * Set in insertMockInDB's database step and handed to fetchAllResult in that method's
     * callback.
     */
    private PaidMockTest paidMockTest;

    public SolutionListFragment() {
    }

    /**
     * Must run after the layout is inflated and activity is set, since both view and activity are
     * used here.
     */
    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);

        dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
    }

    private void openSolution(PaidResult result) {
        Intent i = new Intent(activity, SolutionActivity.class);
        // The result is carried under the "data" key.
        i.putExtra("data", result);
        activity.startActivity(i);
    }

    /**
     * isDownloaded and type are not used here, only forwarded to downloadMockTest; position must
     * be a valid index into lists.
     */
    private void handleMock(final int position, boolean isDownloaded, int type) {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A stored mock skips the network: its result is fetched with the flag true and
                // passed to fetchAllResult, which updates and opens it.
                if (dbHelper.isPaidMockDownloaded(lists.get(position).getMockId())) {
                    PaidMockTest paidMockTest =
                            dbHelper.fetchPaidMock(lists.get(position).getMockId());
                    PaidResult result =
                            dbHelper.fetchPaidResult(
                                    paidMockTest.getId().intValue(), true);
                    fetchAllResult(result, paidMockTest);
                } else {
                    downloadMockTest(position, isDownloaded, type);
                }
                return null;
            }
        });

    }

    private void downloadMockTest(final int position, final boolean isDownloaded, final int type) {
        // Without valid login details nothing happens: no dialog, no request, no toast.
        if (!MockerPaidSdk.isValidLoginDetails()) {
            return;
        }
        showDialog("Fetching Data....");
        // Request body: this app's package name, the row's mock id as a string, and the signed-in
        // user's id.
        Map<String, String> data = new HashMap<>(3);
        data.put("application_id", activity.getPackageName());
        data.put("id", lists.get(position).getMockId() + "");
        data.put("user_id", LoginSdk.getInstance().getUserId());
        MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", "download-mock-test-v2", data, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String json) {
                // Dismissed first so every outcome, success or failure, clears the "Fetching
                // Data...." dialog.
                hideDialog();
                // A failed call or empty body, malformed JSON, and a reply whose status is false
                // all end in the same toast.
                if (success && !SupportUtil.isEmptyOrNull(json)) {
                    try {
                        PaidMockResult mockResult = ConfigManager.getGson().fromJson(json, PaidMockResult.class);
                        if (mockResult != null && mockResult.isStatus()) {
                            // On success the chain continues: insertMockInDB stores the test, then
                            // fetchAllResult updates the result and opens it.
                            insertMockInDB(position, isDownloaded, type, mockResult.getPaidMockTest());
                        } else {
                            SupportUtil.showToastCentre(activity, "Error in Downloading.");
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        SupportUtil.showToastCentre(activity, "Error in Downloading.");
                    }
                } else {
                    SupportUtil.showToastCentre(activity, "Error in Downloading.");
                }
            }
        });
    }

    /**
     * Attaches the adapter to the shared lists once per view creation; entries arrive later
     * through fetchDataFromDB.
     */
    private void setEmptyList() {
        resultListAdapter = new PaidResultListAdapter(lists, this, "Solution");
        RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(resultListAdapter);
    }

    private void showData() {
        // Hides the no-data view and redraws every row, since the whole list may have changed.
        BaseUtil.showNoData (llNoData, View.GONE);
        resultListAdapter.notifyDataSetChanged();
    }

    private void showNoData() {
        BaseUtil.showNoData (llNoData, View.VISIBLE);
    }

    /**
     * Failures building or showing the dialog are only logged, so the caller's work continues with
     * no dialog and popupProgress keeps its previous value.
     */
    private void showDialog(String msg) {
        try {
            popupProgress =
                    PopupProgress.newInstance(getContext(), msg)
                            .setCancelable(false)
                            .show(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog was ever shown; errors while dismissing are only logged.
     */
    private void hideDialog() {
        try {
            if (popupProgress != null) popupProgress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The update runs as a TaskRunner background task; the callback then hides the dialog and
     * opens whatever updatePaidResult returned, read back from mResult.
     */
    public void fetchAllResult (final PaidResult result, final PaidMockTest paidMockTest) {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        mResult = dbHelper.updatePaidResult(result, paidMockTest);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result1) {
                hideDialog();
                openSolution(mResult);
            }
        });
    }

    public void fetchDataFromDB() {
        showDialog("Fetching Data....");
        final List<PaidResult> fetched = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Loads into a new list; lists, which the adapter holds, changes only
                        // on the main thread below.
                        dbHelper.fetchPaidSolutionList(fetched);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                hideDialog();
                // Clearing then adding keeps the adapter's list instance while replacing its rows.
                lists.clear();
                lists.addAll(fetched);
                // An empty reload shows the no-data view instead of rows; the adapter is not
                // notified in that case.
                if (lists != null && lists.size() > 0) {
                    showData();
                } else {
                    showNoData();
                }
            }
        });
    }

    /**
     * Only params[0] is read; isDownloaded and type are accepted but not used in this method.
     */
    public void insertMockInDB(final int position, final boolean isDownloaded, final int type, PaidMockTest... params) {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Stored in the field so the callback below can pass the same test to
                        // fetchAllResult.
                        paidMockTest = params[0];

                        dbHelper.insertPaidMock(paidMockTest);

                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The row at the tapped position supplies the result that is updated with the
                // newly stored mock.
                PaidResult paidResult = lists.get(position);
                fetchAllResult(paidResult, paidMockTest);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.view = inflater.inflate(R.layout.paid_frag_my_activity, container, false);
        // activity is set before initViews because initViews passes it to
        // MockerPaidSdk.getInstance.
        activity = getActivity();
        initViews();
        setEmptyList();
        return this.view;
    }

    @Override
    public void onCustomClick(int position, int type) {
        // A row whose status equals 1 counts as downloaded, e.g. status 0 passes false.
        handleMock(position, (lists.get(position).getStatus() == 1), type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, showing the progress dialog each time.
        fetchDataFromDB();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes the inflated layout to SupportUtil.handleLoginView each time the fragment starts.
        SupportUtil.handleLoginView(getContext(), view);
    }
}

/*
 * Lists the user's paid mock test results, or tests still in progress when the "type" argument is
 * true, and opens the one the user taps. Loading starts on the first onRefreshFragment and repeats
 * on each later onResume. Rows are read on a worker thread through dbHelper.callDBFunction and
 * copied into lists, which the adapter shares. A tap on a row with status 0 reopens the mock. Any
 * other status first makes sure the mock is stored, downloading it if needed. It then rebuilds the
 * result with updatePaidResult under a progress dialog and opens either SolutionActivity (type 1)
 * or PaidResultActivity followed by ShowFullAdActivity.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;
import com.helper.widget.PopupProgress;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.activity.PaidResultActivity;
import gk.mokerlib.paid.activity.ShowFullAdActivity;
import gk.mokerlib.paid.activity.SolutionActivity;
import gk.mokerlib.paid.adapter.PaidResultListAdapter;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PaidResultListFragment extends BaseFragment implements PaidResultListAdapter.OnCustomClick {

    private Activity activity;
    /**
     * Shared with resultListAdapter by reference: it is cleared and refilled in place and never
     * replaced, so notifyDataSetChanged is enough to show new rows.
     */
    private List<PaidResult> lists = new ArrayList<>();
    private PaidResultListAdapter resultListAdapter;
    /**
     * Set from the "type" argument in onCreateView; true loads in-progress tests through
     * fetchPaidTestResume instead of finished results.
     */
    private boolean isResume;
    /**
     * Guards the one-time init in onRefreshFragment and lets onResume reload only once the views
     * and dbHelper exist.
     */
    private boolean isLoaded = false;
    private View llNoData;
    /**
     * Never assigned in this class, so it stays false both for fetchPaidResult and for the "type"
     * extra sent to PaidResultActivity.
     */
    private boolean isGlobal = false;
    private DbHelper dbHelper;

    private View view;


    private RecyclerView recyclerView;
    private AlertDialog popupProgress;
    /**
     * Written on the worker in fetchAllResult and read in its onComplete callback to choose which
     * screen opens.
     */
    private PaidResult mResult;

    /**
     * Rereads the result row by id so the latest stored state is used, then passes isResult true,
     * so any operation other than 1 ends at PaidResultActivity.
     */
    private void fetchResultAndOpen(PaidMockTest mcqTest, int operation, PaidResult mcqresult) {
        PaidResult test = dbHelper.fetchPaidResultById(mcqresult.getId());
        fetchAllResult(test,mcqTest,true,operation);
    }

    private void hideDialog() {
        if (popupProgress != null) {
            popupProgress.dismiss();
        }
    }

    /**
     * Order matters: initViews sets dbHelper and llNoData, setEmptyList attaches the adapter, and
     * only then does fetchDataFromDB use both.
     */
    private void init() {
        initViews();
        setEmptyList();
        fetchDataFromDB();
    }

    private void initViews() {

        llNoData = view.findViewById(R.id.ll_no_data);
        dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
    }


    /**
     * Runs inside callDBFunction; a result is rebuilt only against a stored mock, so a missing
     * mock is downloaded first. If the download reports failure, nothing further happens here.
     */
    private void openResult(final int position, final int operation) {

        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if(dbHelper.isPaidMockDownloaded(lists.get(position).getMockId())){
                    PaidMockTest mcqTest = dbHelper.fetchPaidMock(lists.get(position).getMockId());
                    fetchResultAndOpen(mcqTest, operation, lists.get(position));
                }else {
                    SupportUtil.downloadMockTest(lists.get(position).getMockId(), new SupportUtil.DownloadMCQ() {
                        @Override
                        public void onResult(boolean isDownloaded, PaidMockTest mcqTest) {
                            if(isDownloaded){
                                fetchResultAndOpen(mcqTest, operation, lists.get(position));
                            }
                        }
                    }, activity);
                }

                return null;
            }
        });

    }

    private void openSolution(PaidResult result) {
        Intent intent = new Intent(activity, SolutionActivity.class);
        intent.putExtra("data", result);
        activity.startActivity(intent);
    }

    /**
     * Builds the adapter over the still-empty lists and attaches it once; later loads only notify
     * it.
     */
    private void setEmptyList() {
        resultListAdapter = new PaidResultListAdapter(lists, this, "Practice Result");
        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ItemDecorationCardMargin(activity));
        recyclerView.setAdapter(resultListAdapter);
    }

    private void showData() {
        BaseUtil.showNoData(llNoData, View.GONE);
        resultListAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a dismissible progress popup; if showing it throws, the error is only logged and the
     * caller carries on.
     */
    private void showDialog(final String msg) {
        try {
            popupProgress = PopupProgress.newInstance(activity, msg).setCancelable(true).show(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the empty-state view and hides the list; the notify drops any rows left from an
     * earlier load, since lists was just cleared.
     */
    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
        resultListAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Runs updatePaidResult on a TaskRunner worker inside callDBFunction and keeps the result in
     * mResult. The callback closes the dialog. Type 1 then opens the solutions; otherwise, if
     * isResult is true, the result and ad screens open. For example, type 1 with isResult true
     * opens only SolutionActivity.
     */
    public void fetchAllResult(final PaidResult result, final PaidMockTest paidMockTest, final boolean isResult, final int type){
        showDialog("Fetching Data....");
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
            public void onComplete(Void success) {
                hideDialog();
                if(type == 1){
                    openSolution(mResult);
                }else  if(isResult){
                    openResult(mResult, type);
                }
            }
        });
    }

    /**
     * Loads into a new list on the worker, then copies it on the main thread into lists, the same
     * list the adapter holds, so notifyDataSetChanged in showData or showNoData is enough to
     * redraw. isResume picks in-progress tests instead of
     * finished results.
     */
    public void fetchDataFromDB(){
        final List<PaidResult> fetched = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(isResume){
                            dbHelper.fetchPaidTestResume(fetched);
                        }else{
                            dbHelper.fetchPaidResult(fetched,isGlobal);
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void success) {
                lists.clear();
                lists.addAll(fetched);
                // lists is never reassigned, so only the size decides: 0 rows shows the empty
                // view, 3 rows shows the list.
                if (lists != null && lists.size() > 0) {
                    showData();
                } else {
                    showNoData();
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_my_activity, container, false);
        activity = getActivity();
        // Arguments are read without a null check, so they must be set before this fragment is
        // created; a missing "type" key means finished results.
        isResume = getArguments().getBoolean("type", false);
        return view;

    }

    @Override
    public void onCustomClick(int position, int type) {
        // Status 0 reopens the mock through SupportUtil.openMock with its package title and id;
        // any other status goes to the result flow, with the row's type as the operation.
        if (lists.get(position).getStatus() == 0) {
            SupportUtil.openMock(lists.get(position).getMockId(), activity, lists.get(position).getPackageTitle(), lists.get(position).getPackageId(), false);
        } else {
            openResult(position, type);
        }
    }

    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            init();
            isLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before the first onRefreshFragment, while dbHelper and the adapter are still
        // null; after that, each return to the screen reloads the rows.
        if (isLoaded) {
            fetchDataFromDB();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Starts the result screen and then ShowFullAdActivity, so the ad is launched on top of it;
     * isGlobal travels as the "type" extra.
     */
    private void openResult(PaidResult result, int operation) {
        Intent intent = new Intent(activity, PaidResultActivity.class);
        intent.putExtra("data", result);
        intent.putExtra("type", isGlobal);
        activity.startActivity(intent);
        activity.startActivity(new Intent(activity, ShowFullAdActivity.class));
    }
}

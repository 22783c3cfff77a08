/*
 * Shows a horizontal list of HomeModel entries for one category, reading them from the local
 * database while also asking the server for fresh data. onCreateView reads the arguments, builds
 * the adapter over homeList, starts a database load and then the remote fetch. When the server
 * call ends, onCustomResponse reads the database again. The isOnline flag is cleared when offline
 * or after that response. Once it is cleared, an empty result shows the no-data view.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.BaseStatsFragment;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.adapter.ImportantInfoAdapter;
import app.db.NcertDatabaseHelper;
import letest.ncertbooks.AppManager;
import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

public class HomeListFragment extends BaseStatsFragment implements NetworkUtil.OnCustomResponse,
        ImportantInfoAdapter.LoadMoreListener {

    private Activity activity;
    private int catId;
    /**
     * The adapter holds this same list instance, so loads change its contents in place rather than
     * assign a new list.
     */
    private ArrayList<HomeModel> homeList = new ArrayList<>();
    /**
     * While true, an empty database result leaves the view as it is to wait for the server; once
     * false, an empty result shows the no-data view.
     */
    private Boolean isOnline = true;
    private RecyclerView.Adapter adapter;
    private View emptyView, rootView;
    private boolean isBookmark, showDate;

    private void initView(View rootView) {
        // Without an activity no view or adapter is created; onComplete skips the notify while
        // adapter is null.
        if (activity == null) return;
        this.rootView = rootView;
        emptyView = rootView.findViewById(R.id.no_data_found);

        RecyclerView rvHome = rootView.findViewById(R.id.rv_home_style);
        rvHome.setHasFixedSize(true);
        rvHome.setLayoutManager(new WrapContentLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        // showDate has to be read from the arguments before this point, which is why readArguments
        // runs first in onCreateView.
        adapter = new ImportantInfoAdapter(activity, homeList, this, showDate);

        if (AppStyle.isApplySelfStudyDesign(activity)) {
            rvHome.addItemDecoration(new ItemDecorationCardMargin(activity));
        }

        rvHome.setAdapter(adapter);

    }

    private void fetchRemoteData() {
        if (activity == null) return;
        // Offline, no request is made and isOnline is cleared, so an empty database load shows the
        // no-data view.
        if (AppNetworkStatus.getInstance(activity).isOnline()) {
            NetworkUtil.fetchHomeQuotes(catId, 999999999, this);
        } else {
            isOnline = false;
            SupportUtil.customToast(activity, "Check Internet connection to Download Files");
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id", 0);
            String title = bundle.getString("title");
            isBookmark = bundle.getBoolean("isbookmark", false);
            // Dates are shown unless the caller passes false.
            showDate = bundle.getBoolean("show_date", true);
            addStatistics(getStatisticsLevel(catId, title));
            setEnableOnDestroyMethod();

        }
    }

    public static HomeListFragment newInstance() {

        HomeListFragment fragment = new HomeListFragment();
        return fragment;
    }

    /**
     * Reads the database on a TaskRunner background thread and publishes the rows in onComplete.
     */
    public void fetchDataFromDB() {
        final ArrayList<HomeModel> loadedList = new ArrayList<>();

        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                NcertDatabaseHelper ncertDatabaseHelper = AppManager.requireInstance().getDatabase();

                ncertDatabaseHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // Fills a separate list on the background thread; homeList is replaced on
                        // the main thread in onComplete before the notify.
                        ncertDatabaseHelper.loadImportantInfo(loadedList, catId, isBookmark);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Clear and addAll keep the list instance the adapter holds; an empty load still
                // removes the old rows.
                homeList.clear();
                homeList.addAll(loadedList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();

                }

                if (homeList.size() > 0) {

                    emptyView.setVisibility(View.GONE);
                } else if (!isOnline && rootView != null) {
                    SupportUtil.showNoData(emptyView);
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        activity = getActivity();
        readArguments();
        initView(view);
        fetchDataFromDB();
        fetchRemoteData();
        return view;
    }

    @Override
    public void onCustomLoadMore() {

    }

    /**
     * Reached when the server request ends, for either status; the database is read again so newly
     * stored entries appear, and an empty result now shows the no-data view.
     */
    @Override
    public void onCustomResponse(boolean status, String msg) {
        this.isOnline = false;
        fetchDataFromDB();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // Shows the retry prompt only when no entries are on screen.
        if (homeList == null || homeList.size() <= 0)
            BaseUtil.showNoDataRetry(emptyView, retry);
    }
}

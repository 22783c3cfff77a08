/*
 * Lists the subjects of one class in a horizontal RecyclerView, with a search box, a
 * downloaded-only toggle and a diagnostic report panel. Each resume shows the loading view and
 * reloads the list from the local database on a background task. If the list is still empty, it
 * also asks NetworkUtil to fetch subject titles for the class, and a successful response triggers
 * another database load. Database results refill the subjects list that the adapter was created
 * with. Clicks are logged and open one of three screens, chosen by the content-article flag, the
 * subject id and the reopen flag, each given a download tag extended with the subject's title.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SubjectListAdapter;
import app.db.NcertDatabaseHelper;

import com.config.statistics.AppStatistics;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.pelvivik.util.PDFFileUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.AdsBaseActivity;
import letest.ncertbooks.AppManager;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

public class SubjectListFragment2 extends AppBaseFragment implements NetworkUtil.OnCustomResponse, SubjectListAdapter.SubjectClickListener {

    /**
     * A breadcrumb that each click extends with "->" and the subject title; for example, "Class 6"
     * with subject "Maths" becomes "Class 6->Maths".
     */
    String downloadTag;
    int classId = 0;
    private ArrayList<SubjectModel> subjects = new ArrayList<>();
    private ArrayList<SubjectModel> filteredSubjects = new ArrayList<>();
    /**
     * fetchPending stays true until a network response arrives or the device is found offline.
     * While it is true, an empty database result keeps the loading view up instead of showing
     * no-data.
     */
    private Boolean fetchPending = true, showDownloadedOnly = false, subjectAgainOpen = false/*Subject enable to open Subject*/, rankingEnabled = false;
    /**
     * downloadsChecked holds the last value returned by loadBookList, and the downloads menu item
     * only toggles the filter while it is true.
     */
    private boolean downloadsChecked = false, contentArticle = false;
    private Activity hostActivity;
    private View rootView;
    private RecyclerView recyclerView;
    private SubjectListAdapter subjectAdapter;
    private SearchView searchView;
    private String title;
    private View loadingView;
    private Handler handler;
    private RelativeLayout reportLayout;
    private TextView reportText;
    /**
     * Registered against this fragment's lifecycle in onCreate. onResume adds a level built from
     * classId and title.
     */
    private final AppStatistics statistics = new AppStatistics();

    public SubjectListFragment2() {
    }

    /**
     * Acts only when the search view is expanded, and collapses it 800 milliseconds later through
     * the handler.
     */
    private void collapseSearchDelayed() {
        if (searchView != null && !searchView.isIconified()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchView.onActionViewCollapsed();
                }
            }, 800);
        }
    }

    /**
     * Each line is appended in turn. An exception stops the appending, so a partial report without
     * its end line is returned.
     */
    private String buildReport() {
        StringBuilder report = new StringBuilder("Testing Report");
        try {
            report.append("\n");
            report.append("Config Status : " + AppManager.requireInstance().getConfigManager());
            report.append("\n");
            report.append("Config Status Loaded : " + AppManager.requireInstance().getConfigManager().isConfigLoaded());
            report.append("\n");
            report.append("Network Is Connected : " + BaseUtil.isConnected(hostActivity));
            report.append("\n");
            report.append("Network Speed : " + SupportUtil.getNetworkSpeed(hostActivity));
            report.append("\n");
            report.append("Network Desc : " + SupportUtil.getNetworkDesc(hostActivity));
            report.append("\n");
            report.append("Database : " + AppManager.requireInstance().getDatabase());
            report.append("\n");
            report.append("Class Data beanArrayList : " + subjects.size());
            report.append("\n");
            report.append("Class duplicatebeanArrayList Size : " + filteredSubjects.size());
            report.append("\n");
            report.append("Report End");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return report.toString();
    }

    private boolean hasStoragePermission() {
        // True when PDFFileUtil reports that no permission request is needed. The database load
        // uses this value.
        return !PDFFileUtil.shouldAskPermissions(hostActivity);
    }

    /**
     * Each call flips the panel. The text is rebuilt only when the panel is being shown, so it
     * reflects the current list sizes.
     */
    private void toggleReport() {
        if (reportLayout != null) {
            if (reportLayout.getVisibility() == View.VISIBLE) {
                reportLayout.setVisibility(View.GONE);
            } else {
                reportLayout.setVisibility(View.VISIBLE);
                reportText.setText(buildReport());
            }
        }
    }

    /**
     * Created on first use with the looper of the calling thread, which here is the click
     * handler's thread.
     */
    private Handler getHandler() {
        if (handler == null)
            handler = new Handler();
        return handler;
    }

    private void init() {
        readArguments();
        initView();
    }

    private void initView() {
        // The layout's noDataView is used as the loading view and also as the empty and retry
        // indicator.
        loadingView = rootView.findViewById(R.id.noDataView);
        recyclerView = rootView.findViewById(R.id.computer_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        // Created with the subjects list itself, which fetchDataFromDB later clears and refills in
        // place.
        subjectAdapter = new SubjectListAdapter(hostActivity, subjects, 2, this, downloadTag, "subject");
        recyclerView.setAdapter(subjectAdapter);
        reportLayout = rootView.findViewById(R.id.report_layout);
        reportText = rootView.findViewById(R.id.report_text);
    }

    private void loadData() {
        // When offline, no fetch is made. fetchPending is cleared so that an empty database result
        // can show the no-data view.
        if (!BaseUtil.isConnected(hostActivity)) {
            fetchPending = false;
            SupportUtil.customToast(hostActivity, "Check Internet connection to Download Files");
        } else {
            // The outcome comes back through onCustomResponse, and onRetry may be called as well.
            NetworkUtil.fetchSubjectTitle(classId, this);
        }
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys leave classId at 0 and the flags false.
            classId = bundle.getInt("classid");
            title = bundle.getString("title");
            downloadTag = bundle.getString("tag_download");
            rankingEnabled = bundle.getBoolean("is_ranking_enable", false);
            contentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
            subjectAgainOpen = bundle.getBoolean("isSubjectAgainOpen", false);
        } else {
            // With no arguments the host activity is closed. hostActivity must already be set,
            // which onCreateView does before init.
            hostActivity.finish();
        }
    }

    @Override
    public void onSubjectClick(SubjectModel subjectModel) {
        try {
            if (subjectModel != null && hostActivity != null) {
                // The subject id is turned into a string by joining it with an empty string.
                getAnalytics().logSubjectClick(subjectModel.getId() + "", subjectModel.getTitle());
                if (!contentArticle) {
                    // BooksActivity opens only when the id is not in Constants.getSubjects() and
                    // reopening is off. Otherwise NewSubjectsActivity gets the subject id as its
                    // class id, which opens a further level of the same kind of list.
                    if (!Constants.getSubjects().contains(subjectModel.getId()) && !subjectAgainOpen) {
                        Intent intent = new Intent(hostActivity, BooksActivity.class);
                        intent.putExtra("subjectId", subjectModel.getId());
                        intent.putExtra("subjectName", subjectModel.getTitle());
                        intent.putExtra("miscellaneous", false);
                        intent.putExtra("IS_CONTENT_ARTICLE", contentArticle);
                        intent.putExtra("isShowRecentDownloaded", false);
                        intent.putExtra("IS_CONTENT_ARTICLE", contentArticle);
                        intent.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                        hostActivity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(hostActivity, NewSubjectsActivity.class);
                        intent.putExtra("classid", subjectModel.getId());
                        intent.putExtra("IS_CONTENT_ARTICLE", contentArticle);
                        intent.putExtra("title", subjectModel.getTitle());
                        intent.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                        hostActivity.startActivity(intent);
                    }
                } else {
                    // Content-article mode always opens NcertMcqActivity with the subject id as
                    // the category id.
                    Intent subCatList = new Intent(hostActivity, NcertMcqActivity.class);
                    subCatList.putExtra("cat_id", subjectModel.getId());
                    subCatList.putExtra("type", 8);
                    subCatList.putExtra("title", subjectModel.getTitle());
                    subCatList.putExtra("show_date", false);
                    subCatList.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                    hostActivity.startActivity(subCatList);
                }
                // Runs after any of the three screens is started.
                collapseSearchDelayed();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Reads the book list on a background thread through the database's own call wrapper. The
     * database fills a list owned by this load, which the UI thread then copies into subjects.
     */
    public void fetchDataFromDB() {
        final ArrayList<SubjectModel> loadedSubjects = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final NcertDatabaseHelper database = AppManager.requireInstance().getDatabase();
                database.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // Runs inside the database's call wrapper on the background thread.
                        // showDownloadedOnly narrows the query, and the returned flag decides
                        // whether the downloads toggle can work.
                        downloadsChecked = database.loadBookList(hostActivity, true, loadedSubjects, classId, showDownloadedOnly, hasStoragePermission(), rankingEnabled, true);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The fragment may have been detached or lost its view before the load finished,
                // so nothing is touched then.
                if (hostActivity == null || rootView == null || !isAdded()) {
                    return;
                }
                if (loadedSubjects.size() > 0) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    // An empty result while the network fetch is still pending leaves the loading
                    // view visible.
                    if (!fetchPending) {
                        SupportUtil.showNoData(loadingView);
                    }
                }
                // The clear is notified before the refill, so the adapter never sees a size it was
                // not told about. The loaded list is then emptied, as each query uses its own
                // list.
                subjects.clear();
                subjectAdapter.notifyDataSetChanged();
                subjects.addAll(loadedSubjects);
                loadedSubjects.clear();
                // The adapter's filtered list is reset to the full list, so an earlier search
                // result is replaced.
                subjectAdapter.setFilteredList(subjects);
                // Notifies over the new size; with zero items the range is empty.
                subjectAdapter.notifyItemRangeChanged(0, subjects.size());
            }
        });

    }

    @Override
    public void onConnectivityChanged(boolean isConnectedNow, boolean isConfigChange) {
        // When the network comes back with an empty list, a progress view is shown and a network
        // fetch starts.
        if (isConnectedNow && isConfigChange) {
            // A list that already has items is left alone when the network returns.
            if (subjects == null || subjects.size() == 0) {
                SupportUtil.showNoDataProgress(loadingView);
                loadData();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the fields, and the list with them, across configuration
        // changes.
        setRetainInstance(true);
        if (getActivity() != null)
            this.statistics.registerLifecycle(getLifecycle(), getActivity(), getArguments());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.common_menu, menu);
        MenuItem reportItem = menu.findItem(R.id.action_report);
        // The report item is hidden from the menu.
        if (reportItem != null) reportItem.setVisible(false);
        MenuItem item = menu.findItem(R.id.action_search);
        // Expects common_menu to contain action_search with a SearchView as its action view.
        // Otherwise this line throws.
        searchView = (SearchView) item.getActionView();
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getAnalytics().logSubjectSearchClick(null);
                // Returning false lets the search view still handle the touch after it is logged.
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The query is stored on the adapter before filtering starts.
                subjectAdapter.setSearchQuery(newText);
                subjectAdapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_subjects_list_layout, container, false);
        hostActivity = getActivity();
        // The options menu is needed for search, downloads and home.
        setHasOptionsMenu(true);
        init();
        return rootView;
    }

    @Override
    public void onCustomResponse(boolean success, String errorMsg) {
        // Any response, success or failure, ends the pending state, so a later empty result shows
        // no-data.
        fetchPending = false;
        if (success) {
            fetchDataFromDB();
        } else {
            // After a failure any subjects already listed stay on screen; only an empty list shows
            // the no-data view.
            if (subjects.size() == 0) {
                SupportUtil.showNoData(loadingView);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            if (hostActivity instanceof AdsBaseActivity) {
                ((AdsBaseActivity) hostActivity).onBackPressed();
            } else {
                hostActivity.onBackPressed();
            }
            return true;
        } else {
            if (itemId == R.id.action_downloads) {
                // With the filter on but no downloads found by the last load, both flags are
                // forced true. The flip below then turns the filter off and reloads the full list.
                if (showDownloadedOnly && !downloadsChecked) {
                    downloadsChecked = true;
                    showDownloadedOnly = true;
                }
                if (downloadsChecked) {
                    // The reload starts before the icon and toast change, and it runs with the new
                    // filter value.
                    showDownloadedOnly = !showDownloadedOnly;
                    fetchDataFromDB();
                    if (showDownloadedOnly) {
                        item.setIcon(getResources().getDrawable(R.drawable.download_test));
                        Toast.makeText(hostActivity, "Show Only Downloaded Files", Toast.LENGTH_SHORT).show();
                    } else {
                        item.setIcon(getResources().getDrawable(R.drawable.download));
                        Toast.makeText(hostActivity, "Show All Files", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(hostActivity, "Download files not found.", Toast.LENGTH_SHORT).show();
                }
            } else if (item.getItemId() == R.id.action_report) {
                toggleReport();
            }
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume with a view reloads from the database, so downloads made elsewhere show up.
        if (rootView != null && hostActivity != null && isAdded()) {
            loadingView.setVisibility(View.VISIBLE);
            fetchDataFromDB();//Loading local data
            // Checks the size from before this load completes, which means the previous contents.
            if (subjects.size() == 0) {
                loadData();//Loading online data
            }
        }
        // Statistics are added only while the fragment is visible.
        if (isVisible() && statistics != null) {
            statistics.addStatistics(statistics.getStatisticsLevel(classId, title));
        }
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // The retry control replaces the loading view only when no subjects are listed.
        if (subjects == null || subjects.size() <= 0) {
            BaseUtil.showNoDataRetry(loadingView, retry);
        }
    }
}

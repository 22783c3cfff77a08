/*
 * Shows the subjects of one class as a list or a three-column grid, read from the local database,
 * and opens the next screen when one is tapped. onResume reloads from the database and, if the
 * list is still empty, asks the server through NetworkUtil.fetchSubjectTitle. When the server
 * answers, onCustomResponse reloads from the database again, so the shown list always comes from
 * the database. Loads run on TaskRunner and are copied into subjects on completion. The options
 * menu adds a search filter and a downloaded-only toggle that re-queries the database.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.BaseStatsFragment;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;
import com.pelvivik.util.PDFFileUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.adapter.SubjectListAdapter;
import app.db.NcertDatabaseHelper;
import letest.ncertbooks.AdsBaseActivity;
import letest.ncertbooks.AppManager;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class SubjectListFragment extends BaseStatsFragment implements NetworkUtil.OnCustomResponse, SubjectListAdapter.SubjectClickListener {
    /**
     * Stays 0 when the arguments lack "classid"; it selects which subjects loadBookList returns.
     */
    private int classId = 0;
    private String title;
    private View rootView;
    private RecyclerView recyclerView;
    private SubjectListAdapter adapter;
    private Activity activity;
    private ArrayList<SubjectModel> subjects = new ArrayList<>();
    private String downloadTag;
    /**
     * Stays true until the server has answered or no connection was found. While it is true, an
     * empty database result does not show the no-data message.
     */
    private Boolean isLoadPending = true;
    private View noDataView;
    private Boolean showDownloadedOnly = false;
    private SearchView searchView;
    private Handler handler;
    private Boolean isSubjectAgainOpen = false;
    private Boolean isRankingEnabled = false;
    /**
     * hasDownloads is overwritten by every loadBookList call and decides whether the filter menu
     * item may toggle.
     */
    private boolean hasDownloads = false,isContentArticle=false;
    private HomeBeanData homeData = null;
    /**
     * This is true only when the "data" argument is a HomeBeanData with one fixed type value. It
     * sets both the span count and whether the adapter shows a header.
     */
    private boolean isGridMode = false;

    /**
     * Created lazily on first use. The no-argument Handler binds to the calling thread's Looper,
     * which is the main thread here because it is reached from a click.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps subjects and the flags across configuration changes, while
        // onCreateView rebuilds the views and the adapter over that same list.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_subjects_new, container, false);
        activity = getActivity();
        setHasOptionsMenu(true);
        init();
        return rootView;
    }

    private void init() {
        // Arguments must be read first, because initView uses isGridMode and downloadTag.
        readArguments();
        initView();
    }

    private void initView() {
        noDataView = rootView.findViewById(R.id.no_data_view);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, isGridMode ?3:1);

        if (!isGridMode) {
            recyclerView.addItemDecoration(new ItemDecorationCardMargin(activity));
        }
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is bound to subjects, and every later load mutates that list in place.
        adapter = new SubjectListAdapter(activity, subjects, 2, SubjectListFragment.this, downloadTag, "SubjectName");
        adapter.setShowHeader(isGridMode);
        // This check is separate from grid mode, so the self-study design adds its card margins in
        // either layout.
        if (AppStyle.isApplySelfStudyDesign(activity)) {
            recyclerView.addItemDecoration(new ItemDecorationCardMargin(activity));
        }
        recyclerView.setAdapter(adapter);

    }

    private void loadData() {
        if (!BaseUtil.isConnected(activity)) {
            // With no connection, the pending flag is cleared so an empty database result can show
            // the no-data message at once.
            isLoadPending = false;
            SupportUtil.customToast(activity, "Check Internet connection to Download Files");
        } else {
            NetworkUtil.fetchSubjectTitle(classId, this);
        }
    }

    @Override
    public void onCustomResponse(boolean success, String response) {
        // The reply is not read. The list is always rebuilt from the database.
        isLoadPending = false;
        fetchDataFromDB();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_screen, menu);
        MenuItem item = menu.findItem(R.id.action_share);
        if (item != null) {
            item.setVisible(false);
        }

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (searchView != null) {
                    searchView.clearFocus();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The query is stored on the adapter and also applied through its Filter.
                // Returning false leaves the default SearchView handling in place.
                adapter.setSearchQuery(newText);
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                if (activity instanceof AdsBaseActivity) {
                    activity.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                return true;
            case R.id.action_filter:
                // When downloaded-only is on but the last load found no downloads, both flags are
                // forced true so the toggle below can switch back. For example,
                // showDownloadedOnly=true and hasDownloads=false become true and true, and the
                // toggle then flips to false and shows all files.
                if (showDownloadedOnly && !hasDownloads) {
                    hasDownloads = true;
                    showDownloadedOnly = true;
                }
                if (hasDownloads) {
                    showDownloadedOnly = !showDownloadedOnly;
                    fetchDataFromDB();
                    if (showDownloadedOnly) {
                        item.setIcon(getResources().getDrawable(R.drawable.ic_filter_list_green_24dp));
                        Toast.makeText(activity, "Show Only Downloaded Files", Toast.LENGTH_SHORT).show();
                    } else {
                        item.setIcon(getResources().getDrawable(R.drawable.ic_filter_list_white_24dp));
                        Toast.makeText(activity, "Show All Files", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Download files not found.", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Only the home case returns early; the filter case also passes the item to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView != null && activity != null && isAdded()) {
            // The no-data view is reset to visible before each reload, and the completion hides it
            // if rows arrive.
            noDataView.setVisibility(View.VISIBLE);
            fetchDataFromDB();
            // The async load has only been started at this point, so this checks the list from the
            // previous load. On the first resume it is empty, and the server is always asked.
            if (subjects.size() == 0) {
                loadData();
            }
        }

    }

    @Override
    public void onSubjectClick(SubjectModel subjectModel) {
        try {
            if (subjectModel != null && activity != null) {
                // Article mode opens every subject in the MCQ screen. Otherwise an is_content of 0
                // opens the next subject level, and any other value opens the book list.
                if(!isContentArticle) {
                    if (subjectModel.getIs_content() == 0) {
                        Intent intent = new Intent(activity, NewSubjectsActivity.class);
                        intent.putExtra("classid", subjectModel.getId());
                        intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                        intent.putExtra("is_ranking_enable", isRankingEnabled);
                        intent.putExtra("title", subjectModel.getTitle());
                        intent.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, BooksActivity.class);
                        intent.putExtra("subjectId", subjectModel.getId());
                        intent.putExtra("subjectName", subjectModel.getTitle());
                        intent.putExtra("miscellaneous", false);
                        intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                        intent.putExtra("isShowRecentDownloaded", false);
                        intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                        intent.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                        activity.startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(activity, NcertMcqActivity.class);
                    intent.putExtra("cat_id", subjectModel.getId());
                    intent.putExtra("type",8);
                    intent.putExtra("title",subjectModel.getTitle());
                    intent.putExtra("show_date",false);
                    intent.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                    activity.startActivity(intent);
                }
                // The search view collapses only after the next screen has been launched.
                collapseSearchView();
            }
        } catch (ArrayIndexOutOfBoundsException ex) {

        }

    }

    private void collapseSearchView() {
        // A search view that is already iconified is left alone. Otherwise it collapses 800 ms
        // later on the handler's thread.
        if (searchView != null && !searchView.isIconified()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchView.onActionViewCollapsed();
                }
            }, 800);
        }

    }

    public void fetchDataFromDB() {
        // Filled off the main thread by loadBookList, then moved into subjects. Each load fills its
        // own list: loads that overlap (resume, then the server's answer) would otherwise share one,
        // and the later completion would find it emptied by the earlier.
        ArrayList<SubjectModel> fetchedSubjects = new ArrayList<>();

        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                NcertDatabaseHelper db = AppManager.requireInstance().getDatabase();

                // The query runs inside callDBFunction on the TaskRunner background thread, so
                // loadBookList never touches subjects directly.
                db.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // loadBookList fills fetchedSubjects and returns whether downloaded files
                        // exist. The last argument is the inverse of grid mode.
                        hasDownloads = db.loadBookList(activity, true, fetchedSubjects, classId, showDownloadedOnly, hasStoragePermission(), isRankingEnabled, !isGridMode);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The fragment may have been detached while the query ran; in that case the result
                // is dropped.
                if (activity != null && rootView != null && isAdded()) {
                    if (fetchedSubjects.size() > 0) {
                        noDataView.setVisibility(View.GONE);
                    } else if (!isLoadPending && subjects.size() < 1 && fetchedSubjects.size() < 1) {
                        SupportUtil.showNoData(noDataView);
                    }

                    // Clearing and notifying before refilling lets the adapter drop its old rows.
                    // setFilteredList then resets any filtered view to the full new list.
                    subjects.clear();
                    adapter.notifyDataSetChanged();
                    subjects.addAll(fetchedSubjects);
                    fetchedSubjects.clear();
                    adapter.setFilteredList(subjects);
                    adapter.notifyItemRangeChanged(0, subjects.size());
                }
            }
        });
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getInt("classid");
            title = bundle.getString("title");
            downloadTag = bundle.getString("tag_download");
            isContentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);

            isRankingEnabled = bundle.getBoolean("is_ranking_enable", false);
            isSubjectAgainOpen = bundle.getBoolean("isSubjectAgainOpen",false);
            try{
                // Any exception while reading "data" is caught, and isGridMode then stays false.
                if (bundle.getSerializable("data") != null && bundle.getSerializable("data") instanceof HomeBeanData) {
                    homeData = (HomeBeanData) bundle.getSerializable("data");
                    if (homeData != null) {
                        isGridMode = homeData.getType() == 1041 ? true : false;
                    }
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }

            // Statistics are recorded for the class id and title as soon as the arguments are
            // read.
            addStatistics(getStatisticsLevel(classId,title));
        } else {
            // Without arguments there is no class to show, so the hosting activity is closed.
            // activity is already set by onCreateView at this point.
            activity.finish();
        }
    }




    private boolean hasStoragePermission() {
        // Permission counts as granted whenever PDFFileUtil reports that it need not ask.
        return !PDFFileUtil.shouldAskPermissions(activity);
    }

}

/*
 * Shows the categories under one parent category, where a tap opens either a test list or a
 * sub-category. On view creation, a background CategoryLoader reads the saved rows for the parent
 * id from the database. On the main thread those rows are copied into the shared list and shown.
 * After that first load, one network fetch runs, unless the screen was opened from a notification.
 * A non-empty network result goes back through loadCategories, which saves it to the database and
 * reloads it. So the rows on screen come from a database read, and a swipe refresh repeats the
 * fetch.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import app.adapter.CategoryAdsAdapter;
import app.db.NcertDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.AppManager;
import letest.ncertbooks.MCQTestListActivity;
import letest.ncertbooks.OnCustomClickListener;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class CategoryListFragment extends Fragment implements OnCustomClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Activity activity;
    private View rootView, noDataView;
    private View contentView, emptyStateView;
    private CategoryAdsAdapter categoryAdapter;
    /**
     * The adapter holds this same instance, so the list is only cleared and refilled, never
     * reassigned; notifyDataSetChanged then shows the new rows.
     */
    private List<CategoryBean> categories = new ArrayList<>();

    private CategoryBean parentCategory;
    private boolean isTestList, fromNotification;

    /**
     * needsFetch makes the first database load start a network fetch. fetchData clears it, so the
     * reload that a network result triggers does not fetch again.
     */
    private boolean needsFetch = true, isLoading = false;
    private SwipeRefreshLayout swipeRefresh;
    private NcertDatabaseHelper database;

    // Accessors used by the background loader classes
    static NcertDatabaseHelper getDatabase(CategoryListFragment fragment) {
        return fragment.database;
    }

    static CategoryBean getParentCategory(CategoryListFragment fragment) {
        return fragment.parentCategory;
    }

    /**
     * The live list is returned, not a copy; a finished load is copied into it on the main thread,
     * and the adapter shares the same instance.
     */
    static List<CategoryBean> getCategories(CategoryListFragment fragment) {
        return fragment.categories;
    }


    private void initViews() {
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        noDataView = rootView.findViewById(R.id.no_data_view);
        emptyStateView = rootView.findViewById(R.id.view_no_internet_state);
        contentView = rootView.findViewById(R.id.content_view);

        database = AppManager.requireInstance().getDatabase();
        // The "title" argument carries the parent category, and the boolean stored under "cat_id"
        // selects test-list mode. Without "title", both flags keep their false defaults.
        if (getArguments() != null && getArguments().getSerializable("title") != null) {
            parentCategory = (CategoryBean) getArguments().getSerializable("title");
            isTestList = getArguments().getBoolean("cat_id", false);
            fromNotification = getArguments().getBoolean("from_notification", false);
            if (fromNotification) {
                // When opened from a notification, only the database contents are shown at first;
                // a swipe refresh can still fetch.
                needsFetch = false;
            }
        }
    }

    private void onItemTapped(int postion, CategoryBean categoryBean) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.mcq_frag_top_view, container, false);
        activity = getActivity();

        initViews();
        // Null means there is nothing to save, so this load only reads the database.
        loadCategories(null);

        return rootView;
    }


    @Override
    public void onCustomClick(int position) {
        // The position indexes the shared list, so it must match the adapter's positions, which
        // holds because both use the same list.
        if (isTestList) {
            handleItemClick(categories.get(position), position);
        } else {
            openTestList(categories.get(position));
        }
    }

    private void handleItemClick(CategoryBean categoryBean, int position) {
        // Status 1 leads to sub-categories without a network check; any other status needs a
        // connection before the tap is handled.
        if (categoryBean.getStatus() == 1) {
            openSubCategories(categoryBean);
        } else {
            if (SupportUtil.isNotConnected(activity)) {
                SupportUtil.showToastCentre(activity, "No internet connection.");
            } else {
                onItemTapped(position, categoryBean);
            }
        }
    }

    private void showData() {
        swipeRefresh.setRefreshing(false);
        // The first call builds the layout manager and adapter; later calls only notify, because
        // the adapter already sees the refilled list.
        if (categoryAdapter == null) {
            noDataView.setVisibility(View.GONE);
            RecyclerView categoryRecyclerView = rootView.findViewById(R.id.recyclerView);
            categoryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            if (getActivity() == null) return;
            categoryAdapter = new CategoryAdsAdapter(categories, this, isTestList, getActivity());
            categoryRecyclerView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used when offline with nothing to show, and when the network returns an empty result or
     * fails.
     */
    private void showNoData() {
        swipeRefresh.setRefreshing(false);
        contentView.setVisibility(View.GONE);
        emptyStateView.setVisibility(View.VISIBLE);

    }

    private void openTestList(CategoryBean categoryBean) {
        Intent testListIntent = new Intent(activity, MCQTestListActivity.class);
        testListIntent.putExtra("title", categoryBean);
        activity.startActivity(testListIntent);
    }

    private void openSubCategories(CategoryBean categoryBean) {

    }


    @Override
    public void onRefresh() {
        fetchData();
    }

    /**
     * A non-empty list is saved under the parent id before the read. The shared list is replaced
     * only when the read returns rows, so an empty read keeps the previous items. For example: a
     * null first call reads 0 rows, shows nothing and fetches; the network returns 5;
     * loadCategories(5) saves them, reads 5 and shows them without fetching again.
     */
    public void loadCategories(final List<CategoryBean> list) {
        final CategoryLoader loader = new CategoryLoader(this, list);
        TaskRunner.getInstance().executeAsync(loader, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                if (loader.loaded.size() > 0) {
                    categories.clear();
                    categories.addAll(loader.loaded);
                }
                if (categories != null && categories.size() > 0) {
                    showData();
                }
                // True only on the first load, unless a notification opened the screen or a fetch
                // has already run.
                if (needsFetch) {
                    fetchData();
                }
            }
        });
    }


    private void fetchData() {
        // Cleared before the request starts, so the reload from onSuccess cannot fetch a second
        // time.
        needsFetch = false;
        if (!SupportUtil.isNotConnected(activity)) {
            if (isTestList) {
                NetworkUtil.getTestListMCQ(parentCategory.getId(), 999999999, new Response.Callback<List<CategoryBean>>() {
                    @Override
                    public void onSuccess(List<CategoryBean> result) {
                        if (result != null && result.size() > 0) {
                            loadCategories(result);
                        } else {
                            showNoData();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        showNoData();
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry) {
                        // A retry prompt replaces the no-data view only when the list is empty;
                        // rows already on screen stay visible.
                        if (CategoryListFragment.this.categories.size() > 0) return;
                        BaseUtil.showNoDataRetry(noDataView, retry);
                    }
                });
            } else {
                NetworkUtil.getSubCatForMCQ(parentCategory.getId(), new Response.Callback<List<CategoryBean>>() {
                    @Override
                    public void onSuccess(List<CategoryBean> result) {
                        if (result != null && result.size() > 0) {
                            loadCategories(result);
                        } else {
                            showNoData();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        showNoData();
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry) {
                        if (CategoryListFragment.this.categories.size() > 0) return;
                        BaseUtil.showNoDataRetry(noDataView, retry);
                    }
                });
            }
        } else {
            // Offline with rows already shown, nothing changes; the empty state appears only when
            // nothing is loaded.
            if (categories == null || categories.size() <= 0) {
                showNoData();
            }
        }
    }

}

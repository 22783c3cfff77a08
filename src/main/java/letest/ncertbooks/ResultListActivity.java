/*
 * Shows the stored results for one category in a list, with a banner ad. onCreate reads a
 * serialized CategoryBean from the "data" extra and builds a SQL-style filter from its id. It then
 * sets the toolbar title and builds the adapter from that title, and obtains the database helper.
 * Each onResume reloads the shared results list on a background task and refreshes the adapter or
 * the empty-state views when it finishes. Item clicks come back through
 * ResultAdapter.ResultItemClickListener.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.adapter.ResultAdapter;
import app.db.NcertDatabaseHelper;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ResultBean;
import letest.ncertbooks.utils.SupportUtil;

public class ResultListActivity extends AdsBaseActivity implements ResultAdapter.ResultItemClickListener {

    /**
     * Shared between the adapter and the database query, which fills this same list instance.
     */
    private ArrayList<ResultBean> results = new ArrayList<>();
    private CategoryBean category;
    private View emptyView;

    private NcertDatabaseHelper dbHelper;
    private String categoryFilter;
    private int categoryId;
    private Activity activity;

    ResultAdapter adapter;
    private void onItemAction(int position) {
    }

    private void initData() {
        dbHelper = NcertBooksApplication.requireInstance().getDatabase();
    }

    /**
     * A missing category toasts and finishes; onCreate then returns before setupToolbar runs.
     */
    private void initDataFromArg() {
        if (getIntent() != null) {
            CategoryBean intentCategory = (CategoryBean) getIntent().getSerializableExtra("data");
            category = intentCategory;
            if (category != null) {
                categoryId = category.getId();
                // For a category id of 5, the filter is the catIdColumn name followed by "=5".
                categoryFilter = NcertDatabaseHelper.catIdColumn + "=" + categoryId;
            } else {
                SupportUtil.showToastCentre(this, "Error, please try later.");
                finish();
            }
        }
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnabled(false);
        emptyView = findViewById(R.id.nullView);
        // Reads the action bar title, so setupToolbar must have run first; onCreate calls them in
        // that order.
        adapter = new ResultAdapter(results, this, ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Toolbar Set up
     */
    private void setupToolbar() {
        getSupportActionBar().setTitle(category.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_list);
        // Stored before initView, which passes it to the layout manager and the adapter.
        activity = this;
        initDataFromArg();
        if (category == null) {
            return;
        }
        setupToolbar();
        initView();
        initData();
        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.ad_container);
        SupportUtil.initAds(adLayout, this, "mcq_result");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    @Override
    public void onCustomItemClick(int position, int action) {
        if (action == 2) {
            onItemAction(position);
        } else {
            openItem(position, action == 1);
        }
    }

    public void loadResults() {
        // The query runs on TaskRunner's background executor, wrapped in the helper's
        // callDBFunction, and the callback handles the result.
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        dbHelper.getResultList(results,
                            categoryFilter);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void value) {
                // A non-empty list hides the empty view and redraws the adapter; an empty one
                // shows bannerProgress and hides progressBar.
                if (results.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    findViewById(R.id.bannerProgress).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                }
            }
        });
    }

    public void openItem(int position, boolean isLocked) {
        ResultBean result = results.get(position);
        // Only unlocked items are checked; an empty or null data field on such an item shows a
        // centred toast.
        if (!isLocked && SupportUtil.isEmptyOrNull(results.get(position).getData())) {
            SupportUtil.showToastCentre(activity, "Sorry, This feature is not available on this.");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_share) {
            SupportUtil.share("", this);
        }

        // The super call still runs after home or share has been handled, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is queried again each time the screen returns to the
        // foreground.
        loadResults();
    }
}

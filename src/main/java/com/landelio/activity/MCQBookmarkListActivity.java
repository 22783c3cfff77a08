/*
 * Shows the user's bookmarked questions in a RecyclerView, using the database helper from the SDK.
 * Each onResume starts a background fetch. Its callback fills the shared list and either builds
 * the adapter on first use or notifies the existing one. A delete click runs a bookmark update
 * task and then removes the item from that same list. A row update opens the viewer with the whole
 * list and the chosen position. The list instance handed to the adapter is the one that is later
 * cleared and refilled in place.
 */
package com.landelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.MCQBookmarkListAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.tasks.TaskBookmarkFetch;
import com.landelio.tasks.TaskBookmarkUpdate;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;

public class MCQBookmarkListActivity extends PageAdsAppCompactActivity {

    /**
     * Holds the bookmarks currently displayed; positions reported by the adapter are used as
     * indexes into it.
     */
    private ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
    private MCQBookmarkListAdapter adapter;
    /**
     * Set in onCreate, which runs before onResume, so it is assigned before loadData or
     * deleteQuestion pass it to a task.
     */
    private MCQDbHelper dbHelper;

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, so it is in place before the activity
        // finishes and reaches the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(MCQTemplate.get().getActivityLayoutBookmark());

        setupToolbar();
        initObjects();

        MCQUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_bookmark");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so RESULT_OK is set on this path too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The bean is read at pos before the task starts. The callbacks look it up again with indexOf
     * because a reload may change the list while the task runs. For example, deleting index 2 of 5
     * removes it, then notifies changes from index 2 with count 4, the new size.
     */
    private void deleteQuestion(int pos) {
        if (list.size() > pos) {
            MCQBaseMockTestBean bean = list.get(pos);
            TaskBookmarkUpdate task = new TaskBookmarkUpdate(dbHelper, bean, bean.getMockTestId(), bean.getCatId(), bean.getSubCatId(), new MCQResponseCallback<Boolean>() {
                @Override
                public void onCallback(Boolean resp) {
                    // Both callbacks do the same thing: they remove the bean whatever the Boolean
                    // result or error message, and show the empty view once nothing is left.
                    int index = list.indexOf(bean);
                    if (index >= 0) {
                        list.remove(index);
                        adapter.notifyItemRemoved(index);
                        adapter.notifyItemRangeChanged(index, list.size());
                    }
                    if (list.size() == 0) showNoData();
                }

                @Override
                public void onResponseCallback(Boolean resp, String errorMsg) {
                    int index = list.indexOf(bean);
                    if (index >= 0) {
                        list.remove(index);
                        adapter.notifyItemRemoved(index);
                        adapter.notifyItemRangeChanged(index, list.size());
                    }
                    if (list.size() == 0) showNoData();
                }
            });
            task.execute();
        }
    }

    private void initObjects() {
        dbHelper = MCQSdk.getInstance().getDBObject(this);
    }

    private void loadData() {
        TaskBookmarkFetch task = new TaskBookmarkFetch(dbHelper, new MCQCallback<ArrayList<MCQBaseMockTestBean>>() {
            @Override
            public void onCallback(ArrayList<MCQBaseMockTestBean> resp) {
                // A null or empty result clears the list and still calls showData, which creates
                // the adapter if needed and then shows the empty view.
                if (resp != null && resp.size() > 0) {
                    // Refresh only when the number of bookmarks has changed
                    if (list.size() != resp.size()) {
                        list.clear();
                        list.addAll(resp);
                        showData();
                    }
                } else {
                    list.clear();
                    showData();
                }
            }
        });
        task.execute();
    }

    private void openQuestion(int position) {
        Intent intent = new Intent(this, MCQBookmarkViewActivity.class);
        // The whole list is passed through the Serializable overload of putExtra, with the clicked
        // position sent alongside it.
        intent.putExtra("data", list);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MCQTemplate.get().getActionBarColor(this));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Bookmark Questions");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The first call hides the empty view, attaches a linear layout manager and creates the
     * adapter over the shared list; later calls only notify it. In both cases an empty list ends
     * with the empty view shown.
     */
    private void showData() {
        if (adapter == null) {
            BaseUtil.showNoData(findViewById(R.id.ll_no_data), View.GONE);

            RecyclerView itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
            LinearLayoutManager linearManager = new LinearLayoutManager(this);
            itemsRecyclerView.setLayoutManager(linearManager);

            adapter = new MCQBookmarkListAdapter(list, this, new Response.OnListClickListener<MCQBaseMockTestBean>() {
                @Override
                public void onItemClicked(View v, MCQBaseMockTestBean data) {
                }

                @Override
                public void onDeleteClicked(View v, int pos, MCQBaseMockTestBean data) {
                    deleteQuestion(pos);
                }

                // Row updates open the viewer, while item clicks do nothing.
                @Override
                public void onUpdateListItem(View view, int pos, MCQBaseMockTestBean data) {
                    openQuestion(pos);
                }
            });
            itemsRecyclerView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();

        if (list.size() == 0) showNoData();
    }

    private void showNoData() {
        BaseUtil.showNoData(findViewById(R.id.ll_no_data), View.VISIBLE);
    }
}

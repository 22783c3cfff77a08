/*
 * Lists the questions the user bookmarked. onCreate only sets up the views. Each onResume starts a
 * fresh TaskBookmarkFetch against the SDK's database. On success the list gets a new
 * BookmarkListAdapter, and on error the list is cleared and the no-data view is shown.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.adapter.BookmarkListAdapter;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.tasks.TaskBookmarkFetch;
import gk.mokerlib.paid.util.SharedPrefUtil;

/**
 * The questions the user bookmarked in paid tests.
 */
public class BookmarkListActivity extends BaseAdAppCompatActivity {

    private RecyclerView recyclerView;
    private View llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_frag_list_no_data);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Saved Questions");
        }
        recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        llNoData = findViewById(R.id.ll_no_data);
        // The no-data view stays hidden until a fetch fails, so nothing flashes on screen while
        // the first fetch is running.
        llNoData.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate makes the list reflect anything changed while the
        // screen was hidden. Each resume builds a new adapter rather than updating the old one.
        new TaskBookmarkFetch(MockerPaidSdk.getInstance(this).getDBObject(), new PaidResponse.Callback<ArrayList<PaidQuestion>>() {
            @Override
            public void onSuccess(ArrayList<PaidQuestion> list) {
                llNoData.setVisibility(View.GONE);
                // The language flag is read from preferences on every successful fetch, so a
                // change to "paid_lang_eng" takes effect the next time the screen resumes.
                recyclerView.setAdapter(new BookmarkListAdapter(list, SharedPrefUtil.getBoolean(BookmarkListActivity.this, "paid_lang_eng"), BookmarkListActivity.this));
            }

            @Override
            public void onError(Exception e) {
                // The adapter is dropped so that old rows are not left behind the no-data view
                // after a later fetch fails.
                recyclerView.setAdapter(null);
                llNoData.setVisibility(View.VISIBLE);
            }
        }).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

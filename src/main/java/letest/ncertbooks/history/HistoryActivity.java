/*
 * Shows the saved history as a searchable list that can be filtered by item type. onCreate sets up
 * the toolbar, builds the adapter over historyList and asks the HistoryManager singleton for
 * items; the result fills both historyList and the adapter. The options menu filters by item type
 * or search text through the adapter's filter, and can wipe the whole history. Removing a row
 * edits historyList and adapter.items by hand, while opening a row records it so onResume can
 * raise its row count when the user comes back. Loading, clearing, removal and the adapter's
 * empty-state callback all switch the no-data view.
 */
package letest.ncertbooks.history;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.util.BaseUtil;
import com.landelio.listeners.MCQCallback;

import historyadapter.HistoryListAdapter;
import historycore.BaseHistoryManager;
import historycore.HistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.R;

public class HistoryActivity extends AppCompatActivity implements HistoryAdapter.OnEmptyStateListener {

    private View noDataView;
    private HistoryListAdapter adapter;
    /**
     * Backing list handed to the adapter's constructor; removals touch both this list and
     * adapter.items, so the two are kept in step by hand.
     */
    private final List<HistoryModelResponse> historyList = new ArrayList<>();
    /**
     * Current item-type filter: 0 means no type restriction, otherwise one of 3, 2, 5 or 6 as
     * chosen in onOptionsItemSelected.
     */
    private int filterType = 0;
    /**
     * Set when a row is opened and cleared by the delayed task in onResume, so each opening raises
     * the count at most once.
     */
    private HistoryModelResponse pendingResponse;
    private int pendingPosition;
    private Handler handler;
    private MenuItem filterMenuItemA, filterMenuItemB, filterMenuItemC,filterMenuItemD;

    /**
     * Runs after the store reports it has been cleared; it empties both lists and shows the
     * no-data view directly instead of waiting for the adapter's empty-state callback.
     */
    private void clearList() {
        if (historyList != null)
            historyList.clear();
        if (adapter != null) {
            if (adapter.items != null) {
                adapter.items.clear();
            }
            adapter.notifyDataSetChanged();
        }
        BaseUtil.showNoData(noDataView, View.VISIBLE);
    }

    private void applyFilter(int id) {
        filterType = id;
        if (adapter != null) {
            adapter.setFilterType(filterType);
            // Reruns the adapter's filter with an empty query so the new type takes effect at
            // once.
            adapter.getFilter().filter("");
        }
    }

    /**
     * Created lazily with the no-argument constructor, so it binds to the looper of the calling
     * thread, which is the main thread when onResume calls it.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, and initView must run before
        // loadData because loadList uses the adapter without a null check.
        setContentView(R.layout.activity_history);

        //setup toolbar
        setUpToolBar();

        //init views
        initView();

        //load data
        loadData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history, menu);

        // Kept so updateMenuVisibility can hide the filters whose kind the manager has disabled.
        filterMenuItemA = menu.findItem(R.id.filter_a);
        filterMenuItemB = menu.findItem(R.id.filter_b);
        filterMenuItemC = menu.findItem(R.id.filter_daily);
        filterMenuItemD = menu.findItem(R.id.filter_video);
        updateMenuVisibility();

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Only drops focus from the search field on submit; returning false leaves the
                // SearchView's default submit handling in place.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change sends the current type filter together with the text, so search
                // results stay limited to the chosen type.
                if (adapter != null) {
                    adapter.setFilterType(filterType);
                    adapter.setSearchQuery(s);
                    adapter.getFilter().filter(s);
                }
                return false;
            }
        });


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow enabled in setUpToolBar is treated like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.filter_all) {
            // Each filter menu id maps to an item-type code the adapter filters on.
            applyFilter(0);
        } else if (itemId == R.id.filter_a) {
            applyFilter(3);
        } else if (itemId == R.id.filter_b) {
            applyFilter(2);
        } else if (itemId == R.id.filter_daily) {  //daily updates
            applyFilter(5);
        } else if (itemId == R.id.filter_video) {  //videos
            applyFilter(6);
        } else if (itemId == R.id.clear) {
            // The store is asked to clear only when rows are listed; the screen is emptied in the
            // callback, once the store reports completion.
            if (historyList != null && historyList.size() > 0)
                HistoryManager.getInstance(this).clearAll(this, new MCQCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean value) {
                        clearList();
                    }
                });
            else
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
        }


        // Only the home case returns early; filter and clear choices still pass through to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        noDataView = findViewById(R.id.no_data);
        RecyclerView listView = findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new HistoryListAdapter(historyList, new Response.OnListUpdateListener<HistoryModelResponse>() {
            @Override
            public void onRemovedListItem(View view, int position, HistoryModelResponse item) {

                // The position is checked against historyList, but adapter.items is removed by
                // index only if that index also fits it, and historyList is edited by object
                // instead of by index.
                if (position >= 0 && position < historyList.size()) {
                    historyList.remove(item);
                    if (position < adapter.items.size())
                        adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rebinds the rows from the removed position onward so they show their new
                    // positions.
                    adapter.notifyItemRangeChanged(position, historyList.size());
                    if(historyList.size()==0)
                        BaseUtil.showNoData(noDataView, View.VISIBLE);
                }
            }

            @Override
            public void onUpdateListItem(View view, int position, HistoryModelResponse item) {
                // remembered so the row count can be updated when the user returns
                pendingResponse = item;
                // Stores the index in historyList rather than the adapter position, because
                // onResume reads the item back from historyList; indexOf gives -1 if the item is
                // absent, which onResume's range check rejects.
                pendingPosition = historyList.indexOf(item);
                HistoryManager.openHistoryItem(HistoryActivity.this, item);
            }
        });
        // Lets the adapter show or hide the no-data view itself, for example when a filter leaves
        // no rows.
        adapter.setEmptyStateListener(this);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        HistoryManager.getInstance(this).fetchItems(true, new Response.Callback<List<HistoryModelResponse>>() {
            @Override
            public void onSuccess(List<HistoryModelResponse> data) {
                loadList(data);
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    private void loadList(List<HistoryModelResponse> data) {
        // Hides the no-data view first and shows it again at the end only when data is null or
        // empty.
        BaseUtil.showNoData(noDataView, View.GONE);
        historyList.clear();
        adapter.notifyDataSetChanged();
        if (data != null && data.size() > 0) {
            // historyList gets the elements through addAll, and the adapter gets the incoming list
            // through updateItems.
            historyList.addAll(data);
            adapter.updateItems(data);
        }
        adapter.notifyDataSetChanged();

        if (data == null || data.size() <= 0)
            BaseUtil.showNoData(noDataView, View.VISIBLE);
    }

    private void setUpToolBar() {
        //setup toolbar
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onEmptyStateChanged(int itemCount) {
        // A count of 0 shows the no-data view; any other count hides it.
        BaseUtil.showNoData(noDataView, itemCount==0?View.VISIBLE:View.GONE);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs only for an updatable type whose recorded index still fits the list; for example
        // pendingPosition 3 needs at least 4 rows, and -1 never passes.
        if(pendingResponse!=null && BaseHistoryManager.isUpdatableType(pendingResponse.getItemType()) && historyList!=null && historyList.size()>0 && pendingPosition>=0 && historyList.size()>pendingPosition) {
            // increment the row count of the item that was opened
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        // After the 500 ms delay the item is read again from historyList by index
                        // instead of using pendingResponse.
                        HistoryModelResponse item = historyList.get(pendingPosition);
                        item.setRowCount(item.getRowCount() + 1);
                        historyList.set(pendingPosition, item);
                        // Cleared only after the increment, so a later resume does not count the
                        // same opening again; if the adapter is null it stays set for the next
                        // resume.
                        pendingResponse = null;
                        adapter.notifyDataSetChanged();
                    }
                }
            }, 500);
        }
    }

    /**
     * The null checks cover calls made before the menu items have been found; each item is hidden
     * when the manager's matching disabled flag is set.
     */
    private void updateMenuVisibility() {
        if(filterMenuItemA!=null)
            filterMenuItemA.setVisible(!HistoryManager.getInstance(this).filterDisabledA);
        if(filterMenuItemB!=null)
            filterMenuItemB.setVisible(!HistoryManager.getInstance(this).filterDisabledB);
        if(filterMenuItemC!=null)
            filterMenuItemC.setVisible(!HistoryManager.getInstance(this).dailyDisabled);
        if(filterMenuItemD!=null)
            filterMenuItemD.setVisible(!HistoryManager.getInstance(this).videoDisabled);
    }
}

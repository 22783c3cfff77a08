/*
 * Lists boards under a parent id taken from the launching intent, in a two-column grid. onCreate
 * sets up ads, the toolbar and the intent value. initLayouts then wires the adapter to boardsList
 * and starts a fetch only when the id is present and non-zero. Fetched boards replace the list's
 * contents with ad placeholders mixed in, and the adapter is refreshed. A "fetching" label is
 * shown when a request starts and hidden when it succeeds or fails.
 */
package letest.ncertbooks.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.model.base.BaseHelperAdModelClass;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.AdsBaseActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.result.adapter.BoardsAdapter;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class AllBoardsActivity extends AdsBaseActivity {
    //Debug TAG String to Log Messages
    final String TAG = "AllBoardsActivity";

    private int parentId;
    private BoardsAdapter boardsAdapter;
    /**
     * Passed to the adapter in initLayouts. Fetched results are written into this list in place,
     * and the adapter is then notified.
     */
    List<Boards> boardsList = new ArrayList<>();
    private TextView tvFetchingDataFromServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boards);
        RelativeLayout parentView = findViewById(R.id.activity_boards_parent_view);
        SupportUtil.initAds(parentView, this);

        setupToolbar();

        getValueFromIntent();

        initLayouts();
    }

    private void setupToolbar() {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getValueFromIntent() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which handleIntent treats as nothing to fetch.
        parentId = intent.getIntExtra("intentParentId", 0);
    }

    private void initLayouts() {
        tvFetchingDataFromServer = findViewById(R.id.tv_activity_boards_fetching_data_from_server);

        RecyclerView rvBoards = findViewById(R.id.rv_activity_boards_boards_container);
        rvBoards.setLayoutManager(new GridLayoutManager(this, 2));
        boardsAdapter = new BoardsAdapter(this, boardsList);
        rvBoards.setAdapter(boardsAdapter);

        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // A network call needs both the extra to be present and its value to be non-zero.
        if (!intent.hasExtra("intentParentId"))
            return;
        if (parentId != 0) {
            fetchBoardsFromServer(parentId);
        }
    }

    public void fetchBoardsFromServer(int parentId) {
        //Show text that we are fetching boards
        tvFetchingDataFromServer.setVisibility(View.VISIBLE);

        NetworkUtil.fetchBoards(parentId, new Response.Callback<List<Boards>>() {
            @Override
            public void onFailure(Exception e) {
                // On failure only the label is hidden, and any boards already shown stay.
                tvFetchingDataFromServer.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<Boards> boards) {
                //Hide the fetching text
                tvFetchingDataFromServer.setVisibility(View.GONE);
                // An empty result leaves the previous list and grid untouched.
                if (boards.size() > 0) {
                    //Clear list to update new one
                    boardsList.clear();
                    // Counts boards added since the last ad placeholder. With 20 boards the list
                    // becomes 8 boards, ad, 9 boards, ad, 3 boards. After each ad the counter
                    // resets to 0, and the board at that position is added without being counted.
                    int counter = 0;
                    //Iterating through all the list fetched
                    for (int position = 0; position < boards.size(); position++) {
                        //Once counter reaches 8, an ad placeholder is inserted before this position
                        if (counter == 8) {
                            // The placeholder is a Boards with id 0 and empty strings, tagged with
                            // model id 1. Because it is created as Boards, the cast back succeeds.
                            BaseHelperAdModelClass ad = new Boards(0, "", "", "");
                            ad.setModelId(1);
                            boardsList.add((Boards) ad);
                            counter = 0;
                        } else {
                            counter++;
                        }
                        //Adding data fetched from server to the list
                        boardsList.add(boards.get(position));
                    }
                    //Updating Boards RecyclerView
                    boardsAdapter.notifyDataSetChanged();
                } else
                    Logger.e(TAG, "boardsList is Null so not able to update RecyclerView");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Gets Clicked Menu Item Id
        int id = item.getItemId();

        //switch case to perform operation depending on Selected Menu Option
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Lists daily updates from the local table and then asks the server for newer ones. onCreateView
 * reads the categories and the bookmark flag into fields that both loadFromDatabase and
 * fetchFromServer use. loadFromDatabase runs the query on a background thread and replaces the
 * shared updates list on the result. fetchFromServer asks only for updates past the stored max id,
 * and on success reloads from the database.
 */
package news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import app.adapter.DailyUpdatesAdapter;
import app.db.NcertDatabaseHelper;
import letest.ncertbooks.AppManager;
import letest.ncertbooks.R;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

/**
 * Daily updates of the categories in argument cat_id (comma separated), newest first, from the
 * local table; newer ones are fetched from the server and saved. With isbookmark 1 it lists the
 * bookmarked updates only and stays offline.
 */
public class NewsFragment extends Fragment {

    private final ArrayList<DailyUpdatesModel> updates = new ArrayList<>();
    private DailyUpdatesAdapter adapter;
    private View emptyView;
    /**
     * Passed unchanged to both the database query and the server fetch; without arguments it stays
     * empty.
     */
    private String catIds = "";
    private int isBookmark;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            catIds = bundle.getString("cat_id", "");
            // Only 1 means bookmarks; any other value lists all updates of the categories.
            isBookmark = bundle.getInt("isbookmark", 0);
        }
        emptyView = view.findViewById(R.id.no_data_view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DailyUpdatesAdapter(getActivity(), updates, R.layout.item_daily_update, null, null);
        recyclerView.setAdapter(adapter);
        loadFromDatabase();
        // The local rows show first; the bookmark list never triggers a fetch.
        if (isBookmark != 1) fetchFromServer();
        return view;
    }

    private void loadFromDatabase() {
        BaseUtil.showNoDataProgress(emptyView);
        ArrayList<DailyUpdatesModel> list = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(() -> {
            NcertDatabaseHelper db = AppManager.requireInstance().getDatabase();
            // The query runs inside callDBFunction and fills list in place, and that list becomes
            // the task result.
            db.callDBFunction(() -> { db.loadDailyUpdates(false, list, isBookmark, catIds); return null; });
            return list;
        }, result -> {
            updates.clear();
            updates.addAll(result);
            adapter.notifyDataSetChanged();
            BaseUtil.showNoData(emptyView, updates.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void fetchFromServer() {
        if (getActivity() == null) return;
        // The highest update id saved so far is sent, so the server returns only updates after it.
        NetworkUtil.fetchDailyUpdates(catIds, AppPreferences.getMaxIdDailyUpdate(getActivity()), (status, message) -> {
            // A successful fetch has saved its rows, so the list is re-read from the table;
            // isAdded skips the reload after the fragment is gone.
            if (status && isAdded()) loadFromDatabase();
        }, getActivity());
    }
}

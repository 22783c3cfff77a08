/*
 * Lists one subject's books from the local database and then refreshes them from the server.
 * onCreateView reads the bundle into fields that loadBooks and fetchBooks both use. loadBooks
 * queries the database on a background thread and replaces the shared books list on the result.
 * fetchBooks runs only when the screen is not in downloaded-only mode, and on success it calls
 * loadBooks again on the UI thread.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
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

import app.adapter.SubjectListAdapter;
import letest.ncertbooks.AppManager;
import letest.ncertbooks.R;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The books (PDFs) of one subject (BooksActivity's bundle: subjectId, subjectName, tag_download,
 * miscellaneous, isShowRecentDownloaded): shown from the local table books, then refreshed from the
 * server and saved. With isShowRecentDownloaded it lists the downloaded books only. Each book opens
 * through its buttons in the list.
 */
public class SubjectFragment extends Fragment implements SubjectListAdapter.SubjectClickListener {

    private final ArrayList<SubjectModel> books = new ArrayList<>();
    private SubjectListAdapter adapter;
    private View emptyView;
    private int subjectId;
    private boolean miscellaneous;
    private boolean showDownloaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        Activity activity = getActivity();
        // A missing arguments bundle becomes an empty one, so every key below falls back to its
        // default: subject 0, not miscellaneous, not downloaded-only.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        subjectId = bundle.getInt("subjectId", 0);
        miscellaneous = bundle.getBoolean("miscellaneous", false);
        showDownloaded = bundle.getBoolean("isShowRecentDownloaded", false);
        emptyView = view.findViewById(R.id.no_data_view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter holds the same books list, so loadBooks only has to refill it and call
        // notifyDataSetChanged.
        adapter = new SubjectListAdapter(activity, books, 3, this, bundle.getString("tag_download", ""), bundle.getString("subjectName", ""));
        recyclerView.setAdapter(adapter);
        loadBooks();
        // Downloaded-only mode stays local; otherwise the stored rows show first and the server
        // result reloads them.
        if (!showDownloaded) fetchBooks();
        return view;
    }

    private void loadBooks() {
        BaseUtil.showNoDataProgress(emptyView);
        // Connectivity is checked on the UI thread before the task, and the result is passed into
        // the database query.
        boolean offline = SupportUtil.isNotConnected(getActivity());
        ArrayList<SubjectModel> list = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(() -> {
            // The query fills list in place, and the filled list becomes the task result;
            // showDownloaded is passed for two separate parameters.
            AppManager.requireInstance().getDatabase().loadSubjects(offline, list, subjectId, showDownloaded, showDownloaded);
            return list;
        }, result -> {
            books.clear();
            // The whole list is replaced, so rows dropped from the table also leave the screen.
            books.addAll(result);
            adapter.notifyDataSetChanged();
            BaseUtil.showNoData(emptyView, books.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void fetchBooks() {
        NetworkUtil.OnCustomResponse response = new NetworkUtil.OnCustomResponse() {
            @Override
            public void onCustomResponse(boolean status, String message) {
                Activity activity = getActivity();
                // The reload is posted to the UI thread, and isAdded skips it when the fragment
                // has left its activity meanwhile.
                if (status && activity != null) activity.runOnUiThread(() -> {
                    if (isAdded()) loadBooks();
                });
            }

            @Override
            public void onCustomResponse(boolean status, String message, boolean canDownLoadMore) {
                // The paging flag is ignored; both overloads lead to the same reload.
                onCustomResponse(status, message);
            }
        };
        // The miscellaneous flag chooses which server list fills the table; page 0 is always asked
        // for.
        if (miscellaneous) {
            NetworkUtil.fetchMiscellaneousPdfName(subjectId, 0, response);
        } else {
            NetworkUtil.fetchBooksPdfName(subjectId, 0, response);
        }
    }

    @Override
    public void onSubjectClick(SubjectModel subject) {
    }
}

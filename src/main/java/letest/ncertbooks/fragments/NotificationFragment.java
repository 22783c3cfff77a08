/*
 * Lists stored notifications in a horizontal RecyclerView. onCreateView binds the adapter to the
 * fragment's own notifications list. Each onResume then requests the list from the app's
 * notification manager. The callback turns each entity into a NotificationItem in that same list
 * and notifies the adapter. Tapping an item shows the empty view if the list is empty and tells
 * AppManager's notification listeners.
 */
package letest.ncertbooks.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.util.ConfigNetworkCallback;
import com.helper.callback.Response;
import com.notification.NotificationDataEntity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.NotificationAdapter;
import letest.ncertbooks.AppManager;
import letest.ncertbooks.R;
import letest.ncertbooks.model.NotificationItem;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

public class NotificationFragment extends Fragment implements View.OnClickListener {
    private RecyclerView.Adapter adapter;
    /**
     * The adapter keeps this exact list, so it is cleared and refilled in place and never
     * reassigned.
     */
    private ArrayList<NotificationItem> notifications = new ArrayList<>();
    private TextView emptyView;

    private void fetchDataFromDB() {
        AppManager.requireInstance().getNotificationManager().getConfigNotificationUtil().getNotificationList(new ConfigNetworkCallback<List<NotificationDataEntity>>() {
            @Override
            public void onSuccess(List<NotificationDataEntity> body) {
                onDataReceived(body);
            }
        });

    }

    private void setupRecyclerView(View v) {
        emptyView = v.findViewById(R.id.empty_view);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(mLayoutManager);
        // The click callback does not read the clicked index. It only checks whether the list is
        // empty and then notifies the listeners.
        adapter = new NotificationAdapter(getActivity(), notifications, new Response.OnClickListener<Integer>() {
            @Override
            public void onItemClicked(View v, Integer data) {
                if (notifications.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                AppManager.requireInstance().notifyNotificationListeners();
            }
        });
        rv.setAdapter(adapter);

    }

    private void convertEntities(List<NotificationDataEntity> datalist) {
        notifications.clear();
        // For an empty input the list stays cleared, and refreshList reveals the empty view.
        if (!datalist.isEmpty()) {

            for (NotificationDataEntity entity : datalist) {
                NotificationItem item = new NotificationItem();
                item.setId(entity.getId());
                item.setTitle(entity.getTitle());
                item.setJsonData(entity.getJson_data());
                // Only an is_read value of 1 counts as read; any other value is unread.
                item.setRead(entity.is_read() == 1 ? true : false);
                // The raw updated_at value is converted through the database helper's getDate
                // before it is stored on the item.
                item.setUpdatedAt(AppManager.requireInstance().getDatabase().getDate(entity.getUpdated_at()));
                notifications.add(item);

            }
        }
        refreshList();

    }

    private void refreshList() {
        // Nothing happens before setupRecyclerView has built the adapter. This class only ever
        // makes the empty view visible and never hides it again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (notifications.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The raw List type lets the callback's entity list pass straight into convertEntities.
     */
    private void onDataReceived(List listdata) {
        Log.d("onSuccess", listdata.toString());
        convertEntities(listdata);

    }

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    // Required empty public constructor
    public NotificationFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_notifications, container, false);
        setupRecyclerView(v);
        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume picks up notifications that arrived while the fragment was in
        // the background.
        fetchDataFromDB();
    }

    @Override
    public void onClick(View v) {
    }

}

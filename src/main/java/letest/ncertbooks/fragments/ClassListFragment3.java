/*
 * Shows a three-column grid of items for the category id and host type passed as arguments,
 * fetched with NetworkUtil.getSubCategoriesTree. Loading waits until onResume and runs again on
 * each resume until a non-empty list arrives. A failed or empty result still calls setUpList,
 * which shows any earlier list or a no-data view. A tap is routed by the item's type to a
 * sub-category tree, a playlist built from property JSON, or a playlist built from video playlist
 * ids; any other item shows a toast.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import app.adapter.ClassListAdapter4;
import app.db.NcertDatabaseHelper;

import java.util.ArrayList;

import letest.ncertbooks.AppManager;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class ClassListFragment3 extends Fragment implements Response.OnClickListener<ClassModel> {

    private Activity activity;
    private View rootView;

    /**
     * Stays 0 when no category argument was given, which makes loadData return without a request.
     */
    private int categoryId = 0;

    private RecyclerView recyclerView;
    private View emptyView;
    private NetworkUtil networkUtil;
    private String hostType;

    private NcertDatabaseHelper database;

    private ArrayList<ClassModel> classes;
    /**
     * Set only after a non-empty list arrives; until then every onResume requests again.
     */
    private boolean dataLoaded = false;

    private void initObjects() {
        // Created lazily because loadData can run on every resume. It relies on onCreateView
        // having set activity first.
        if (database == null) database = AppManager.requireInstance().getDatabase();
        if (networkUtil == null) networkUtil = new NetworkUtil(activity);
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        emptyView = rootView.findViewById(R.id.no_data_view);
    }

    private void loadData() {
        // With no category, no request is made and the view is left as inflated.
        if (categoryId == 0) return;
        initObjects();

        networkUtil.getSubCategoriesTree(hostType, categoryId, new AppCallback.SubCatCallback() {
            // Server refresh notices are ignored here; the grid is only updated from onSuccess and
            // onFailure.
            @Override
            public void onDataRefreshFromServer(boolean isSuccess) {

            }

            @Override
            public void onFailure(Exception e) {
                // After a failure, classes from an earlier success stay on screen; otherwise the
                // no-data view appears.
                setUpList();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                if (classes != null && classes.size() > 0) return;
                BaseUtil.showNoDataRetry(emptyView, retry);
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel model) {
                // A null or empty result leaves the earlier classes and the flag unchanged, so the
                // next resume tries again.
                if (list != null && list.size() > 0) {
                    classes = list;
                    dataLoaded = true;
                }

                setUpList();
            }
        });
    }


    private void readArguments() {
        Bundle extras = getArguments();
        if (extras != null) {
            // getInt gives 0 when the key is missing, which turns loadData into a no-op.
            categoryId = extras.getInt("cat_id");
            hostType = extras.getString("host_type");
        }
    }

    private void setUpList() {
        // A new adapter is built on each call instead of updating an existing one.
        if (classes != null && classes.size() >= 1) {
            ClassListAdapter4 adapter = new ClassListAdapter4(activity, 2, classes, this);
            recyclerView.setAdapter(adapter);

            emptyView.setVisibility(View.GONE);
        } else {
            SupportUtil.showNoData(emptyView);
        }
    }

    @Override
    public void onItemClicked(View view, ClassModel item) {
        // Type 15 opens a nested sub-category tree. Type 1040 needs non-empty property JSON. For
        // other types, playlist ids on the property decide whether a playlist opens.
        if (item.getType() == 15) {
            SupportUtil.openSubCategoryTreeActivity(activity, item.getId(), item.getTitle(), hostType);
        } else if (item.getType() == 1040) {
            if (!TextUtils.isEmpty(item.getPropertyJson())) {
                McqApplication.getInstance2().openPlaylistVideos(activity, hostType, item.getTitle(), item.getPropertyJson());
            } else {
                SupportUtil.showToastCentre(activity, "Data Format not supported, Please try later.");
            }
        } else if (item.getProperty() != null && item.getProperty().getVideoPlaylistIds() != null) {
            McqApplication.getInstance2().openPlaylistByIds(activity, item.getId(), hostType, item.getTitle(), item.getProperty().getVideoPlaylistIds());
        } else {
            SupportUtil.showToastCentre(activity, "Playlist not updated, Please try later.");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
        activity = getActivity();
        readArguments();
        initViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading waits for resume, so a fragment that fails or gets an empty list retries each
        // time it returns to the foreground.
        if (!dataLoaded) loadData();
    }

}

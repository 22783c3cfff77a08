/*
 * Shows a category's children in two lists: a horizontal strip and a three-column grid. On each
 * resume, until a non-empty result has arrived, it asks NetworkUtil for the subcategory tree of
 * the category id and host type read from the fragment arguments. A non-empty list is split on a
 * background task by each item's horizontal-scroll property, and both halves are sorted by ranking
 * before setUpList binds them. An empty result or a failure goes straight to setUpList, which
 * shows the no-data view when both lists are empty. Clicking an item opens the subcategory tree
 * screen for that item with the same host type.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClassListAdapter4;
import app.db.NcertDatabaseHelper;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Callable;

import letest.ncertbooks.AppManager;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.VideoListModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * Serves as the click listener for both adapters, so a tap in the strip or the grid goes through
 * the same onItemClicked.
 */
public class SubCategoryFragment extends Fragment implements Response.OnClickListener<ClassModel> {

    /**
     * scrollList holds the items marked for horizontal scrolling and gridList the rest. Both stay
     * null until a sortAndSplit task completes with a model.
     */
    private ArrayList<ClassModel> scrollList, gridList;
    private NcertDatabaseHelper database;
    private RecyclerView rvListH, rvListV;
    /**
     * Bundle.getInt gives 0 when "cat_id" is absent, and loadData treats 0 as nothing to load.
     */
    private int categoryId = 0;
    private Activity activity;
    private String title, hostType;
    private View rootView, noDataView;
    /**
     * Set only when a non-empty list arrives, so onResume fetches again after an empty or failed
     * result.
     */
    private boolean loaded = false;
    private NetworkUtil networkUtil;
    private TextView titleView;

    /**
     * Creates each helper lazily. It needs activity, so it must run after onCreateView has set it.
     */
    private void initObjects() {
        if (database == null)
            database = AppManager.requireInstance().getDatabase();
        if (networkUtil == null)
            networkUtil = new NetworkUtil(activity);
    }

    private void initViews() {
        rvListH = rootView.findViewById(R.id.rvListH);
        rvListH.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvListV = rootView.findViewById(R.id.rvListV);
        rvListV.setLayoutManager(new GridLayoutManager(activity, 3));
        noDataView = rootView.findViewById(R.id.noDataView);
        titleView = rootView.findViewById(R.id.titleView);
        // A missing or empty title leaves the text the layout already has.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        rootView.findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    private void loadData() {
        // Without a category id, no request is made and the no-data view is never shown.
        if (categoryId == 0) return;
        initObjects();
        networkUtil.getSubCategoriesTree(hostType, categoryId, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel classModel) {
                if (list != null && list.size() > 0) {
                    loaded = true;
                    sortAndSplit(list);
                } else {
                    // On the first load both lists are still null here, so setUpList shows the
                    // no-data view.
                    setUpList();
                }
            }

            @Override
            public void onFailure(Exception e) {
                setUpList();
            }

            @Override
            public void onDataRefreshFromServer(boolean success) {

            }
        });
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("cat_id");
            hostType = bundle.getString("host_type");
            title = bundle.getString("title");
        }
    }

    private void sortAndSplit(ArrayList<ClassModel> list) {
        // Splitting and sorting run as a background task. Only the completion callback writes the
        // fields and touches the views.
        TaskRunner.getInstance().executeAsync(new Callable<VideoListModel>() {
            @Override
            public VideoListModel call() throws Exception {
                ArrayList<ClassModel> scrollList = new ArrayList<>();
                ArrayList<ClassModel> gridList = new ArrayList<>();
                for (ClassModel model : list) {
                    // An item with no property counts as a grid item.
                    if (model.getProperty() != null) {
                        if (model.getProperty().isUiScrollHorizontal()) {
                            scrollList.add(model);
                        } else {
                            gridList.add(model);
                        }
                    } else {
                        gridList.add(model);
                    }
                }
                Collections.sort(scrollList, new Comparator<ClassModel>() {
                    @Override
                    public int compare(ClassModel beanA, ClassModel beanB) {
                        // Sorts in ascending order of ranking. Collections.sort is stable, so
                        // items with equal rank keep their received order; for example, ranks 3,
                        // 1, 2 become 1, 2, 3.
                        return (Integer.valueOf(beanA.getRanking())).compareTo(Integer.valueOf(beanB.getRanking()));
                    }
                });
                Collections.sort(gridList, new Comparator<ClassModel>() {
                    @Override
                    public int compare(ClassModel beanA, ClassModel beanB) {
                        return (Integer.valueOf(beanA.getRanking())).compareTo(Integer.valueOf(beanB.getRanking()));
                    }
                });
                VideoListModel videoList = new VideoListModel();
                videoList.setScrollList(scrollList);
                videoList.setGridList(gridList);
                return videoList;
            }
        }, new TaskRunner.Callback<VideoListModel>() {
            @Override
            public void onComplete(VideoListModel model) {
                // A null model keeps whatever lists were there before, and setUpList still runs.
                if (model != null) {
                    scrollList = model.getScrollList();
                    gridList = model.getGridList();
                }
                setUpList();
            }
        });
    }

    private void setUpList() {
        // The no-data view appears only when both lists are null or empty. If even one has items,
        // the content is shown.
        if ((scrollList == null || scrollList.size() < 1) && (gridList == null || gridList.size() < 1)) {
            SupportUtil.showNoData(noDataView);
            return;
        }
        // A half with no items keeps its RecyclerView's current adapter, if it has one.
        if (scrollList != null && scrollList.size() > 0) {
            ClassListAdapter4 videoAdapterH = new ClassListAdapter4(activity, 0, scrollList, this);
            rvListH.setAdapter(videoAdapterH);
        }

        if (gridList != null && gridList.size() > 0) {
            ClassListAdapter4 videoAdapter = new ClassListAdapter4(activity, 1, gridList, this);
            rvListV.setAdapter(videoAdapter);
        }
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClicked(View view, ClassModel item) {
        if (activity != null) {
            // Passes on the host type unchanged, so nested screens query the same host.
            SupportUtil.openSubCategoryTreeActivity(activity, item.getId(), item.getTitle(), hostType);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // activity and the arguments must be set before initViews, which reads both of them when
        // it builds the layout managers and the title.
        rootView = inflater.inflate(R.layout.activity_sub_category, container, false);
        activity = getActivity();
        readArguments();
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A later resume with data already loaded does nothing, so the lists are not fetched
        // again.
        if (!loaded) {
            loadData();
        }
    }
}

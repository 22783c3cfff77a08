/*
 * Shows a three-column grid of class categories for the language or category id passed in the
 * arguments, and opens the next screen when one is tapped. onCreateView reads the arguments and
 * builds the grid. onResume then calls loadData until a non-empty list has arrived. loadData asks
 * NetworkUtil for the sub-category tree and hands the result to setUpList, which builds a
 * ClassListAdapter or shows the empty view. The adapter calls back onCustomClick, which picks the
 * destination from the fragment's arguments first and then from the tapped item's own fields.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import analytics.TaggedFragment;
import app.adapter.ClassListAdapter;
import app.db.NcertDatabaseHelper;
import letest.ncertbooks.AppManager;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.ClassesDynamicActivity;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class ClassListFragment2 extends TaggedFragment implements ClassListAdapter.ClassClickListener {
    /**
     * Null until the first successful fetch. onCustomClick indexes it by adapter position, so it
     * must be the same list the current adapter was built from.
     */
    private ArrayList<ClassModel> classes;
    private View rootView;
    private ClassListAdapter adapter;
    private String title, selectedTab;
    private int langIds;
    private Activity activity;
    private View emptyView;
    /**
     * Static, so every instance shares it, and the fragment that last read its arguments decides
     * its value. Intents here use the per-instance isContentArticleArg instead.
     */
    static boolean isContentArticle;
    private boolean isContentArticleArg;
    private NetworkUtil networkUtil;
    private NcertDatabaseHelper database;
    private RecyclerView recyclerView;
    private String hostType;
    private boolean isMcqSubject,isMcqSubCat;
    private ClassModel selectedClass;
    private boolean isRankingEnabled = false;
    /**
     * Only read in this class. While it is true, an item that matches no earlier branch in
     * onCustomClick opens NewSubjectsActivity.
     */
    boolean isDefaultSubjectsRoute = true;
    /**
     * dataLoaded becomes true only after a non-empty response, so onResume keeps requesting after
     * an empty result or a failure.
     */
    private boolean isMappingCategory = false,dataLoaded = false;


    public ClassListFragment2() {
// Required empty public constructor
    }

    /**
     * Lazy setup called from loadData. It needs activity to be set already, because NetworkUtil is
     * built from it, so it must run after onCreateView.
     */
    private void initObjects() {
        if (database == null) {
            database = AppManager.requireInstance().getDatabase();
        }
        if (networkUtil == null) {
            networkUtil = new NetworkUtil(activity);
        }
    }

    private void initViews() {
        emptyView = rootView.findViewById(R.id.no_data_view);
        recyclerView = rootView.findViewById(R.id.rv_other_books);
        recyclerView.setHasFixedSize(true);
        // The span lookup reads the adapter field at layout time, so each new adapter from
        // setUpList takes effect. Before any adapter exists, every position takes one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null) {
                    // view type 2 fills the whole row, view type 1 takes one column
                    switch (adapter.getItemViewType(position)) {
                        case 2:
                            return 3;

                        case 1:
                            return 1;

                        default:
                            return -1;
                    }
                } else {
                    return 1;
                }

            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void loadData() {
        // 0 is what getInt returns when "langids" is missing, so without that argument nothing is
        // requested and the inflated empty view stays as it is.
        if (langIds == 0) {
            return;
        }
        initObjects();
        networkUtil.getSubCategoriesTree(hostType, langIds, isMappingCategory, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> response, ClassModel parentCat) {
                classes = response;
                selectedClass = parentCat;
                // An empty response still reaches setUpList, which shows the no-data view, and the
                // next onResume asks again.
                if (classes.size() > 0) {
                    dataLoaded = true;
                }
                setUpList();
            }

            @Override
            public void onFailure(Exception e) {
                // classes keeps any earlier list, so setUpList either shows that list again or
                // shows no data.
                setUpList();
            }

            @Override
            public void onDataRefreshFromServer(boolean refreshData) {

            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry prompt appears only when nothing is listed, so a list already on
                // screen is not covered.
                if (classes == null || classes.size() <= 0) {
                    BaseUtil.showNoDataRetry(emptyView, retry);
                }
            }
        });


    }

    private void readArguments() {
        Bundle b = getArguments();
        if (b != null) {
            langIds = b.getInt("langids");
            title = b.getString("title");
            selectedTab = b.getString("tab_selected");
            hostType = b.getString("host_type");
            isMcqSubject = b.getBoolean("is_mcq_subject",false);
            // Unlike the other flags, this one defaults to true when the argument is absent.
            isMcqSubCat = b.getBoolean("is_mcq_sub_cat",true);
            isContentArticleArg = b.getBoolean("IS_CONTENT_ARTICLE", false);
            isContentArticle = isContentArticleArg;
            isMappingCategory = b.getBoolean("is_mapping_category", false);
            isRankingEnabled = b.getBoolean("is_ranking_enable", false);

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_subjects, container, false);
        // activity is captured before readArguments and before any onResume, because loadData,
        // setUpList and onCustomClick all use it.
        activity = getActivity();
        readArguments();
        initViews();
        return rootView;
    }


    private void setUpList() {
        if (classes != null && classes.size() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            // A new adapter is built for every list that arrives. The last argument is true only
            // when the current package appears in the Constants set for showing images.
            adapter = new ClassListAdapter(classes, getActivity(),
                    this, SupportUtil.getDataHolderType(activity),
                    Constants.getShowImageForClassesActivity().contains(activity.getPackageName()));
            recyclerView.setAdapter(adapter);

        } else {
            SupportUtil.showNoData(emptyView);
        }

    }

    @Override
    public void onCustomClick(int position) {
        // The click is logged before navigating, using the item's id and title, so position must
        // lie inside classes.
        AppManager.requireInstance().getSdkHelper().logClassClick(title, selectedTab, "" + classes.get(position).getId(), classes.get(position).getTitle());
        ClassModel classModel = classes.get(position);
        // Checks on the fragment's own arguments (the two fixed langIds values and then
        // isMcqSubject) come before checks on the item. For example, with isMcqSubject true, an
        // item whose getIsContent() is 1 still opens MCQSubjectActivity and not BooksActivity.
        if (langIds == 11946) {
            Intent intent = new Intent(getActivity(), NewSubjectsActivity.class);
            intent.putExtra("title", classModel.getTitle());
            intent.putExtra("classid", classModel.getId());
            intent.putExtra("IS_CONTENT_ARTICLE", isContentArticleArg);
            intent.putExtra("is_ranking_enable", isRankingEnabled);
            intent.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classModel.getTitle());
            startActivity(intent);

        } else if (langIds == 24776) {
            // translator host: open its languages as text book classes
            Intent intent = new Intent(activity, ClassesActivity.class);
            intent.putExtra("booktype", "TextBooks");
            // The tapped item's id becomes the next screen's langids, so that screen loads the
            // children of this item.
            intent.putExtra("langids", classModel.getId());
            intent.putExtra("tabs_show",false);
            intent.putExtra("tag_download", classModel.getTitle());
            intent.putExtra("title", classModel.getTitle());
            intent.putExtra("classid", classModel.getId());
            intent.putExtra("type", 15);
            intent.putExtra("host_type","translater_host");
            intent.putExtra("is_ranking_enable", isRankingEnabled);
            startActivity(intent);
        } else if (isMcqSubject) {
            Intent intent = new Intent(activity, MCQSubjectActivity.class);
            intent.putExtra("title", classModel.getTitle());
            intent.putExtra("cat_id", classModel.getId());
            intent.putExtra("is_mcq_sub_cat", isMcqSubCat);
            intent.putExtra("is_ranking_enable", isRankingEnabled);
            activity.startActivity(intent);
        } else if (classModel.getIsContent() == 1) {
            Intent intent = new Intent(getActivity(), BooksActivity.class);
            intent.putExtra("subjectId", classModel.getId());
            intent.putExtra("subjectName", classModel.getTitle());
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("IS_CONTENT_ARTICLE", isContentArticleArg);
            intent.putExtra("is_ranking_enable", isRankingEnabled);
            intent.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classModel.getTitle());
            startActivity(intent);
        }else if (classModel.getProperty()!= null && classModel.getProperty().getType() == 13) {
            Intent intent = new Intent(getActivity(), ClassesDynamicActivity.class);
            intent.putExtra("langids", classModel.getId());
            intent.putExtra("type", classModel.getProperty().getType());
            intent.putExtra("title", classModel.getTitle());
            intent.putExtra("host_type",hostType);
            intent.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classModel.getTitle());
            startActivity(intent);
        } else if (isDefaultSubjectsRoute) {
            Intent intent = new Intent(getActivity(), NewSubjectsActivity.class);
            intent.putExtra("classid", classModel.getId());
            // The extra is added only for ids found in Constants.getSubjects(). For other ids it
            // is absent, and the receiver sees whatever default it reads.
            if (Constants.getSubjects().contains(classModel.getId())) {
                intent.putExtra("isSubjectAgainOpen", true);
            }
            intent.putExtra("IS_CONTENT_ARTICLE", isContentArticleArg);
            intent.putExtra("title", classModel.getTitle());
            intent.putExtra("is_ranking_enable", isRankingEnabled);
            intent.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classModel.getTitle());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // dataLoaded stops repeat requests once a non-empty list is showing.
        if(!dataLoaded){
            loadData();
        }
    }
}

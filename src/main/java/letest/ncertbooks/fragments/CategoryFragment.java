/*
 * Shows the children of one category in a three-column grid and routes a tap on a child to the
 * screen that fits its type. onCreateView reads the category id, host and fallback images from the
 * arguments. onResume then asks NetworkUtil for the subcategory tree until a non-empty list
 * arrives. Each result rebuilds the adapter. When the server also marks a selected child, a
 * CategoryDetailFragment for it is placed in the child container, or an existing one is reloaded.
 * Clicks arrive through onItemClicked, which reads the same classList the grid was built from.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.AppStatistics;
import com.config.statistics.model.StatisticsLevel;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQCategoryProperty;

import java.util.ArrayList;

import analytics.TaggedFragment;
import app.adapter.ClassListAdapter2;
import app.db.NcertDatabaseHelper;
import letest.ncertbooks.AppManager;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.SubCatActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class CategoryFragment extends TaggedFragment implements Response.OnClickListener<Integer> {

    private RecyclerView recyclerView;
    private Activity activity;
    private ArrayList<ClassModel> classList;
    /**
     * Zero means no cat_id argument was given; loadData does nothing while it stays zero.
     */
    private int catId = 0;
    private NetworkUtil networkUtil;
    private NcertDatabaseHelper database;

    /**
     * host is the server host key handed to detail screens; downloadTag is the breadcrumb that
     * each child click extends with "->" and the child title.
     */
    private String host, tabSelected, title, downloadTag, imageUrl;

    /**
     * Child that the last successful response marked as selected; when set, its detail fragment is
     * shown in R.id.container.
     */
    private ClassModel selectedClass;
    /**
     * imageResId and imageUrl come from the arguments and fill in a selected child that has no
     * image of its own.
     */
    private int imageResId;

    private Boolean isSubCategory = false;
    /**
     * dataLoaded becomes true only after a non-empty list, so onResume keeps reloading while the
     * category comes back empty.
     */
    private boolean dataLoaded = false, isPypType = false;
    private final AppStatistics statistics = new AppStatistics();

    private View rootView, emptyView;


    /**
     * Creates the database and network helpers lazily; activity must already be set because
     * NetworkUtil is built from it.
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

        recyclerView = rootView.findViewById(R.id.rv_category);

        // Three spans per row; getItemSpan decides whether an item takes one span or the whole
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return getItemSpan(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        emptyView = rootView.findViewById(R.id.no_data_found);

    }

    /**
     * Requests the tree for catId from host; every outcome ends in callSetUpList, so a failure
     * still shows either the previous list or the no-data view.
     */
    private void loadData() {
        if (catId == 0) return;

        initObjects();
        networkUtil.getSubCategoriesTree(host, catId, new AppCallback.SubCatCallback() {
            @Override
            public void onDataRefreshFromServer(boolean status) {

            }

            @Override
            public void onFailure(Exception e) {
                // Falls back to whatever classList already holds, which is null on a first load
                // that fails.
                callSetUpList();
            }


            @Override
            public void onSuccess(ArrayList<ClassModel> newData, ClassModel selected) {

                classList = newData;
                selectedClass = selected;

                // An empty result leaves dataLoaded false, so the next onResume asks again.
                if (classList.size() > 0) dataLoaded = true;

                callSetUpList();

            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry prompt replaces the empty view only when nothing is on screen; an
                // existing list stays visible.
                if (classList == null || classList.size() <= 0)
                    BaseUtil.showNoDataRetry(emptyView, retry);
            }
        });
    }


    /**
     * Builds the detail arguments for the chosen child and shows them in R.id.container; an
     * attached fragment with the same tag is reused by giving it the new arguments and calling its
     * loadData.
     */
    private void showMcqFragment(ClassModel mSelectedClass) {
        MCQCategoryProperty cat = toCategoryProperty(mSelectedClass);
        // The host set by toCategoryProperty is replaced: the child's own property host wins when
        // non-empty, otherwise this fixed key is used.
        String host = "translater_host_2";
        if (mSelectedClass.getProperty() != null && !TextUtils.isEmpty(mSelectedClass.getProperty().getHost()))
            host = mSelectedClass.getProperty().getHost();

        cat.setHost(host);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isbookmark", false);
        bundle.putBoolean("isDisableFirstRow",true);
        bundle.putInt("cat_id",mSelectedClass.getId());
        bundle.putSerializable("data",cat);

        if (getFragmentManager() != null) {
            try {


                CategoryDetailFragment mcqQuizFragment = (CategoryDetailFragment) getChildFragmentManager().findFragmentByTag("newMcqOptionFragment");
                if (mcqQuizFragment == null) {
                    Fragment fragment = CategoryDetailFragment.newInstance();
                    fragment.setArguments(bundle);

                    // The transaction is posted to the current looper so it runs after the present
                    // callback; by then the fragment may be detached, hence the isAdded and view
                    // check before committing.
                    Runnable runnable = (Runnable) () -> {

                        if (isAdded() && getView() != null)
                            getChildFragmentManager().beginTransaction()
                                    .replace(R.id.container, fragment, "newMcqOptionFragment")
                                    .commitAllowingStateLoss();


                    };

                    Handler handler = new Handler(Looper.myLooper());
                    handler.post(runnable);

                } else {
                    // Reuse path: no new fragment or transaction, the existing one reloads with
                    // the new cat_id and data.
                    mcqQuizFragment.setArguments(bundle);
                    mcqQuizFragment.loadData();
                }
            } catch (Exception e) {
            }
        }
        return;
    }

    private CategoryProperty toCategoryProperty(ClassModel mClass) {
        return buildCategoryProperty(mClass, true, true, host);
    }

    /**
     * Copies image, title and id from the child into a new property; isSubCat, b (the see-answer
     * flag) and host come from the caller, and mock-with-direction is always on.
     */
    private CategoryProperty buildCategoryProperty(ClassModel mClass, boolean isSubCat, boolean b, String host) {
        CategoryProperty mCategoryProperty = new CategoryProperty();
        mCategoryProperty.setImageResId(mClass.getImageRes());
        mCategoryProperty.setImageUrl(mClass.getImageUrl());
        mCategoryProperty.setTitle(mClass.getTitle());
        mCategoryProperty.setId(mClass.getId());
        mCategoryProperty.setMockWithDirection(true);
        mCategoryProperty.setSubCat(isSubCat);
        mCategoryProperty.setSeeAnswer(b);
        mCategoryProperty.setHost(host);
        return mCategoryProperty;
    }

    /**
     * Builds a new adapter from classList on every call rather than updating the old one; a null
     * or empty list shows the no-data view instead.
     */
    private void callSetUpList() {
        if (classList != null && classList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            ClassListAdapter2 adapter = new ClassListAdapter2(activity, catId, classList, this, 0);
            adapter.setFiltered(isPypType);
            recyclerView.setAdapter(adapter);

            if (selectedClass != null) {
                // Missing images are filled from the arguments before the selected child goes to
                // the detail fragment, so an empty image URL becomes the imageUrl argument.
                if (TextUtils.isEmpty(selectedClass.getImageUrl()))
                    selectedClass.setImageUrl(imageUrl);

                if (selectedClass.getImageRes() == 0)
                    selectedClass.setImageRes(imageResId);

                showMcqFragment(selectedClass);

            }

        } else {


            SupportUtil.showNoData(emptyView);

        }
    }

    /**
     * With three spans, returning 1 puts up to three items in a row and 3 gives an item a full
     * row; type 1002 items, and every item in PYP mode, get the narrow cell.
     */
    private int getItemSpan(int position) {
        if (classList.get(position).getType() == 1002 || isPypType)
            return 1;

        return 3;
    }

    /**
     * Missing keys fall back to the Bundle defaults: catId 0, null strings, false flags and an
     * empty download tag.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            host = bundle.getString("host_type");
            title = bundle.getString("title");
            tabSelected = bundle.getString("tab_selected");
            isSubCategory = bundle.getBoolean("is_sub_category", false);
            isPypType = bundle.getBoolean("is_pyp_type", false);
            boolean isGridView = bundle.getBoolean("is_grid_view", true);
            imageResId = bundle.getInt("image");
            imageUrl = bundle.getString("image_url");
            downloadTag = bundle.getString("tag_download", "");

            if (statistics != null) {
                // Records this category level with the statistics tracker registered in onCreate.
                statistics.addStatistics(new StatisticsLevel(catId, title));

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Ties statistics tracking to this fragment's lifecycle, using the same arguments
            // readArguments reads later.
            statistics.registerLifecycle(getLifecycle(), getActivity(), getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment


        rootView = inflater.inflate(R.layout.recyclerview, container, false);
        // activity must be set before readArguments and initViews, since the layout manager and
        // later NetworkUtil are built from it.
        activity = getActivity();
        readArguments();
        initViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on the first resume and again on each resume after an empty result; a non-empty
        // list is not fetched again.
        if (!dataLoaded) {

            loadData();
        }
    }

    @Override
    public void onItemClicked(View v, Integer position) {

        // Logs the click before dispatch with the tapped child's id and title; position indexes
        // classList, the list the adapter was built from.
        getAnalytics().logClassClick(title, tabSelected, classList.get(position).getId() + "", classList.get(position).getTitle());

        ClassModel classModel = classList.get(position);

        // True when the child's property reports PDF or subject content; this sends it to the
        // book/subject branch whatever its type.
        boolean isIdsContentAvailable = false;
        if (classModel.getProperty() != null) {
            isIdsContentAvailable = classModel.getProperty().isPdfContent() || classModel.getProperty().isSubjectContent();
        }

        // Branches are tested in order, so type 7 is checked before the PYP category check, and
        // that check comes before every other type-based branch.
        if (classModel.getType() == 7) {

            boolean isSeeAnswer = false;


            if (classModel.getType() == 1006) {

                isSeeAnswer = true;
            }
            // isSubCat is true when the child's getIsContent() is 0.
            SupportUtil.callMcqListActivity(getActivity(), buildCategoryProperty(classModel, classModel.getIsContent() == 0, isSeeAnswer, isSeeAnswer ? "translater_host_2" : host));

        } else if (Constants.isPYPClass(catId)) {
            // In a PYP category every child opens ClassesActivity as a PYP text-book list, with
            // tabs hidden and a fixed host key, regardless of its type.
            Intent intent = new Intent(activity, ClassesActivity.class);
            intent.putExtra("booktype", "TextBooks");
            intent.putExtra("langids", classModel.getId());
            intent.putExtra("tabs_show", false);
            // Breadcrumb example: a tag "Books" and a child titled "Class 6" give "Books->Class
            // 6".
            intent.putExtra("tag_download", downloadTag + "->" + classModel.getTitle());
            intent.putExtra("title", classModel.getTitle());
            intent.putExtra("type", 15);
            intent.putExtra("is_pyp_type", true);
            intent.putExtra("host_type", "translater_host");
            activity.startActivity(intent);


        } else if (classModel.getType() == 8) {

            Intent intent = new Intent(getActivity(), NcertMcqActivity.class);
            intent.putExtra("cat_id", classModel.getId());
            intent.putExtra("type", classModel.getType());
            intent.putExtra("data", toCategoryProperty(classModel));
            startActivity(intent);
        } else if (classModel.getType() == 10 || classModel.getType() == 1
                || classModel.getType() == 1005
                || isIdsContentAvailable) {

            // getIsContent() of 1 opens the child directly as a book list; any other value opens
            // NewSubjectsActivity with the child id as classid.
            if (classModel.getIsContent() == 1) {

                Intent intent = new Intent(activity, BooksActivity.class);
                intent.putExtra("subjectId", classModel.getId());
                intent.putExtra("subjectName", classModel.getTitle());
                intent.putExtra("miscellaneous", false);
                intent.putExtra("isShowRecentDownloaded", false);
                intent.putExtra("tag_download", downloadTag + "->" + classModel.getTitle());
                startActivity(intent);

            } else if (catId == 4925) {

                Intent intent = new Intent(activity, NewSubjectsActivity.class);
                intent.putExtra("classid", classModel.getId());
                intent.putExtra("title", classModel.getTitle());
                intent.putExtra("tag_download", downloadTag + "->" + classModel.getTitle());
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, NewSubjectsActivity.class);
                intent.putExtra("classid", classModel.getId());
                intent.putExtra("title", classModel.getTitle());
                intent.putExtra("tag_download", downloadTag + "->" + classModel.getTitle());
                startActivity(intent);

            }

        } else {

            // Remaining children open another level through SubCatActivity when this is a
            // subcategory screen or the child has type 1002; anything else only shows a toast with
            // its type.
            if (isSubCategory || classModel.getType() == 1002) {
                Intent intent = new Intent(activity, SubCatActivity.class);
                intent.putExtra("cat_id", classModel.getId());
                intent.putExtra("type", classModel.getType());
                intent.putExtra("image", imageResId);
                intent.putExtra("tab_selected", this.tabSelected);
                intent.putExtra("image_url", classModel.getImageUrl());
                intent.putExtra("host_type", host);
                // An empty child title falls back to this screen's title.
                intent.putExtra("title", !TextUtils.isEmpty(classModel.getTitle()) ? classModel.getTitle() : title);
                intent.putExtra("is_grid_view", false);
                intent.putExtra("tag_download", downloadTag + "->" + classModel.getTitle());
                activity.startActivity(intent);
            } else {
                SupportUtil.showToastCentre(activity, "Type :" + classModel.getType() + " Invalid Category ");
            }
        }
    }
}

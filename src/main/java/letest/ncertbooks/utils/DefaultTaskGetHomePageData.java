/*
 * Builds the ordered list of home-screen sections on a background task and puts it into a
 * RecyclerView's list. execute parses the home JSON from shared preferences and copies each
 * section's saved rank and pinned flag from the drag helper's stored rank list. It sorts sections
 * and their items by rank, inserts the Recently Used row, moves the user's selected categories up
 * and saves the new ranks. It then adds a CardSlider row when slider data exists and tells the
 * drag helper which positions may not move. setCallback must be called before execute, because
 * onComplete uses the callback without a null check.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.selnezo.swipedrag.SwipeDragHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.ListMaintainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.result.utils.SharedPrefUtil;

public class DefaultTaskGetHomePageData {

    /**
     * Used for resources, preferences and stored lists; when it is null the background step
     * returns null and the callback gets false.
     */
    private final Activity context;
    /**
     * onComplete clears and refills this same list instance rather than reassigning it, so any
     * holder of the reference sees the new sections; if it is null the loaded result is discarded.
     */
    private ArrayList<HomeBean> homeRankList;
    private final SwipeDragHelper swipeDragHelper;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private Response.Status<Boolean> callback;

    public DefaultTaskGetHomePageData(Activity context, SwipeDragHelper swipeDragHelper, ArrayList<HomeBean> homeRankList, RecyclerView mRecyclerView, RecyclerView.Adapter mAdapter) {
        this.context = context;
        this.homeRankList = homeRankList;
        this.swipeDragHelper = swipeDragHelper;
        this.mRecyclerView = mRecyclerView;
        this.mAdapter = mAdapter;
    }

    /**
     * Returns 0 for a null context or name, and getIdentifier also returns 0 when no drawable in
     * this package has that name.
     */
    private int findImageResourceByName(Context context, String imageName) {
        if(context == null || imageName == null) {
            return 0;
        }
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * Returns the index of the first unpinned section, where the next selected category is
     * inserted, so selected categories stack below the rows pinned before them. When no section is
     * unpinned, including an empty list, it returns 1.
     */
    private int getLastUnblockPosition(ArrayList<HomeBean> homeRankList){

        for(int i = 0;i < homeRankList.size(); i++){
            if(!homeRankList.get(i).isBlockedChangePos()){
                return i;
            }
        }
        return 1;
    }


    /**
     * Stops after the first title match, ignoring case, so at most one entry is removed.
     */
    private void removeSavedSliderModel(List<HomeBean> homeRankList){
        for (int i = 0; i < homeRankList.size(); i++) {
            if(homeRankList.get(i).getTitle().equalsIgnoreCase("CardSlider")){
                homeRankList.remove(i);
                return;
            }
        }
    }

    /**
     * Ascending rank; Collections.sort is stable, so sections with equal ranks keep their current
     * relative order.
     */
    private void sortArrayList(List<HomeBean> homeListData){
        Collections.sort(homeListData, (o1, o2) ->
                Integer.valueOf(o1.getRank()).compareTo(o2.getRank()));
    }

    /**
     * Same ascending-rank ordering, applied to the items inside one section.
     */
    private void sortSubArrayList(List<HomeBeanData> homeListData){
        Collections.sort(homeListData, (o1, o2) ->
                Integer.valueOf(o1.getRank()).compareTo(o2.getRank()));
    }

    /**
     * Swaps both the positions and the rank values, so list order and rank order stay in
     * agreement. Example: A with rank 3 at 0 and B with rank 5 at 2 become B with rank 3 at 0 and
     * A with rank 5 at 2.
     */
    private void swapItemInList(ArrayList<HomeBean> homeListData, int positionToMove, int newPosition) {
        HomeBean itemAtOriginalPosition = homeListData.get(positionToMove);
        HomeBean itemAtNewPosition = homeListData.get(newPosition);
        int temp = itemAtNewPosition.getRank();
        itemAtNewPosition.setRank(itemAtOriginalPosition.getRank());
        itemAtOriginalPosition.setRank(temp);
        Collections.swap(homeListData, positionToMove, newPosition);
    }

    /**
     * Indexes are list positions, so this has to run once the list is in its final order; execute
     * calls it last, after the slider row has been inserted at 0.
     */
    public static void updateChangePositionBlockedList(SwipeDragHelper mSwipeDragHelper, ArrayList<HomeBean> homeListData){
        List<Integer> disableMoveList = new ArrayList<>();
        for (int i = 0; i < homeListData.size(); i++) {
            if(homeListData.get(i).isBlockedChangePos()){
                disableMoveList.add(i);
            }
        }
        mSwipeDragHelper.setDisableDragPositionList(disableMoveList);
    }

    /**
     * Example: [Recently Used (id -1, pinned), A rank 1, B rank 2, C rank 3] with selection [C].
     * The insert point is 1, and the rank base is A's 1. C is pinned and moved there, giving
     * [Recently Used, C, A, B] with ranks 2, 3 and 4. A second selected id would then go to index
     * 2, below C.
     */
    private void updateListRankAccordingToPreferences(Context context, SwipeDragHelper mSwipeDragHelper, ArrayList<HomeBean> homeRankList){

        List<Integer> catList = UserPreferenceManager.getSelectionCategoryIds(context);
        // First pass unpins sections whose id is no longer selected; id -1, the Recently Used row,
        // is exempt, so it stays pinned.
        for (HomeBean mBlockedBean : homeRankList) {
            if (mBlockedBean.isBlockedChangePos() && mBlockedBean.getId() != -1
                    && !catList.contains(mBlockedBean.getId())) {
                mBlockedBean.setBlockedChangePos(false);
            }
        }
        for (Integer catId: catList) {
            for (int i = 0; i < homeRankList.size(); i++) {
                if(catId.intValue() == homeRankList.get(i).getId()){

                    boolean existInPrefCat = catList.contains(homeRankList.get(i).getId());
                    // A selected section that is already pinned keeps its place; only unpinned
                    // ones are moved.
                    if( !homeRankList.get(i).isBlockedChangePos() && existInPrefCat ){

                        int positionToMove = i;
                        // The insert point and its rank are read before the removal, because
                        // removing a row shifts the later indexes.
                        int positionToSet = getLastUnblockPosition(homeRankList);
                        int rank = homeRankList.get(positionToSet).getRank();

                        homeRankList.get(positionToMove).setBlockedChangePos(true);

                        HomeBean mHomeBean = homeRankList.get(positionToMove);
                        homeRankList.remove(positionToMove);
                        homeRankList.add(positionToSet,mHomeBean);

                        // Renumbers every row from the insert point onward with consecutive ranks
                        // after the displaced row's old rank.
                        for (int j = positionToSet; j < homeRankList.size(); j++) {
                            ++rank;
                            homeRankList.get(j).setRank(rank);
                        }
                    } else if(homeRankList.get(i).isBlockedChangePos() && !existInPrefCat ){
                        homeRankList.get(i).setBlockedChangePos(false);
                    }
                    // Only the first section with a matching id is handled for each selected
                    // category.
                    break;
                }
            }
        }
        // The stored ranks and pinned flags are what execute later reads back through getRankList
        // and copies onto sections by title.
        mSwipeDragHelper.getListUtil().saveRankList(context, homeRankList, new TypeToken<List<HomeBean>>() { });
    }

    /**
     * Returns null when there are no stored recent items, when the section list is empty, or when
     * anything throws; otherwise it returns the stored items after inserting their section.
     */
    public static List<HomeBeanData> updateRecentItemInList(Activity context, ArrayList<HomeBean> homeRankList){
        try{
            ArrayList<HomeBeanData> recentlyUsedList =
                    ListMaintainer.getData(context, new TypeToken<ArrayList<HomeBeanData>>(){});

            if(recentlyUsedList != null && recentlyUsedList.size() > 0 && homeRankList.size() > 0){

                for (HomeBeanData homeBeanData: recentlyUsedList) {
                    // Recent items store their icon as a drawable name, which is resolved to an id
                    // here.
                    int res = SupportUtil.findImageResourceByName(context, homeBeanData.getImageResource());
                    homeBeanData.setImageRes(res);
                }

                HomeBean mHomeBean = new HomeBean();
                mHomeBean.setId(-1);
                mHomeBean.setTitle("Recently Used");
                // Id -1 keeps this row out of the category-selection checks, and the pinned flag
                // keeps it from being dragged.
                mHomeBean.setRank(-1);
                mHomeBean.setHaveMoreButton(false);
                mHomeBean.setBlockedChangePos(true);
                mHomeBean.setSubCategory(recentlyUsedList);

                // Any Recently Used row already in the list is removed first, so the list never
                // holds two of them.
                for (int i = 0; i < homeRankList.size(); i++) {
                    if(homeRankList.get(i).getTitle().equalsIgnoreCase("Recently Used") ){
                        homeRankList.remove(i);
                        break;
                    }
                }

                // When the slider row is already first, Recently Used goes directly below it;
                // otherwise it becomes the first row.
                if(homeRankList.get(0).getTitle().equalsIgnoreCase("CardSlider")) {
                    homeRankList.add(1, mHomeBean);
                } else {
                    homeRankList.add(0, mHomeBean);
                }
                return recentlyUsedList;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Malformed JSON raises a JsonSyntaxException that is caught and leaves the result null, so
     * the callback reports false.
     */
    public void execute(){
        TaskRunner.getInstance().executeAsync(new Callable<ArrayList<HomeBean>>() {
            @Override
            public ArrayList<HomeBean> call() throws Exception {
                ArrayList<HomeBean> mSaveHomeList = null;
                try {
                    if (context != null) {
                        // This local list holds the previously saved ranks and shadows the field
                        // of the same name; the field is only touched in onComplete.
                        List<HomeBean> homeRankList =
                                swipeDragHelper.getListUtil().getRankList(new TypeToken<List<HomeBean>>() { });

                        String mHomeModelJson = SharedPrefUtil.getHomeListJson();

                        HomeBeanEntity homeBeanEntity = new Gson()
                                .fromJson(mHomeModelJson, HomeBeanEntity.class);

                        if (homeBeanEntity != null && homeBeanEntity.getHomeBean() != null &&
                                homeBeanEntity.getHomeBean().size() > 0) {

                            // Slider data is handed to CardSlider; without it, the saved
                            // CardSlider rank entry is dropped.
                            if (homeBeanEntity.getSlider() != null) {
                                CardSlider.setSliderJson(context, homeBeanEntity.getSlider());
                            } else {
                                removeSavedSliderModel(homeRankList);
                            }

                            mSaveHomeList = homeBeanEntity.getHomeBean();

                            if (mSaveHomeList != null) {

                                for (HomeBean mHomeBean : mSaveHomeList) {

                                    List<HomeBeanData> allCategoryList = mHomeBean.getSubCategory();

                                    for (HomeBeanData mHomeBeanData : allCategoryList) {
                                        int res = findImageResourceByName(context, mHomeBeanData.getImageResource());
                                        mHomeBeanData.setImageRes(res);
                                    }

                                    // Sections are matched to saved entries by title, ignoring
                                    // case; a section with no match keeps the rank from the JSON.
                                    if (homeRankList != null) {
                                        for (HomeBean mHomeBean1 : homeRankList) {
                                            if (mHomeBean.getTitle().equalsIgnoreCase(mHomeBean1.getTitle())) {
                                                mHomeBean.setRank(mHomeBean1.getRank());
                                                mHomeBean.setBlockedChangePos(mHomeBean1.isBlockedChangePos());
                                            }
                                        }
                                    }

                                    sortSubArrayList(mHomeBean.getSubCategory());
                                }

                                sortArrayList(mSaveHomeList);

                                // Runs after sorting so the placement of the new row is kept, and
                                // before the preference step so that step treats the row as
                                // pinned.
                                updateRecentItemInList(context, mSaveHomeList);

                                updateListRankAccordingToPreferences(context, swipeDragHelper, mSaveHomeList);

                                // The slider row is added after ranks are saved, so it is not in
                                // the list persisted in this run; it is pinned so the drag helper
                                // will not move it.
                                if (homeBeanEntity.getSlider() != null) {
                                    HomeBean mHomeBean = new HomeBean();
                                    mHomeBean.setTitle("CardSlider");
                                    mHomeBean.setItemType(2);
                                    mHomeBean.setBlockedChangePos(true);
                                    mSaveHomeList.add(0, mHomeBean);
                                }

                                updateChangePositionBlockedList(swipeDragHelper, mSaveHomeList);

                            }

                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                return mSaveHomeList;
            }
        }, new TaskRunner.Callback<ArrayList<HomeBean>>() {
            @Override
            public void onComplete(ArrayList<HomeBean> result) {
                // Only a non-empty result replaces the displayed rows; otherwise the old rows stay
                // and the callback gets false.
                if(result != null && result.size() > 0 && homeRankList != null){

                    homeRankList.clear();
                    homeRankList.addAll(result);
                    refreshAdapter();
                    callback.onSuccess(true);
                }else {
                    callback.onSuccess(false);
                }
            }
        });
    }

    /**
     * Clears the recycled view pool before notifying, so no previously recycled holder is reused
     * for the rebuilt rows; it does nothing if either the view or the adapter is null.
     */
    public void refreshAdapter(){
        if(mRecyclerView != null && mAdapter != null){
            if(mRecyclerView.getRecycledViewPool() != null){
                mRecyclerView.getRecycledViewPool().clear();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCallback(Response.Status<Boolean> callback) {
        this.callback = callback;
    }
}

/*
 * Loads the home screen list from JSON kept in shared preferences and pushes it into a
 * caller-owned list and adapter. execute hands the work to TaskRunner: the Callable parses with
 * Gson, resolves each first-group entry's drawable id by name and sorts those entries by rank,
 * then the Callback copies them into homeRankList, refreshes the RecyclerView and passes the whole
 * parsed entity on. setCallback has to be called before that completion, because onComplete uses
 * callback without a null check.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.result.utils.SharedPrefUtil;

public class TaskGetHomePageData {

    private final Activity context;
    /**
     * Held by reference and cleared and refilled in place rather than replaced, so anyone holding
     * the same list sees the new rows.
     */
    private ArrayList<HomeBeanData> homeRankList;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    private Response.Status<HomeBeanEntity> callback;

    public TaskGetHomePageData(Activity context, ArrayList<HomeBeanData> homeRankList, RecyclerView mRecyclerView, RecyclerView.Adapter mAdapter) {
        this.context = context;
        this.homeRankList = homeRankList;
        this.mAdapter = mAdapter;
        this.mRecyclerView = mRecyclerView;
    }

    private int findImageResourceByName(Context context, String resourceName) {
        if (context == null || resourceName == null)
            return 0;
        // getIdentifier returns 0 when no drawable has that name, the same value as the null case,
        // so 0 means no image.
        return (context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName()));
    }

    private void sortSubArrayList(List<HomeBeanData> homeBeanList) {
        // Ascending by rank, so rank 1 precedes rank 3; Collections.sort is stable, so equal ranks
        // keep their JSON order.
        Collections.sort(homeBeanList, (a, b) -> Integer.valueOf(a.getRank()).compareTo(b.getRank()));
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<HomeBeanEntity>() {
                    @Override
                    public HomeBeanEntity call() throws Exception {
                        HomeBeanEntity homeBeanEntity = null;
                        try {
                            if (context != null) {
                                // Gson returns null for a null or empty string, which skips all
                                // processing and reaches the callback as a null result.
                                homeBeanEntity = new Gson().fromJson(SharedPrefUtil.getHomeListJson(), HomeBeanEntity.class);
                                if (homeBeanEntity != null) {
                                    List<HomeBean> homeBeanList = homeBeanEntity.getHomeBean();
                                    if (homeBeanList != null && homeBeanList.size() > 0 && homeBeanList.get(0).getSubCategory() != null) {
                                        for (HomeBeanData homeBeanData : homeBeanList.get(0).getSubCategory()) {
                                            homeBeanData.setImageRes(findImageResourceByName(context, homeBeanData.getImageResource()));
                                        }
                                        sortSubArrayList(homeBeanList.get(0).getSubCategory());
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return homeBeanEntity;
                    }
                },
                new TaskRunner.Callback<HomeBeanEntity>() {
                    @Override
                    public void onComplete(HomeBeanEntity resultBean) {
                        // An empty or missing result leaves the current list and adapter
                        // untouched, so earlier rows stay on screen.
                        if (resultBean != null && resultBean.getHomeBean() != null && resultBean.getHomeBean().size() > 0 && homeRankList != null && resultBean.getHomeBean().get(0).getSubCategory() != null && resultBean.getHomeBean().get(0).getSubCategory().size() > 0) {
                            homeRankList.clear();
                            homeRankList.addAll(resultBean.getHomeBean().get(0).getSubCategory());
                            refreshAdapter();
                        }
                        callback.onSuccess(resultBean);
                    }
                });
    }

    public void refreshAdapter() {
        if (mRecyclerView != null && mAdapter != null) {
            if (mRecyclerView.getRecycledViewPool() != null) {
                // Clearing the pool discards views recycled from the old rows before every item is
                // rebound.
                mRecyclerView.getRecycledViewPool().clear();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCallback(Response.Status<HomeBeanEntity> callback) {
        this.callback = callback;
    }
}

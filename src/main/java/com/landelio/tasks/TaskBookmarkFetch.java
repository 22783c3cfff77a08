/*
 * Loads all bookmarked questions and labels each with a category name before passing the list to a
 * callback. Within one callDBFunction call during the runner's background work, it first builds a
 * category id to name map, then fetches the bookmarks and fills in their names; onComplete hands
 * the bookmarkList field to the callback.
 */
package com.landelio.tasks;

import android.util.SparseArray;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class TaskBookmarkFetch {
    private MCQDbHelper dbHelper;
    private MCQCallback<ArrayList<MCQBaseMockTestBean>> callback;

    private ArrayList<MCQBaseMockTestBean> bookmarkList;

    public TaskBookmarkFetch(MCQDbHelper dbHelper, MCQCallback<ArrayList<MCQBaseMockTestBean>> callback) {
        this.dbHelper = dbHelper;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // A later duplicate category id overwrites the earlier name.
                        SparseArray<String> categoryData = new SparseArray<>();
                        ArrayList<MCQCategoryBean> categoryList = dbHelper.mockFetchCategoryData(null, null, 0);
                        if (categoryList != null && categoryList.size() > 0) {
                            for (MCQCategoryBean item : categoryList) {
                                categoryData.put(item.getCategoryId(), item.getCategoryName());
                            }
                        }

                        bookmarkList = dbHelper.fetchBookmarkList();
                        for (MCQBaseMockTestBean item : bookmarkList) {
                            // The lookup key is the bookmark's subcategory id, not its category
                            // id; an absent key makes SparseArray.get return null. With the map
                            // {12: "Algebra"}, subCatId 12 gives "Algebra" and 40 gives null.
                            item.setCatName(categoryData.get(item.getSubCatId()));
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                callback.onCallback(bookmarkList);
            }
        });
    }
}

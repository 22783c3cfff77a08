/*
 * Stores a downloaded mock test list for a category, then reads back that category's tests and
 * passes them to a callback. The insert, the read of ids with saved attempts and the list read all
 * run in one database callable inside a TaskRunner task. onComplete then hands over the list the
 * helper filled in.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class TaskFetchTestList {
    private final MCQDbHelper dbHelper;
    private final MCQDbUtil.MockTestCallback callback;
    private final boolean isTestCategory;
    /**
     * Created empty in the constructor and filled in place by getMockTestList; the callback
     * receives this same list.
     */
    private ArrayList<MCQMockHomeBean> homeBeen;
    private List<MCQMockBean> list;
    private String query;
    private int catId;

    public TaskFetchTestList(MCQDbHelper dbHelper,
                             List<MCQMockBean> list,
                             int catId,
                             String query,
                             boolean isTestCategory,
                             MCQDbUtil.MockTestCallback callback) {
        this.homeBeen = new ArrayList<>();
        this.dbHelper = dbHelper;
        this.list = list;
        this.catId = catId;
        this.query = query;
        this.isTestCategory = isTestCategory;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // A null or empty list skips the insert, so only the tests already stored
                        // are read.
                        if (list != null && list.size() > 0)
                            dbHelper.insertMockTestList(list, catId);
                        // Ids of tests with a saved attempt in this category, read with a clause
                        // such as "cat_id=3" for catId 3, then passed to getMockTestList with the
                        // query.
                        Set<Integer> set = dbHelper.fetchTestResumeList("cat_id=" + catId);
                        dbHelper.getMockTestList(set, homeBeen, query);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                if (callback != null)
                    callback.onLoadMockTestList(homeBeen);
            }
        });
    }
}

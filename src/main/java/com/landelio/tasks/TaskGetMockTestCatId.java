/*
 * Checks off the calling thread whether mock test data is valid for a query and a question count,
 * then passes the answer to the caller's callback in the task runner's completion step. The inner
 * database callable writes its answer into a field, and the outer callable returns that field once
 * the helper's wrapped call comes back.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskGetMockTestCatId {

  private final MCQDbHelper dbHelper;
  private final String mQuery;
  private final MCQCallback<Boolean> result;
  private boolean isMockTestAvailable = false;
  private int queCount;

  public TaskGetMockTestCatId(MCQDbHelper dbHelper, String query, MCQCallback<Boolean> result, int questCount) {
    this.dbHelper = dbHelper;
    this.mQuery = query;
    this.result = result;
    this.queCount = questCount;
  }

  public void execute() {
    TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        dbHelper.callDBFunction(new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            // The field starts as false, so false is what reaches the callback unless this
            // assignment runs.
            isMockTestAvailable = dbHelper.isMockTestDataValid(mQuery,queCount);
            return null;
          }
        });
        return isMockTestAvailable;
      }
    }, new TaskRunner.Callback<Boolean>() {
      @Override
      public void onComplete(Boolean result) {
        TaskGetMockTestCatId.this.result.onCallback(result);
      }
    });
  }
}

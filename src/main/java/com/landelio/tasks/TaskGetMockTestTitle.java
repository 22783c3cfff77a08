/*
 * Asks the database helper, on a background task, for the mock test title result of a query, and
 * passes the boolean to the caller's callback when the task completes. The inner callable stores
 * the answer in a field, and the outer callable returns it after the helper's wrapped call comes
 * back.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskGetMockTestTitle {

  private final MCQDbHelper dbHelper;
  private final String mQuery;
  private final MCQCallback<Boolean> result;
  private boolean isMockTestAvailable = false;


  public TaskGetMockTestTitle(MCQDbHelper dbHelper, String query, MCQCallback<Boolean> result) {
    this.dbHelper = dbHelper;
    this.mQuery = query;
    this.result = result;
  }


  public void execute() {
    TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        dbHelper.callDBFunction(new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            // The field starts as false, so the callback gets false unless this line runs.
            isMockTestAvailable = dbHelper.getMockTestTitle(mQuery);
            return null;
          }
        });
        return isMockTestAvailable;
      }
    }, new TaskRunner.Callback<Boolean>() {
      @Override
      public void onComplete(Boolean result) {
        TaskGetMockTestTitle.this.result.onCallback(result);
      }
    });
  }
}

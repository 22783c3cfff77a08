/*
 * Writes a list of mock test beans to the database on a background task, together with a mock test
 * id and two ancestor category ids, inside the helper's wrapped call. When the task finishes, any
 * callback that was given is told the download succeeded. Nothing about how the insert went feeds
 * into what the callback receives.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MCQDbHelper;

import java.util.List;
import java.util.concurrent.Callable;

public class TaskInsertCategoryByGrandId {

  private final MCQDbHelper dbHelper;
  /**
   * The caller's list reference is kept, so changes made to that list before the task runs are
   * seen by the insert.
   */
  private final List<MCQBaseMockTestBean> been;
  private final int mockTestId;
  private final int superGrandCatId;
  private final int grandCatId;
  private final MCQCallback.OnMcqDownload callback;


  public TaskInsertCategoryByGrandId(MCQDbHelper dbHelper, List<MCQBaseMockTestBean> been, int mockTestId, int superGrandCatId, int grandCatId, MCQCallback.OnMcqDownload callback) {
    this.dbHelper = dbHelper;
    this.been = been;
    this.mockTestId = mockTestId;
    this.superGrandCatId = superGrandCatId;
    this.grandCatId = grandCatId;
    this.callback = callback;

  }

  public void execute() {
    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        dbHelper.callDBFunction(new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            dbHelper.insertMockTest(been, mockTestId, superGrandCatId, grandCatId);
            return null;
          }
        });
        return null;
      }
    }, new TaskRunner.Callback<Void>() {
      @Override
      public void onComplete(Void result) {
        if (callback != null) {
          // The arguments are fixed: success true, an empty message and zero. They are the same
          // whatever the insert did.
          callback.onResult(true, "",0);
        }
      }
    });
  }
}

/*
 * Stores a new test result row on a background task, using the title, the query, the category and
 * subcategory ids, the mock test id and a timestamp. The id returned by the insert is kept in a
 * field. When the task completes, that id is handed to the presenter's insert-result hook.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.listeners.MCQTest;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskInsertTestResult {

  private final MCQDbHelper dbHelper;
  private final MCQTest.Presenter listener;
  /**
   * Zero is what the presenter receives if the insert line never assigns a value.
   */
  private long resultId = 0;
  private String title;
  private String query;
  private int catId;
  private int subCatId;
  private int mockTestId;

  public TaskInsertTestResult(MCQDbHelper dbHelper, String title, String query, int catId, int subCatId, int mockTestId, MCQTest.Presenter listener) {
    this.dbHelper = dbHelper;
    this.listener = listener;
    this.title = title;
    this.query = query;
    this.catId = catId;
    this.subCatId = subCatId;
    this.mockTestId = mockTestId;
  }

  public void execute() {
    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        dbHelper.callDBFunction(new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            // The timestamp is taken in milliseconds when the background work runs, not when this
            // task was built.
            resultId = dbHelper.insertResult(title, query, catId, subCatId, System.currentTimeMillis(), mockTestId);
            return null;
          }
        });
        return null;
      }
    }, new TaskRunner.Callback<Void>() {
      @Override
      public void onComplete(Void result) {
        // A null presenter is allowed. The row is still inserted, but nobody is told its id.
        if (listener != null) {
          listener.onInsertResult(resultId);
        }
      }
    });
  }
}

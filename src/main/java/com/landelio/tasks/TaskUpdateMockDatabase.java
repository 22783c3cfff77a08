/*
 * Updates the stored mock test data once per given column name, each time with the same mock test
 * id and category id. All the updates run in array order inside a single wrapped database call on
 * a background task. There is no completion callback.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskUpdateMockDatabase {

  private String[] columns;
  private int mockTestId;
  private int catId;
  private final MCQDbHelper dbHelper;


  public TaskUpdateMockDatabase(MCQDbHelper dbHelper, String[] columns, int mockTestId, int catId) {
    this.dbHelper = dbHelper;
    this.columns = columns;
    this.mockTestId = mockTestId;
    this.catId = catId;
  }

  public void execute() {
    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        dbHelper.callDBFunction(new Callable<Void>() {
          @Override
          public Void call() {
            // An empty array performs no updates. A null array throws inside the wrapped call.
            for (String value : columns) {
              dbHelper.upDateMockDb(value, mockTestId, catId);
            }
            return null;
          }
        });
        return null;
      }
    });
  }
}

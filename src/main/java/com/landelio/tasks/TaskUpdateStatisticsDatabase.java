/*
 * Writes a statistics string for a mock test and its category and subcategory to the database, on
 * a background task inside the helper's wrapped call. There is no completion callback, so callers
 * cannot tell when the write finishes.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskUpdateStatisticsDatabase {


  private final MCQDbHelper dbHelper;
  private final int mockTestId;
  private final int catId;
  private final int subCatId;
  private final String statistics;


  public TaskUpdateStatisticsDatabase(MCQDbHelper dbHelper, int mockTestId, int catId, int subCatId, String statistics) {
    this.dbHelper = dbHelper;
    this.mockTestId = mockTestId;
    this.catId = catId;
    this.subCatId = subCatId;
    this.statistics = statistics;
  }

  public void execute() {
    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        dbHelper.callDBFunction(new Callable<Void>() {
          @Override
          public Void call() {
            // The statistics string is passed on exactly as given. Nothing here parses or checks
            // it.
            dbHelper.insertStatistics(mockTestId, catId, subCatId, statistics);
            return null;
          }
        });
        return null;
      }
    });
  }
}

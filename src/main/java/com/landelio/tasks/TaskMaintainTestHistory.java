/*
 * Saves a test's current state and properties as a history record, on a background task with no
 * completion callback. A subcategory id and a view count are resolved from the test property and
 * its optional mock bean. They are written along with the test id, title, category id, the given
 * state, the solution flag, and the property serialised as JSON.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskMaintainTestHistory {

  private final MCQDbHelper dbHelper;
  private final String testState;
  private final boolean isSolution;
  private final MCQTestProperty testProperty;

  public TaskMaintainTestHistory(MCQDbHelper dbHelper, String testState, boolean isSolution, MCQTestProperty testProperty) {
    this.dbHelper = dbHelper;
    this.testState = testState;
    this.isSolution = isSolution;
    this.testProperty = testProperty;
  }

  public void execute() {
    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        dbHelper.callDBFunction(new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            try {
              int subCatId = testProperty.getCategoryProperty().getSubCatId();
              int currentViewCount = 0;
              if (testProperty.getMockBean() != null) {
                // This is a fallback. For example, a category property subCatId of 0 with a mock
                // bean subCatId of 5 stores 5. A non-zero category value is always kept.
                if (subCatId == 0) {
                  subCatId = testProperty.getMockBean().getSubCatId();
                }
                // Without a mock bean, the view count stays 0.
                currentViewCount = testProperty.getMockBean().getViewCount();
              }
              dbHelper.insertTestProperty(testProperty.getTestId(), testProperty.getTestTitle(), testProperty.getCategoryProperty().getCatId(), subCatId, testState, isSolution, currentViewCount, testProperty.toJson());
            } catch (Exception e) {
              e.printStackTrace();
            }

            return null;
          }
        });

        return null;
      }
    });
  }
}

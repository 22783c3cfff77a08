/*
 * Serialises a result bean to JSON with the shared Gson instance and, on a background task, stores
 * that JSON against an existing result id through the database helper. After the background step,
 * the presenter's update hook is called. The serialisation and the update both happen inside the
 * helper's wrapped call.
 */
package com.landelio.tasks;

import com.config.config.ConfigManager;
import com.helper.task.TaskRunner;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQTest;
import com.landelio.util.Logger;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskUpdateTestDetail {

  private MCQDbHelper dbHelper;
  private MCQResultDataBean resultDataBean;
  private MCQTest.Presenter listener;
  private long resultId;


  public TaskUpdateTestDetail(MCQDbHelper dbHelper, MCQResultDataBean resultDataBean, long resultId, MCQTest.Presenter listener) {
    this.dbHelper = dbHelper;
    this.resultDataBean = resultDataBean;
    this.resultId = resultId;
    this.listener = listener;

  }

  public void execute() {

    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        dbHelper.callDBFunction(new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            // Any failure in serialising or updating is logged and swallowed, so the stored result
            // may be left unchanged.
            try {
              String result = ConfigManager.getGson().toJson(resultDataBean);
              dbHelper.updateResult(resultId, result);
            } catch (Exception e) {
              Logger.d(Logger.getClassPath(TaskUpdateTestDetail.this.getClass(), "updateResult"), e.toString());
            }
            return null;
          }
        });
        return null;
      }
    }, new TaskRunner.Callback<Void>() {
      @Override
      public void onComplete(Void result) {
        // This runs after the background step whether or not the update succeeded.
        listener.onUpdateResult();
      }
    });
  }
}

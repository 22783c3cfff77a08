/*
 * Syncs the category list under one parent with a JSON array, off the calling thread. The array is
 * parsed into category beans with the shared Gson instance. A non-empty list is handed to the
 * database helper in one wrapped call, where categories not kept are deleted before the list is
 * inserted. Renamed category names from the SDK are included in the insert. The callback then
 * reports success in every case.
 */
package com.landelio.tasks;

import android.util.SparseArray;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQCatBean;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.util.Logger;
import com.landelio.util.database.MCQDbHelper;

import java.util.List;

public class TaskInsertCategory {

    private final MCQDbHelper dbHelper;
    private final int parentId;
    private final String jsonData;
    private final MCQDbCallback<Boolean> callback;


    public TaskInsertCategory(MCQDbHelper dbHelper, int parentId, String data, MCQDbCallback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.jsonData = data;
        this.parentId = parentId;
        this.callback = callback;
    }

    public  void execute() {
      TaskRunner.getInstance().executeAsync(()-> {
          try {
              List<MCQCatBean> beanList = ConfigManager.getGson().fromJson(jsonData, new TypeToken<List<MCQCatBean>>() {
              }.getType());
              // A null or empty parse result skips all database work, so the stored categories for
              // this parent stay unchanged.
              if (beanList != null && beanList.size() > 0) {
                  dbHelper.callDBFunction(()-> {
                      // Read inside the wrapped call, so the insert uses the SDK's names as they
                      // are when the write runs.
                      SparseArray<String> updatedCategoryNames = MCQSdk.getInstance().getUpdatedCategoryNames();
                      // Runs before the insert, with the same list and parent id that the insert
                      // then uses.
                      dbHelper.deleteExtraCategory(beanList, parentId);
                      dbHelper.insertCat(parentId, beanList, updatedCategoryNames);
                      return null;

                  });
              }
          } catch (JsonSyntaxException e) {
              Logger.d(Logger.getClassPath(getClass(), "doInBackground"), e.toString());
          }
          return null;
      },
              (o)-> {
          // This is true even when nothing was parsed or written.
          if(callback != null) {
              callback.onSuccess(true);
          }
      });
    }
}

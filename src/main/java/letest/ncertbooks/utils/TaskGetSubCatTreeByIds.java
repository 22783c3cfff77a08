/*
 * Runs subcategory work on a background task and reports the result to the listener afterwards.
 * Inside one database call, it prefixes the image URL of each incoming subcategory with imagePath,
 * saves them, and then reads back the subcategories for catIds. It attaches each row to the tab
 * whose id matches the row's parent id. Both catBeans and tabList are changed in place, so the
 * caller sees the filled tab lists. On completion, a non-empty tabList is passed to onSuccess;
 * otherwise onFailure is reported unless this is the first category hit.
 */
package letest.ncertbooks.utils;

import com.helper.task.TaskRunner;

import app.db.NcertDatabaseHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.ClassModel;

class TaskGetSubCatTreeByIds
{
    private final boolean isFirstHitCategory;
    private final NcertDatabaseHelper dbHelper;
    private final String imagePath;
    private ArrayList<ClassModel> catBeans;
    private final String catIds;
    private final boolean isActive;
    private final ArrayList<ClassModel> tabList;
    private final AppCallback.SubCatCallback listener;
    private ClassModel practiceModel;

    public TaskGetSubCatTreeByIds(boolean isFirstHitCategory, NcertDatabaseHelper dbHelper, String imagePath, ArrayList<ClassModel> catBeans, String catIds, boolean isActive, ArrayList<ClassModel> tabList,AppCallback.SubCatCallback listener) {
        this.isFirstHitCategory = isFirstHitCategory;
        this.dbHelper = dbHelper;
        this.imagePath=imagePath;
        this.catBeans=catBeans;
        this.catIds = catIds;
        this.isActive = isActive;
        this.tabList = tabList;
        this.listener=listener;
    }

    public void execute()
    {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The save step and the read-back step run inside the same callDBFunction
                // callable, so the read always comes after the save on this task.
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        //GET SUBCATEGORY
                        if (catBeans != null && catBeans.size() > 0) {
                            if (imagePath != null) {
                                for (ClassModel userModel : catBeans) {
                                    // Null and empty URLs are left alone, so only real paths get
                                    // the prefix. For example, imagePath "img/" and "a.png" give
                                    // "img/a.png". The list is changed in place, so passing an
                                    // already-prefixed list adds the prefix again.
                                    if (userModel.getImageUrl() != null && !userModel.getImageUrl().equals("")) {
                                        userModel.setImageUrl(imagePath + userModel.getImageUrl());
                                    }
                                }
                            }
                            //INSERT ALL SUB CATEGORY IN DB
                            dbHelper.saveSubCategoriesByParent(catBeans);
                        }
                        //GET SUBCATEGORY BY PARENT CATEGORY
                        ArrayList<ClassModel> modelList = dbHelper.getSubCategoryList(0, isActive, catIds);
                        // If the query returns nothing, the tabs keep whatever tab lists they
                        // already had.
                        if (modelList != null && modelList.size() > 0) {
                            for (ClassModel model : tabList) {
                                // Each tab's child list is replaced rather than appended to, so
                                // running again does not duplicate children.
                                model.setTabList(new ArrayList<>());
                                for (ClassModel subModel : modelList) {
                                    if (model.getId() == subModel.getParentId()) {
                                        model.getTabList().add(subModel);
                                    }
                                }
                            }
                        }
                        //db work end
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // tabList is the same list filled in the background step, so success depends on
                // how many tabs the caller supplied.
                if (tabList != null && tabList.size() > 0) {
                    listener.onSuccess(tabList, practiceModel);
                } else if (!isFirstHitCategory)
                    listener.onFailure(new Exception("No data"));
                // Runs on every completion path, after either onSuccess or onFailure, or after
                // neither on an empty first hit.
                listener.onDataRefreshFromServer(isFirstHitCategory);
            }
        });

    }
}

/*
 * Saves a category's subcategory list to the local database, reads the stored list back and
 * reports it to a SubCatCallback. Inside one dbHelper.callDBFunction call, the asynchronous step
 * prefixes image URLs, saves catBeans under catId, reloads by catId and isActive, and pulls out
 * the first item of type 1006 as practiceModel; the completion step reads those fields and picks
 * success or failure.
 */
package letest.ncertbooks.utils;

import com.helper.task.TaskRunner;

import app.db.NcertDatabaseHelper;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

class TaskGetSubCatTree {
    private final NcertDatabaseHelper dbHelper;
    private final String imagePath;
    private ArrayList<ClassModel> catBeans;
    private final int catId;
    private final boolean isActive;
    private final AppCallback.SubCatCallback listener;
    private ArrayList<ClassModel> categoryBeen;
    private ClassModel practiceModel;
    private final boolean isFirstHitCategory;

    public TaskGetSubCatTree(boolean isFirstHitCategory, NcertDatabaseHelper dbHelper, String imagePath, ArrayList<ClassModel> catBeans, int catId, boolean isActive, AppCallback.SubCatCallback listener) {
        this.isFirstHitCategory = isFirstHitCategory;
        this.dbHelper = dbHelper;
        this.imagePath = imagePath;
        this.catBeans = catBeans;
        this.catId = catId;
        this.isActive = isActive;
        this.listener = listener;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(
                () -> {
                    dbHelper.callDBFunction(() -> {
                        if (catBeans != null && catBeans.size() > 0) {
                            // Empty or null URLs stay as they are, so they never become just the
                            // bare prefix.
                            if (imagePath != null) {
                                for (ClassModel model : catBeans) {
                                    if (model.getImageUrl() != null && !model.getImageUrl().equals("")) {
                                        model.setImageUrl(imagePath + model.getImageUrl());
                                    }
                                }
                            }
                            dbHelper.saveSubCategoryList(catId, catBeans);
                        }

                        // Read after the save, so the reload reflects what was just written.
                        ArrayList<ClassModel> subcatList = dbHelper.getSubCategoriesByCat(catId, isActive);
                        if (subcatList != null && subcatList.size() > 0) {
                            categoryBeen = subcatList;
                            for (int i = 0; i < categoryBeen.size(); i++) {
                                if (categoryBeen.get(i).getType() == 1006) {
                                    practiceModel = categoryBeen.get(i);
                                    // Breaking right after remove keeps the index from skipping
                                    // the element that shifts into slot i, and means only one such
                                    // item is taken out.
                                    categoryBeen.remove(i);
                                    break;
                                }
                            }
                        }
                        return null;
                    });
                    return null;
                },
                result -> {
                    if (categoryBeen != null && categoryBeen.size() > 0) {
                        listener.onSuccess(categoryBeen, practiceModel);
                    } else if (!isFirstHitCategory) {
                        listener.onFailure(new Exception("No data"));
                    }
                    // Called on every completion, after success, failure or neither.
                    listener.onDataRefreshFromServer(isFirstHitCategory);
                }
        );
    }
}

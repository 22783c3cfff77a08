/*
 * Loads the child categories of one category id, appends any custom sub-categories, fills in a
 * fallback image URL and hands the list plus two maps keyed by category id to a callback. The
 * database work runs in a callable given to TaskRunner and stores its results in instance fields,
 * which onComplete reads afterwards. When nothing is found on a first run, both maps stay null.
 */
package com.landelio.tasks;

import android.text.TextUtils;

import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.util.MCQCustomData;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class TaskFetchCategoryList {


    /**
     * Supplies the category id used as the filter and the image resource arrays for each id.
     */
    private final MCQCategoryProperty categoryProperty;
    private final int image;
    private final String imageUrl;
    private final MCQDbUtil.CategoryCallback categoryCallback;
    private final MCQDbHelper dbHelper;
    /**
     * Written inside the database callable and read in onComplete; null or empty means no rows
     * were found.
     */
    private ArrayList<MCQCategoryBean> categoryBeen;
    private HashMap<Integer, String> hashMapCategoryNames;
    private HashMap<Integer, String> hashMapCategoryImages;


    public TaskFetchCategoryList(MCQDbHelper dbHelper,
                                 MCQCategoryProperty categoryProperty,
                                 int image,
                                 String imageUrl,
                                 final MCQDbUtil.CategoryCallback categoryCallback) {
        this.dbHelper = dbHelper;
        this.categoryProperty = categoryProperty;
        this.image = image;
        this.imageUrl = imageUrl;
        this.categoryCallback = categoryCallback;
    }

    /**
     * Appends entries only when the SDK mixes content in a single category and a non-empty list is
     * registered for this category id; if any piece is missing the list is left as it is. Example:
     * catId 5 with two custom beans adds two entries after the database rows.
     */
    private void updateCategoryListForCustomData() {
        if (categoryBeen != null &&
                MCQSdk.getInstance() != null &&
                MCQSdk.getInstance().isMixContentInSingleCategory() &&
                MCQCustomData.getInstance().getCatSubCatListHashMap() != null &&
                MCQCustomData.getInstance().getCatSubCatListHashMap().get(categoryProperty.getCatId()) != null &&
                MCQCustomData.getInstance().getCatSubCatListHashMap().get(categoryProperty.getCatId()).size() > 0)
            categoryBeen.addAll(MCQCustomData.getInstance().getCatSubCatListHashMap().get(categoryProperty.getCatId()));
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Without a helper or property nothing is fetched, yet onComplete still runs and
                // reports the fields as they are.
                if (dbHelper != null && categoryProperty != null) {
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // Stays null when the property has no image array for its category id.
                            int[] arrDataImage = null;
                            if (categoryProperty.getImageRes() != null &&
                                    categoryProperty.getImageRes().get(categoryProperty.getCatId()) != null)
                                arrDataImage = categoryProperty.getImageRes().get(categoryProperty.getCatId());
                            // The where clause is built from the category id, so id 7 gives
                            // "cat_id=7".
                            categoryBeen = dbHelper.mockFetchCategoryData("cat_id=" + categoryProperty.getCatId(), arrDataImage, image);
                            if (categoryBeen != null && categoryBeen.size() > 0) {
                                // Custom entries are appended before the maps are built, so they
                                // also get map entries and the fallback URL.
                                updateCategoryListForCustomData();
                                hashMapCategoryNames = new HashMap<>(categoryBeen.size());
                                hashMapCategoryImages = new HashMap<>(categoryBeen.size());
                                for (MCQCategoryBean bean : categoryBeen) {
                                    // A bean gets the shared fallback URL only when it has neither
                                    // its own URL nor a drawable resource (0 means none).
                                    if (imageUrl != null &&
                                            TextUtils.isEmpty(bean.getImageUrl()) &&
                                            bean.getCategoryImage() == 0)
                                        bean.setImageUrl(imageUrl);
                                    // A duplicate category id keeps the name and URL of the last
                                    // bean seen.
                                    hashMapCategoryNames.put(bean.getCategoryId(), bean.getCategoryName());
                                    hashMapCategoryImages.put(bean.getCategoryId(), bean.getImageUrl());
                                }
                            }
                            return null;
                        }
                    });
                }
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                if (categoryCallback != null)
                    categoryCallback.onCategoryLoaded(categoryBeen, hashMapCategoryNames, hashMapCategoryImages);
            }
        });
    }
}

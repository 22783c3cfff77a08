/*
 * Runs the database work inside the TaskRunner's async task. The completion lambda then reads the
 * two fields that the work lambda filled, result and practiceModel. The new list is saved before
 * the read, so the read returns the merged stored rows for catId. The completion step chooses
 * between success and failure, then always reports the refresh flag.
 */
package category;

import com.helper.task.TaskRunner;

import java.util.ArrayList;

import app.db.NcertDatabaseHelper;
import letest.ncertbooks.model.ClassModel;

/**
 * Saves the subcategories just fetched for a category, reads them back from the database, splits
 * off the practice entry (type 1006) and hands over the list with its titles.
 */
public class SubCatTask {
    /**
     * When true, an empty result produces no onFailure. The flag is also passed on to
     * onDataRefreshFromServer.
     */
    private final boolean isFirstHit;
    private final NcertDatabaseHelper dbHelper;
    private final ArrayList<ClassModel> subList;
    private final int catId;
    private final DataCallback callback;
    private ArrayList<ClassModel> result;
    private ClassModel practiceModel;

    public SubCatTask(boolean isFirstHit, NcertDatabaseHelper dbHelper, ArrayList<ClassModel> subList, int catId, DataCallback callback) {
        this.isFirstHit = isFirstHit;
        this.dbHelper = dbHelper;
        this.subList = subList;
        this.catId = catId;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                // A null or empty fetch skips the save, so the rows already stored for the
                // category are read as they stand.
                if (subList != null && subList.size() > 0) dbHelper.saveSubCategoryList(catId, subList);
                result = dbHelper.getSubCategoriesByCat(catId, true);
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        // Only the first type-1006 entry is split off, and the break stops the
                        // loop right after the removal shifts the indexes. Example: types [1,
                        // 1006, 2] give the list [1, 2] and the practice entry from index 1.
                        // practiceModel stays null if there is none.
                        if (result.get(i).getType() == 1006) {
                            practiceModel = result.remove(i);
                            break;
                        }
                    }
                }
                return null;
            });
            return null;
        }, ignored -> {
            if (result != null && result.size() > 0) {
                String[] titles = new String[result.size()];
                // titles[i] is the title of result[i], so the two stay parallel.
                for (int i = 0; i < titles.length; i++) titles[i] = result.get(i).getTitle();
                callback.onSuccess(result, titles, practiceModel);
            } else if (!isFirstHit) {
                callback.onFailure(new Exception("No data"));
            }
            // Runs after the success or failure branch in every case, including a silent empty
            // first hit.
            callback.onDataRefreshFromServer(isFirstHit);
        });
    }
}

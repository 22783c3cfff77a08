package category;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

/**
 * Result of a subcategory-tree load: the list, its titles and the parent (practice) entry.
 */
public interface DataCallback {
    /**
     * titles[i] is the title of subCatgList.get(i). item is the type-1006 entry taken out of the
     * list, or null.
     */
    void onSuccess(ArrayList<ClassModel> subCatgList, String[] titles, ClassModel item);

    void onFailure(Exception e);

    void onDataRefreshFromServer(boolean isUpdated);

    default void onRetry(NetworkListener.Retry retry) {
    }
}

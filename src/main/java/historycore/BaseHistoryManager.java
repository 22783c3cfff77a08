package historycore;

import android.content.Context;

import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.landelio.listeners.MCQCallback;

import java.util.List;

/**
 * Base of the app's history: saves opened items in the history database off the main thread,
 * and loads the list the subclass assembles in {@link #loadAll(boolean)}.
 */
public abstract class BaseHistoryManager {

    public static final int TYPE_DAILY_UPDATES = 5;
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_PDF = 3;

    protected final Context context;
    protected final HistoryDatabase database;
    /**
     * Set by the app to hide the history screen's first and second filters (types 3 and 2).
     */
    public boolean filterDisabledA = false, filterDisabledB = false;

    public BaseHistoryManager(Context context) {
        // The application context is kept, so this manager never holds on to an Activity that
        // created it.
        this.context = context.getApplicationContext();
        this.database = HistoryDatabase.getInstance(this.context);
    }

    public abstract List<HistoryModelResponse> loadAll(boolean isLimited);

    /**
     * Types whose rows this store saves again on each open, so their open count grows.
     */
    public static boolean isUpdatableType(int itemType) {
        return itemType == TYPE_DAILY_UPDATES || itemType == TYPE_VIDEO;
    }

    /**
     * Opens (creating or upgrading) the history database off the main thread.
     */
    public void initialize() {
        // The result is thrown away. The call only makes the first open, with any create or
        // upgrade, run off the main thread.
        TaskRunner.getInstance().executeAsync(() -> database.getDatabase() != null);
    }

    public void saveItem(HistoryModelResponse item) {
        saveItem(item, null);
    }

    public void saveItem(HistoryModelResponse item, TaskRunner.Callback<Boolean> callback) {
        // The callback gets true whenever the task returns. The outcome of the write itself is not
        // passed on.
        TaskRunner.getInstance().executeAsync(() -> {
            database.callDBFunction(() -> {
                database.save(item);
                return null;
            });
            return true;
        }, callback);
    }

    public void fetchItems(boolean isLimited, Response.Callback<List<HistoryModelResponse>> callback) {
        // loadAll runs off the main thread. A null list reaches onFailure, while an empty list is
        // still a success.
        TaskRunner.getInstance().executeAsync(() -> loadAll(isLimited), result -> {
            if (result != null) callback.onSuccess(result);
            else callback.onFailure(new Exception("History could not be loaded"));
        });
    }

    public void clearAll(Context context, MCQCallback<Boolean> callback) {
        TaskRunner.getInstance().executeAsync(() -> {
            database.callDBFunction(() -> {
                database.clear();
                return null;
            });
            return true;
        }, result -> {
            // A null callback is allowed; the clear still runs.
            if (callback != null) callback.onCallback(result);
        });
    }
}

/*
 * Extends BaseHistoryManager with daily updates (type 5) and videos (type 6) next to the base
 * store's TYPE_PDF entries, shared through one lazily created instance. Each item is saved as a
 * HistoryModelResponse row that holds its type and its source model as JSON. loadAll merges the
 * kinds into one list and skips any kind whose disabled flag is set. openHistoryItem parses a row
 * back into its model and opens the screen for that type, while removeItem deletes the row in the
 * background before calling back.
 */
package letest.ncertbooks.history;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.landelio.listeners.MCQCallback;
import com.alrelor.adapter.YTVideoModel;

import historycore.BaseHistoryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.utils.SupportUtil;

/**
 * History store for daily updates (type 5), videos (type 6) and the books the PDF viewer opened
 * (type 3), kept as one app-wide instance.
 */
public class HistoryManager extends BaseHistoryManager {

    /**
     * Created by the first getInstance call and reused after that.
     */
    private static HistoryManager instance;
    private List<HistoryModelResponse> dailyUpdates;
    private List<HistoryModelResponse> videoHistory;
    /**
     * Public switches read by loadAll and by the history screen's menu; when one is set, that kind
     * is neither loaded nor offered as a filter.
     */
    public boolean dailyDisabled=false, videoDisabled=false;

    private HistoryManager(Context context) {
        super(context);
    }

    /**
     * Double-checked creation: the outer test avoids locking once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one. Once it exists, the
     * context passed in is ignored.
     */
    public static HistoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryManager.class) {
                if (instance == null) {
                    instance = new HistoryManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Types other than 5 and 6 fall through the switch and do nothing.
     */
    public static void openHistoryItem(Context context, HistoryModelResponse response) {
        int type = response.getItemType();
        switch (type) {
            case 5: {
                DailyUpdatesModel model = response.getJsonModel(new TypeToken<DailyUpdatesModel>() {
                });
                if (model != null) {
                    // A null or zero category id in the model falls back to the row's saved catId,
                    // for example null becomes 0 and then response.getCatId().
                    int catIdValue = model.getCategory_id() == null?0:model.getCategory_id();
                    catIdValue = catIdValue ==0?response.getCatId():catIdValue;
                  SupportUtil.openDailyUpdatesActivity(context, model.getId(), catIdValue);
                } else {
                    showError(context);
                }
                break;
            }
            case 6: {
                YTVideoModel model = response.getJsonModel(new TypeToken<YTVideoModel>() {
                });

                // Opens the video only when the application instance exists and the JSON parsed
                // into a model; otherwise shows the error toast.
                if (McqApplication.getInstance2() != null && model != null) {
                    McqApplication.getInstance2().openSingleVideo(context, model);
                } else {
                    showError(context);
                }
                break;
            }
        }
    }

    private static void showError(Context context) {
        BaseUtil.showToast(context, "Error, please try later.");
    }

    public void removeItem(HistoryModelResponse response, MCQCallback<Boolean> callback) {
        // Deletes on TaskRunner's background task inside the database's function wrapper, then
        // passes true to the callback when it completes.
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Videos are matched by their stored video string; every other type by its
                        // numeric id.
                        if (response.getItemType() == 6) {
                            database.removeVideo(response.getVideo(), response.getItemType());
                        } else {
                            database.removeById(response.getId(), response.getItemType());
                        }
                        return null;
                    }
                });

                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                callback.onCallback(true);
            }
        });


    }

    @Override
    public List<HistoryModelResponse> loadAll(boolean isLimited) {
        List<HistoryModelResponse> list = new ArrayList<>();
        if(!dailyDisabled)
            list.addAll(loadDailyUpdates(isLimited));
        if(!videoDisabled)
         list.addAll(loadVideoHistory(isLimited));
        list.addAll(database.loadItems(isLimited, TYPE_PDF));
        return list;
    }

    public List<HistoryModelResponse> loadDailyUpdates(final boolean isLimited) {
        database.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Assigned to the field inside the callable; the method returns whatever the field
                // holds after callDBFunction.
                dailyUpdates = database.loadItems(isLimited, 5);
                return null;
            }
        });

        return dailyUpdates;
    }

    public List<HistoryModelResponse> loadVideoHistory(final boolean isLimited) {
        database.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                videoHistory = database.loadItems(isLimited, 6);
                // Copies getVideoDuration and getVideoTime from each row's JSON into extra
                // integers 1 and 2 on the row.
                for (HistoryModelResponse response : videoHistory) {
                    YTVideoModel videoModel = response.getJsonModel(new TypeToken<YTVideoModel>() {
                    });
                    response.setExtraInteger1(videoModel.getVideoDuration());
                    response.setExtraInteger2(videoModel.getVideoTime());
                }
                return null;
            }
        });

        return videoHistory;
    }

    public void addDailyUpdate(DailyUpdatesModel item, int catId) {
        HistoryModelResponse response = new HistoryModelResponse();
        // catId is stored on the row so openHistoryItem can fall back to it when the model has no
        // category id.
        response.setCatId(catId);
        response.setId(item.getId());
        response.setTitle(item.getTitle());
        response.setViewCount(item.getViewCount());
        response.setImage(item.getImage());
        response.setJsonData(item.toJson());
        response.setItemType(5);
        saveItem(response);
    }

    public void addVideo(YTVideoModel item, TaskRunner.Callback<Boolean> callback) {
        HistoryModelResponse response = new HistoryModelResponse();
        // The numeric id comes from the video id string's hashCode, and the string itself is kept
        // in the video field.
        response.setId(item.getVideoId().hashCode());
        response.setVideo(item.getVideoId());
        response.setTitle(item.getTitle());
        response.setSubTitle(item.getChannelTitle());
        response.setViewCount(item.getVideoCount());
        response.setImage(item.getImage());
        response.setJsonData(item.toJson());
        response.setItemType(6);
        saveItem(response, callback);
    }
}

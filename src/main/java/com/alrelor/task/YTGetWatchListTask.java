/*
 * Merges a channel's stored watch history into a list of video models. execute hands updateList to
 * TaskRunner's executeAsync and reports through the Response.Status callback once onComplete
 * fires. updateList gets the database helper from YTPlayer, runs its work through callDBFunction
 * and looks up each video by id in the fetched watch list. updateModel then copies the saved
 * progress onto each match in place, so the caller's list carries the result.
 */
package com.alrelor.task;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.alrelor.YTPlayer;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.util.YTDbHelper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class YTGetWatchListTask{

    private final List<YTVideoModel> mVideoList;

    public YTGetWatchListTask(List<YTVideoModel> videoModelList) {
        mVideoList = videoModelList;
    }

    /**
     * Formats milliseconds as minutes plus leftover seconds; 125000 ms gives 2 minutes and 125 -
     * 120 = 5 seconds, so "02 min : 05 sec".
     */
    private static String convertTime(int videoDuration) {
        return String.format("%02d min : %02d sec",
                TimeUnit.MILLISECONDS.toMinutes(videoDuration),
                TimeUnit.MILLISECONDS.toSeconds(videoDuration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoDuration))
        );
    }

    public static void updateList(final String channelId, final List<YTVideoModel> ytVideoList){
        try {
            final YTDbHelper dbHelper = YTPlayer.getInstance().getDBObject();
            dbHelper.callDBFunction(
                    new Callable<Void>() {

                        @Override
                        public Void call() throws Exception {
                            HashMap<String, YTVideoModel> videoModelHashMap =
                                    dbHelper.fetchWatchList(channelId);
                            // Nothing changes when the list is null or the channel has no watched
                            // entries.
                            if(ytVideoList != null && videoModelHashMap.size() > 0) {
                                for (YTVideoModel ytVideoModel : ytVideoList) {

                                    YTVideoModel watchedVideoModel = videoModelHashMap.get(ytVideoModel.getVideoId());

                                    if (watchedVideoModel != null) {
                                        updateModel(ytVideoModel,watchedVideoModel);
                                    }
                                }

                            }
                            return null;
                        }
                    }
            );
        }catch (Exception e){
            // Failures are printed and swallowed, so the caller sees no error.
            e.printStackTrace();
        }
    }

    /**
     * Copies the saved playback time and duration onto the listed model and sets its read flag to
     * 1.
     */
    public static void updateModel(YTVideoModel ytVideoModel, YTVideoModel watchedVideoModel){
        ytVideoModel.setVideoTime(watchedVideoModel.getVideoTime());
        ytVideoModel.setVideoDuration(watchedVideoModel.getVideoDuration());
        ytVideoModel.setIsRead(1);
    }

    public void execute(final String channelId, final Response.Status<Boolean> callback) {

        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                updateList(channelId, mVideoList);
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Always reports true; it does not say whether any model matched.
                callback.onSuccess(true);
            }

        });
    }
}

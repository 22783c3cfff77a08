/*
 * Keeps a local SQLite store of videos and playlists in two tables. The watch list holds playback
 * position and duration per video id, and the play list holds saved items by category with a
 * favourite flag and a save time. Callers get the single shared helper through getInstance and run
 * their work through callDBFunction, which opens the writable database into the static db field
 * and wraps the callback in a transaction. The insert, fetch, update and delete methods all read
 * that static field, so they expect to run inside such a callback. Both inserts upsert on
 * video_id, and the bookmark reads rebuild YTVideoModel objects from rows.
 */
package com.alrelor.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.helper.util.BaseDatabaseHelper;
import com.alrelor.YTPlayer;
import com.alrelor.adapter.YTVideoModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class YTDbHelper extends BaseDatabaseHelper {

    public static final String DB_NAME = "yt.sqlite";
    public static final int IN_ACTIVE = 0;
    public static final int ACTIVE = 1;
    /**
     * Raising this number makes onUpgrade run on existing databases that were created with a lower
     * one.
     */
    public static final int DATABASE_VERSION = 2;

    /**
     * Shared connection assigned by each callDBFunction call. Every query method below reads it
     * instead of opening the database itself, so it stays null until callDBFunction has run at
     * least once.
     */
    static SQLiteDatabase db;
    /**
     * Lazily created helper returned by getInstance.
     */
    private static YTDbHelper instance;
    Context context;

    private YTDbHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Opening the writable database is the step that runs onCreate for a new file and onUpgrade
     * for a file at an older version.
     */
    private SQLiteDatabase getDB() throws Exception {
        SQLiteDatabase mdDb = this.getWritableDatabase();

        if (mdDb == null) {
            instance = new YTDbHelper(YTPlayer.getInstance().getContext());
        }

        return mdDb;
    }

    /**
     * Returns the same helper on every call, so the context passed after the first call is
     * ignored.
     */
    public static YTDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new YTDbHelper(context);
        }
        return instance;
    }

    /**
     * Runs call inside one transaction on the shared db. A new transaction is begun only when none
     * is open. If one is already open on entry, it is reused, and it is still marked successful
     * and ended here. After call returns normally, the transaction is marked successful and ended,
     * which commits its writes.
     */
    public void callDBFunction(Callable<Void> call) {
        try {
            db = getDB();
            if (db != null) {
                if (!db.inTransaction()) {
                    db.beginTransaction();
                }

                call.call();

                if (db.inTransaction()) {
                    db.setTransactionSuccessful();
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            // When call throws, any open transaction ends without being marked successful, so
            // writes made before the exception are rolled back. The exception is swallowed
            // without being logged.
            try {
                db = getDB();
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            // Ends whatever transaction is still open after either path, so a later call does not
            // find one left open on this connection.
            try {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_VIDEO_ID = "video_id";
    private static final String COLUMN_CAT_ID = "cat_id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_CHANNEL_ID = "channel_id";
    private static final String COLUMN_CHANNEL_NAME = "channel_name";
    private static final String COLUMN_IMAGE = "image";
    private static final String COLUMN_VIDEO_TIME = "video_time";
    private static final String COLUMN_VIDEO_DURATION = "video_duration";
    private static final String COLUMN_IS_READ = "is_read";
    private static final String COLUMN_IS_FAV = "is_fav";
    private static final String COLUMN_IS_ACTIVE = "is_active";
    private static final String COLUMN_JSON_DATA = "json_data";
    private static final String COLUMN_CREATED_AT = "created_at";
    private static final String COLUMN_ITEM_COUNT = "item_count";
    private static final String COLUMN_ITEM_TYPE = "item_type";

    private static final String TABLE_WATCH_LIST = "watch_list";
    private static final String TABLE_PLAY_LIST = "play_list";

    /**
     * Rows are keyed by an autoincrement id. video_id is not unique in the schema, so the insert
     * methods check for an existing row themselves.
     */
    private static final String CREATE_TABLE_WATCH_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_WATCH_LIST +
            " (    " + COLUMN_ID + "          INTEGER PRIMARY KEY AUTOINCREMENT,    " + COLUMN_VIDEO_ID + "    VARCHAR,"
            + "    " + COLUMN_TITLE + "       VARCHAR,"
            + "    " + COLUMN_CHANNEL_ID + "  VARCHAR,"
            + "    " + COLUMN_VIDEO_TIME + "  INTEGER DEFAULT (0),"
            + "    " + COLUMN_VIDEO_DURATION + "  INTEGER DEFAULT (0),"
            + "    " + COLUMN_IS_READ + "     INTEGER DEFAULT (0),"
            + "    " + COLUMN_IS_FAV + "      INTEGER DEFAULT (0),"
            + "    " + COLUMN_IS_ACTIVE + "   INTEGER DEFAULT (0),"
            + "    " + COLUMN_JSON_DATA + "   VARCHAR);";

    /**
     * Play list rows add a category id, channel name, image, item count, item type and created_at,
     * which is stored as formatted text.
     */
    private static final String CREATE_TABLE_PLAY_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_PLAY_LIST +
            " (    " + COLUMN_ID + "          INTEGER PRIMARY KEY AUTOINCREMENT,    " +
            "" + COLUMN_CAT_ID + "     INTEGER DEFAULT (0)," +
            "    " + COLUMN_VIDEO_ID + "    VARCHAR,"
            + "    " + COLUMN_TITLE + "       VARCHAR,"
            + "    " + COLUMN_CHANNEL_ID + "  VARCHAR,"
            + "    " + COLUMN_CHANNEL_NAME + "  VARCHAR,"
            + "    " + COLUMN_IMAGE + "  VARCHAR,"
            + "    " + COLUMN_ITEM_COUNT + "  VARCHAR,"
            + "    " + COLUMN_ITEM_TYPE + "  VARCHAR,"
            + "    " + COLUMN_IS_READ + "     INTEGER DEFAULT (0),"
            + "    " + COLUMN_IS_FAV + "      INTEGER DEFAULT (0),"
            + "    " + COLUMN_JSON_DATA + "   VARCHAR,"
            + "    " + COLUMN_CREATED_AT + "     VARCHAR);";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_WATCH_LIST);
        db.execSQL(CREATE_TABLE_PLAY_LIST);
    }

    /**
     * Only the step from version 1 is handled. A version 1 database has the watch list alone, so
     * the play list table is created here; IF NOT EXISTS makes this do nothing if the table is
     * already there.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        if (i == 1) {
            db.execSQL(CREATE_TABLE_PLAY_LIST);
        }
    }

    /**
     * Upserts a play list row keyed on video_id. If any row matches, every matching row is
     * overwritten with these values; otherwise a new row is inserted. is_read is always 1, and
     * created_at is refreshed on update too, so a re-saved item moves to the top of the created_at
     * DESC bookmark order.
     */
    public void insertPlayList(int catId, YTVideoModel model) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_CAT_ID, catId);
        cv.put(COLUMN_VIDEO_ID, model.getVideoId());
        cv.put(COLUMN_TITLE, model.getTitle());
        cv.put(COLUMN_CHANNEL_ID, model.getChannelId());
        cv.put(COLUMN_CHANNEL_NAME, model.getChannelTitle());
        cv.put(COLUMN_IMAGE, model.getImage());
        cv.put(COLUMN_ITEM_COUNT, model.getTotalResults());
        cv.put(COLUMN_IS_READ, 1);
        cv.put(COLUMN_IS_FAV, model.getIsFav());
        // Stored as the enum constant name, for example VIDEO, which getAllBookmarks compares as
        // exact text.
        cv.put(COLUMN_ITEM_TYPE, model.getYtType().toString());
        cv.put(COLUMN_CREATED_AT, getDbDateTime());
        cv.put(COLUMN_JSON_DATA, model.toJson());

        String selectQuery = COLUMN_VIDEO_ID + "=?";
        String[] selectArgs = new String[]{String.valueOf(model.getVideoId())};
        Cursor c = db.query(TABLE_PLAY_LIST, null, selectQuery, selectArgs, null, null, null);
        try {
            // A non-empty cursor means a row for this video already exists.
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                try {
                    db.update(TABLE_PLAY_LIST, cv, selectQuery, selectArgs);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                if (c != null) {
                    c.close();
                }

                try {
                    // insertOrThrow raises on failure instead of returning -1, so the failure
                    // reaches the print below.
                    db.insertOrThrow(TABLE_PLAY_LIST, null, cv);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts the watch list row for a video the same way insertPlayList does. is_fav is not
     * written, so an update keeps the stored favourite flag and a new row starts at the column
     * default of 0. is_read is set to 1 each time.
     */
    public void insertVideoInWatchList(YTVideoModel model) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_VIDEO_ID, model.getVideoId());
        cv.put(COLUMN_TITLE, model.getTitle());
        cv.put(COLUMN_VIDEO_TIME, model.getVideoTime());
        cv.put(COLUMN_VIDEO_DURATION, model.getVideoDuration());
        cv.put(COLUMN_CHANNEL_ID, model.getChannelId());
        cv.put(COLUMN_IS_READ, 1);
        cv.put(COLUMN_JSON_DATA, model.toJson());


        String selectQuery = COLUMN_VIDEO_ID + "=?";
        String[] selectArgs = new String[]{String.valueOf(model.getVideoId())};
        Cursor c = db.query(TABLE_WATCH_LIST, null, selectQuery, selectArgs, null, null, null);
        try {
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                try {
                    db.update(TABLE_WATCH_LIST, cv, selectQuery, selectArgs);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                if (c != null) {
                    c.close();
                }

                try {
                    db.insertOrThrow(TABLE_WATCH_LIST, null, cv);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one channel's watch list rows into a map keyed by video id. Rows arrive in descending
     * id order, so if two rows share a video id, the one with the lowest id is put last and kept.
     * When nothing matches, an empty map is returned.
     */
    public HashMap<String, YTVideoModel> fetchWatchList(String channelId) {
        HashMap<String, YTVideoModel> hashMap = new HashMap<>();

        String selectQuery = COLUMN_CHANNEL_ID + "=?";
        String orderBy = COLUMN_ID + " DESC";

        Cursor c = db.query(TABLE_WATCH_LIST, null, selectQuery, new String[]{String.valueOf(channelId)}, null, null, orderBy);
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            do {
                YTVideoModel model = new YTVideoModel();
                model.setVideoId(c.getString(c.getColumnIndex(COLUMN_VIDEO_ID)));
                model.setTitle(c.getString(c.getColumnIndex(COLUMN_TITLE)));
                model.setVideoTime(c.getInt(c.getColumnIndex(COLUMN_VIDEO_TIME)));
                model.setVideoDuration(c.getInt(c.getColumnIndex(COLUMN_VIDEO_DURATION)));
                model.setChannelId(c.getString(c.getColumnIndex(COLUMN_CHANNEL_ID)));
                model.setIsRead(c.getInt(c.getColumnIndex(COLUMN_IS_READ)));
                model.setIsFav(c.getInt(c.getColumnIndex(COLUMN_IS_FAV)));
                model.setJsonData(c.getString(c.getColumnIndex(COLUMN_JSON_DATA)));

                hashMap.put(model.getVideoId(), model);

            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return hashMap;
    }

    /**
     * Sets is_fav to 1 or 0 on every play list row with this video id. A video that was never
     * saved updates zero rows, and nothing is inserted.
     */
    public void updatePlayListFavourite(String videoId, boolean isFav) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_IS_FAV, isFav ? 1 : 0);

        String whereClause = COLUMN_VIDEO_ID + "=?";

        try {
            int i = db.update(TABLE_PLAY_LIST, cv, whereClause, new String[]{String.valueOf(videoId)});
            // i is the number of rows changed.
            Logger.log("updateNotification Read i -- " + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as updatePlayListFavourite, applied to the watch list table.
     */
    public void updateWatchListFavourite(String videoId, boolean isFav) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_IS_FAV, isFav ? 1 : 0);

        String whereClause = COLUMN_VIDEO_ID + "=?";

        try {
            int i = db.update(TABLE_WATCH_LIST, cv, whereClause, new String[]{String.valueOf(videoId)});
            Logger.log("updateNotification Read i -- " + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean isFav sets is_read here: 1 for true, 0 for false, on every watch list row with
     * this video id.
     */
    public void updateWatchListRead(String videoId, boolean isFav) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_IS_READ, isFav ? 1 : 0);

        String whereClause = COLUMN_VIDEO_ID + "=?";

        try {
            int i = db.update(TABLE_WATCH_LIST, cv, whereClause, new String[]{String.valueOf(videoId)});
            Logger.log("updateNotification Read i -- " + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each favourite playlist's video id to its is_fav value. getAllBookmarks returns only
     * rows with is_fav 1, so every value is 1 and the map works as a membership set.
     */
    public HashMap<String, Integer> getAllBookmarkPlayListHashMap(int catId) {
        HashMap<String, Integer> hashMap = new HashMap<>();

        List<YTVideoModel> list = getAllBookmarks(catId, YTType.PLAYLIST);
        for (YTVideoModel model : list) {
            hashMap.put(model.getVideoId(), model.getIsFav());
        }

        return hashMap;
    }

    public List<YTVideoModel> getAllBookmarkPlayList(int catId) {
        return getAllBookmarks(catId, YTType.PLAYLIST);
    }

    /**
     * catId is passed as 0, but the VIDEO branch of getAllBookmarks does not filter by category
     * anyway.
     */
    public List<YTVideoModel> getAllBookmarkVideos() {
        return getAllBookmarks(0, YTType.VIDEO);
    }

    /**
     * Returns favourited play list rows of one item type as models, newest created_at first, or an
     * empty list when none match.
     */
    public List<YTVideoModel> getAllBookmarks(int catId, YTType type) {
        List<YTVideoModel> list = new ArrayList<>();

        Cursor c = null;
        if (type == YTType.VIDEO) {
            // Videos are left-joined to the watch list on video_id to add saved playback time and
            // duration, so play list rows with no watch entry are still returned. created_at is
            // unqualified, but only the play list table has that column.
            String selectQueryVideo = "SELECT a.*, b." + COLUMN_VIDEO_TIME + ", b." + COLUMN_VIDEO_DURATION + " FROM " + TABLE_PLAY_LIST + "  a LEFT JOIN " + TABLE_WATCH_LIST + " b ON a." + COLUMN_VIDEO_ID + "=b." + COLUMN_VIDEO_ID + " WHERE a." + COLUMN_IS_FAV + "='1' AND a." + COLUMN_ITEM_TYPE + "='VIDEO' order By " + COLUMN_CREATED_AT + " DESC";
            c = db.rawQuery(selectQueryVideo, null);
        } else {
            String selectQuery = COLUMN_IS_FAV + "='1' AND " + COLUMN_ITEM_TYPE + "='" + type.toString() + "'";

            // A catId of 0 or below means all categories. For example, catId 3 with PLAYLIST gives
            // is_fav='1' AND item_type='PLAYLIST' AND cat_id='3'.
            if (catId > 0) {
                selectQuery = selectQuery + " AND " + COLUMN_CAT_ID + "='" + catId + "'";
            }
            String orderBy = COLUMN_CREATED_AT + " DESC";

            c = db.query(TABLE_PLAY_LIST, null, selectQuery, null, null, null, orderBy);
        }

        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            do {
                YTVideoModel model = new YTVideoModel();
                model.setAutoId(c.getInt(c.getColumnIndex(COLUMN_ID)));
                model.setVideoId(c.getString(c.getColumnIndex(COLUMN_VIDEO_ID)));
                model.setTitle(c.getString(c.getColumnIndex(COLUMN_TITLE)));
                model.setChannelId(c.getString(c.getColumnIndex(COLUMN_CHANNEL_ID)));
                model.setChannelTitle(c.getString(c.getColumnIndex(COLUMN_CHANNEL_NAME)));
                model.setImage(c.getString(c.getColumnIndex(COLUMN_IMAGE)));
                model.setTotalResults(c.getString(c.getColumnIndex(COLUMN_ITEM_COUNT)));
                model.setIsRead(c.getInt(c.getColumnIndex(COLUMN_IS_READ)));
                model.setIsFav(c.getInt(c.getColumnIndex(COLUMN_IS_FAV)));
                model.setJsonData(c.getString(c.getColumnIndex(COLUMN_JSON_DATA)));

                // getColumnIndex returns -1 for an absent column, which is the case in the play
                // list-only query, so the time fields are left unset there.
                if (c.getColumnIndex(COLUMN_VIDEO_TIME) != -1) {
                    model.setVideoTime(c.getInt(c.getColumnIndex(COLUMN_VIDEO_TIME)));
                }
                if (c.getColumnIndex(COLUMN_VIDEO_DURATION) != -1) {
                    model.setVideoDuration(c.getInt(c.getColumnIndex(COLUMN_VIDEO_DURATION)));
                }

                list.add(model);

            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }

        return list;
    }

    /**
     * Local time with zero-padded fields, largest unit first, so sorting created_at as text gives
     * time order.
     */
    public String getDbDateTime() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(new Date());
    }

    /**
     * Deletes every watch list row whose video_id equals the number written as text; for example,
     * 42 becomes video_id='42'.
     */
    public void deleteVideoFromWatchList(int videoId) {
        try {
            String whereClause = COLUMN_VIDEO_ID + "='" + videoId + "'";
            db.delete(TABLE_WATCH_LIST, whereClause, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns is_fav from the first play list row with this video id, or 0 when there is none.
     */
    public int getPlayListFavouriteById(String id) {
        int isFav = 0;
        String selectQuery = COLUMN_VIDEO_ID + "=?";
        Cursor c = db.query(TABLE_PLAY_LIST, null, selectQuery, new String[]{String.valueOf(id)}, null, null, null);

        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            isFav = c.getInt(c.getColumnIndex(COLUMN_IS_FAV));
        }
        if (c != null) {
            c.close();
        }
        return isFav;
    }
}

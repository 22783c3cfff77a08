/*
 * Stores and reads the app's offline content in a local SQLite file: subjects and their books,
 * chapter categories, daily updates, quotes, important info, quiz results, sub-categories and
 * notifications. Every method works through one static SQLiteDatabase handle. Many methods reopen
 * that handle through openDataBase when it is closed, then run queries built from strings and copy
 * each cursor row into a model object. Save methods upsert by id, updating first and inserting
 * when no row changed, while load methods fill a list the caller passes in, usually replacing its
 * contents only when the query returned rows. Schema creation and the fall-through version steps
 * live in onCreate and onUpgrade, and callDBFunction wraps a caller's work in a single
 * transaction.
 */
package app.db;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.helper.util.Logger;
import com.pelvivik.util.PDFFileUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.helper.util.BaseDatabaseHelper;
import letest.ncertbooks.model.AllIds;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.model.NotificationModel;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.model.ResultBean;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;
import letest.ncertbooks.AppManager;

import org.json.JSONObject;

/**
 * Extends BaseDatabaseHelper, overriding its schema hooks, date and duration formatting and
 * transaction wrapper. Helpers used below without a declaration in this class, such as
 * getFormattedViews, getListOfIdsFromTable, getTimeTaken and baseTableSql, are inherited from that
 * parent.
 */
public class NcertDatabaseHelper extends BaseDatabaseHelper {
    @SuppressLint("StaticFieldLeak")
    private static NcertDatabaseHelper instance;
    /**
     * Connection shared by every helper instance. getDatabase, openDataBase and callDBFunction
     * assign it. loadCategories, loadCategoriesWithViews, loadBookList, saveCategories,
     * getResultList, upsertSubCategory and markDownloadedSubjects use it without an isOpen check,
     * so one of the assigning methods must have run before any of them.
     */
    protected static SQLiteDatabase database;
    public static String catIdColumn = "cat_id";
    /**
     * Holds the same text as idColumn declared further down, and queries mix the two freely.
     * Renaming the id column therefore means changing both fields.
     */
    public static String primaryKeyColumn = "id";
    /**
     * Holds the same text as titleColumn further down. Notification, category, daily update,
     * important info and result queries use this name, while subject and book queries use the
     * other.
     */
    protected static String titleColumnName = "title";
    private static String categoryTypeColumn = "category_type";
    private static String rankingColumn = "ranking";
    private static String languageIdColumn = "language_id";
    private static String videoPlaylistIdsColumn = "video_playlist_ids";
    private static String otherPropertiesColumn = "other_properties";

    /**
     * Column set to 1 by markItemNotificationRead and updateNotificationReadStatus.
     * migrateOldNotifications treats any non-zero value as read.
     */
    private static String isReadColumn = "is_read";
    protected static String subCatIdColumn = "sub_cat_id";

    private static String baseUrlPrefixColumn = "base_url_prefix";

    /**
     * Daily updates table. Its status column holds each item's category id, as written by
     * saveDailyUpdates. Its fav column holds 1 for a favourite and 2 once
     * deleteNotificationForItem has run for that item.
     */
    private static String dailyUpdatesTable = "daily_updates";
    private static String descColumn = "des";
    private static String updateAtColumn = "update_at";
    private static String statusColumn = "status";

    private static String imagePathColumn = "image_path";
    private static String downloadTimeColumn = "download_time";

    private static String downloadPathColumn = "download_path";

    /**
     * Value of is_dwonload that loadSubjects treats as downloaded. Its all-downloads query matches
     * this field, and its fallback flag compares against the same number written as a literal.
     */
    public static int downloadedStatusCode = 3;

    public static String mockTestIdColumn = "mock_test_id";

    private final String logTag = "DatabaseHelper";

    /**
     * Written into the hindi, english and modify_time columns of each placeholder row that
     * saveQuoteIds creates.
     */
    private String defaultText = "";

    /**
     * Name of the updated_at column used by notification, books and important_info rows. It holds
     * the same text as updatedAtColumn below.
     */
    private String updatedAtAlias = "updated_at";
    /**
     * Instance field filled by the initializer block further down, not at its declaration.
     */
    private String notificationListTableSql;

    /**
     * Opens ncertdb.sqlite at schema version 19 with the default cursor factory. Raising this
     * number is what makes onUpgrade run with the stored old version, so each new schema step
     * needs a matching case there.
     */
    public NcertDatabaseHelper(Context context) {
        super(context, "ncertdb.sqlite", null, 19);
    }

    /**
     * Creates the helper on the first call and returns that same object afterwards. Later calls
     * ignore their context argument.
     */
    public static NcertDatabaseHelper getInstance(Context context) {
        if (instance == null) instance = new NcertDatabaseHelper(context);
        return instance;
    }

    /**
     * Private and called only by callDBFunction. It returns the writable database from this
     * helper.
     */
    private SQLiteDatabase getDB() {
        SQLiteDatabase database = getWritableDatabase();
        if (database == null)
            instance = new NcertDatabaseHelper(AppManager.requireInstance());
        return database;
    }

    /**
     * Sorts main_quote by id ascending and reads the id from the first row, so the result is the
     * smallest stored id. An empty table returns 0.
     */
    public int getFirstQuoteId() {
        int firstRecord = 0;
        if (!database.isOpen()) database = openDataBase();
        Cursor cursor = database.query(mainQuoteTable, null, null, null, null, null, idColumn + " ASC ");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            firstRecord = cursor.getInt(cursor.getColumnIndex(idColumn));
        }
        if (cursor != null) cursor.close();
        return firstRecord;
    }

    /**
     * Sets is_read to 1 on every notification_list row whose item_id matches, so all notifications
     * for the same item are cleared together. Failures are printed and ignored.
     */
    private void markItemNotificationRead(int itemId) {
        if (!database.isOpen()) database = openDataBase();
        try {
            ContentValues dailyUpdateValues = new ContentValues();
            dailyUpdateValues.put(isReadColumn, 1);
            database.update(notificationListTable, dailyUpdateValues, "item_id=" + itemId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every notification row for the item, then sets that item's daily_updates fav to 2,
     * which loadDailyUpdates leaves out of its general list. Exceptions are caught before the
     * return, so it returns true whether or not either statement succeeded.
     */
    public boolean deleteNotificationForItem(int itemId) {
        if (!database.isOpen()) database = openDataBase();
        try {
            database.delete(notificationListTable, "item_id=" + itemId, null);
            setDailyUpdateFav(2, itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Copies rows from the legacy notification table into notification_list, guarded by a boolean
     * preference so the copy happens at most once per install. Each copied row keeps its old id as
     * both notification_id and item_id, gets type 2, and stores a JSON copy of its fields. Its
     * text date is turned into epoch milliseconds. The method works on the db handle passed in
     * from onUpgrade, not on the shared field.
     */
    private void migrateOldNotifications(SQLiteDatabase db) {
        boolean migrateNotification = AppPreferences.getBoolean(AppManager.getInstance(), "migrate_old_notification_data");
        if (migrateNotification) {
            return;
        }
        // The parser uses the device's default locale and time zone, and the pattern has no time
        // part, so each parsed value is local midnight of that day.
        DateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Cursor notificationCursor = db.query(notificationTable, null, null, null, null, null, primaryKeyColumn + " ASC");
            ArrayList<NotificationModel> notifications = new ArrayList<>();
            if (notificationCursor != null && notificationCursor.getCount() > 0) {
                notificationCursor.moveToFirst();
                do {
                    NotificationModel notificationModel = new NotificationModel();
                    notificationModel.setId(notificationCursor.getInt(notificationCursor.getColumnIndex(primaryKeyColumn)));
                    notificationModel.setCatID(notificationCursor.getInt(notificationCursor.getColumnIndex(catIdColumn)));
                    notificationModel.setSubCatId(notificationCursor.getInt(notificationCursor.getColumnIndex(subCatIdColumn)));
                    notificationModel.setRead(notificationCursor.getInt(notificationCursor.getColumnIndex(isReadColumn)) != 0);
                    notificationModel.setTitle(notificationCursor.getString(notificationCursor.getColumnIndex(titleColumnName)));
                    notificationModel.setUpdated_at(notificationCursor.getString(notificationCursor.getColumnIndex(updatedAtAlias)));
                    notifications.add(notificationModel);
                } while (notificationCursor.moveToNext());
                if (!notificationCursor.isClosed())
                    notificationCursor.close();
                if (notifications != null && notifications.size() > 0) {
                    for (NotificationModel model : notifications) {
                        try {
                            // A null or unparsable date throws at this point. The inner catch
                            // skips only that row, and the loop moves on to the next notification.
                            Date date = dateFormatter.parse(model.getUpdated_at());
                            // Epoch milliseconds written as decimal text, which goes into the
                            // INTEGER updated_at column of notification_list.
                            String epochTimeStr = date.getTime() + "";
                            insertNotificationRow(model.getId(), 2, model.getTitle(), notificationToJson(model), model.getId(), epochTimeStr, model.isRead(), db);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is written after the copy attempt whatever its outcome, so rows that failed are
        // not tried again on a later upgrade.
        AppPreferences.putBoolean(AppManager.getInstance(), "migrate_old_notification_data", true);
    }

    /**
     * Builds one notification_list row. The id column is left out so AUTOINCREMENT assigns it, and
     * uuid stays at its null default. insertOrThrow raises an exception when a constraint fails,
     * and that exception is logged and swallowed so the caller's loop continues.
     */
    private void insertNotificationRow(int notificationId, int type, String title, String jsonData, int itemId, String updatedAt, boolean isRead, SQLiteDatabase db) {
        try {
            ContentValues notificationValues = new ContentValues();
            notificationValues.put("notification_id", notificationId);
            notificationValues.put(titleColumnName, title);
            notificationValues.put("updated_at", updatedAt);
            notificationValues.put("type", type);
            notificationValues.put("json_data", jsonData);
            notificationValues.put("item_id", itemId);
            notificationValues.put(isReadColumn, isRead ? 1 : 0);
            db.insertOrThrow(notificationListTable, null, notificationValues);
            Log.e(logTag, "successfully inserted row");
        } catch (Exception e) {
            Log.e(logTag, "" + e);
            e.printStackTrace();
        }
    }

    /**
     * Turns a legacy notification into the JSON stored in json_data, with sound fixed at 0 and
     * type fixed at 2. putOpt skips any entry whose value is null, so a notification without a
     * title produces JSON with no title key.
     */
    private String notificationToJson(NotificationModel model) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.putOpt("sound", 0);
            jsonData.putOpt("sub_cat_id", model.getSubCatId());
            jsonData.putOpt("cat_id", model.getCatID());
            jsonData.putOpt("id", model.getId());
            jsonData.putOpt("title", model.getTitle());
            jsonData.putOpt("type", 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonData.toString();
    }

    /**
     * Marks a notification read by trying three matches in order and stopping at the first one
     * that changes a row: uuid, then notification_id, then item_id for type 2 payloads. For
     * example, if no row has the given uuid or notification id 42 and data is {"id":7,"type":2},
     * every row with item_id 7 is marked read. A null uuid becomes the text null through
     * String.valueOf.
     */
    public void updateNotificationReadStatus(String uuid, int notificationId, JSONObject data) {
        if (!database.isOpen()) database = openDataBase();
        ContentValues readValues = new ContentValues();
        readValues.put(isReadColumn, 1);
        try {
            int updatedByUuid = database.update(notificationListTable, readValues, uuidColumn + "=?", new String[]{String.valueOf(uuid)});
            Logger.e("updateNotificationReadStatus UUID : " + updatedByUuid);
            if (updatedByUuid > 0) {
                return;
            }
            int updatedById = database.update(notificationListTable, readValues, "notification_id=" + notificationId, null);
            Logger.e("updateNotificationReadStatus notificationId : " + notificationId);
            if (updatedById < 1) {
                try {
                    // optInt returns 0 when id is missing, so the item_id step is skipped. A null
                    // data object throws here, and the inner catch absorbs it.
                    int itemId = data.optInt("id", 0);
                    int type = data.optInt("type");
                    if (itemId > 0 && type == 2) {
                        database.update(notificationListTable, readValues, "item_id=" + itemId, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records where a book's PDF was saved, and its download status, on the books row whose id
     * equals subjectId. A status of 3 (downloadedStatusCode) is what loadSubjects reads as
     * downloaded. Errors are logged at info level and dropped.
     */
    public void updatePdfDownloadPath(int subjectId, String filePath, int status) {

        if (!database.isOpen()) database = openDataBase();
        try {
            ContentValues pdfValues = new ContentValues();
            pdfValues.put(downloadPathColumn, filePath);
            pdfValues.put(isDownloadedColumn, status);
            int rowsUpdated = database.update(booksTable, pdfValues, idColumn + "=" + subjectId, null);
            letest.ncertbooks.utils.Logger.e("updatePdfDownloadPath", "path-" + filePath + "id - %s" + rowsUpdated);
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Stores the current time in whole seconds on the book row. Dividing milliseconds by 1000
     * drops the remainder, so 12,345 ms becomes 12.
     */
    public void updatePdfDownloadTime(int subjectId) {
        if (!database.isOpen()) database = openDataBase();
        try {
            ContentValues pdfValues = new ContentValues();
            pdfValues.put(downloadTimeColumn, (int) (System.currentTimeMillis() / 1000L));
            int rowsUpdated = database.update(booksTable, pdfValues, idColumn + "=" + subjectId, null);
            letest.ncertbooks.utils.Logger.e("updatePdfDownloadTime", "id - " + rowsUpdated);
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Reads the chapters whose cat_id equals subjectId, ordered by ranking and then by newest id,
     * including raw and formatted view counts. The caller's list is cleared and refilled only when
     * rows come back, so an empty result leaves its previous contents in place.
     */
    public void loadCategoriesWithViews(boolean isOffline, int subjectId, List<CategoryBean> chapterList) {
        Cursor cursor = database.query(categoryTable, null, catIdColumn + " = " + subjectId, null, null, null, rankingColumn + " ASC, " + idColumn + " DESC");
        List<CategoryBean> notes = null;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            notes = new ArrayList<>(cursor.getCount());
            do {
                CategoryBean chapterModel = new CategoryBean();
                chapterModel.setId(cursor.getInt(cursor.getColumnIndex(primaryKeyColumn)));
                chapterModel.setCatId(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                chapterModel.setStatus(cursor.getInt(cursor.getColumnIndex(statusColumn)));
                chapterModel.setTitle(cursor.getString(cursor.getColumnIndex(titleColumnName)));
                chapterModel.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                chapterModel.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                notes.add(chapterModel);
            } while (cursor.moveToNext());
        }
        if (notes != null && notes.size() > 0) {
            chapterList.clear();
            chapterList.addAll(notes);
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * Runs the same chapter query without ranking or view counts, ordered by id descending only.
     * Ad placeholder rows can be mixed into the result.
     */
    public void loadCategories(boolean isOffline, int subjectId, List<CategoryBean> chapterList) {
        int adContentCursor = 0;
        Cursor cursor = database.query(categoryTable, null, catIdColumn + " = " + subjectId, null, null, null, idColumn + " DESC");
        List<CategoryBean> notes = null;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            notes = new ArrayList<>(cursor.getCount());

            int adIndex = 0;
            do {
                CategoryBean chapterModel = new CategoryBean();
                chapterModel.setId(cursor.getInt(cursor.getColumnIndex(primaryKeyColumn)));
                chapterModel.setCatId(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                chapterModel.setStatus(cursor.getInt(cursor.getColumnIndex(statusColumn)));
                chapterModel.setTitle(cursor.getString(cursor.getColumnIndex(titleColumnName)));
                notes.add(chapterModel);
                // The counter starts at 0 and resets to 1 after each placeholder. When
                // shouldShowAd allows it, placeholders therefore follow rows 1, 9, 17 and so on.
                // Each placeholder has modelId 1 and copies the id of the chapter before it.
                // Otherwise the counter simply grows by one.
                if (adContentCursor % 8 == 0 && shouldShowAd(isOffline, adIndex)) {
                    ++adIndex;
                    CategoryBean categoryBean = new CategoryBean();
                    categoryBean.setModelId(1);
                    categoryBean.setId(cursor.getInt(cursor.getColumnIndex(primaryKeyColumn)));
                    notes.add(categoryBean);
                    adContentCursor = 1;
                } else {
                    ++adContentCursor;
                }
            } while (cursor.moveToNext());
        }
        if (notes != null && notes.size() > 0) {
            chapterList.clear();
            chapterList.addAll(notes);
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * Fills filteredSubjects with a class's subjects in one of two ways, then flags downloaded
     * entries through markDownloadedSubjects and returns that method's result. With showAllStatus,
     * the list is rebuilt from subjects joined to their books and keeps only subjects that have a
     * PDF in device storage. Without it, every subject of the class is added in ranking order.
     */
    @SuppressLint("Recycle")
    public boolean loadBookList(Activity context, boolean isOffline, ArrayList<SubjectModel> filteredSubjects, int classId, Boolean showAllStatus, Boolean isDownloadedCheck, boolean isFromCategory, boolean isDowloadedShort) {
        boolean isDownloadedComplete = false;
        int index = 0;
        int adContentTracker = 0;
        List<String> list = null;
        ArrayList<String> titleStringList = new ArrayList<>();
        // The storage file list is read only when isDownloadedCheck is set. When the list is null,
        // the showAllStatus branch adds nothing and markDownloadedSubjects returns false.
        if (isDownloadedCheck)
            list = PDFFileUtil.getStorageFileList(context);
        if (showAllStatus) {
            filteredSubjects.clear();
            // The join yields one row per book, so a subject with three books appears three times.
            // titleStringList keeps only the first qualifying row for each subject title.
            String query = "SELECT a.*,b." + pdfColumn + " FROM " + subjectsTable + " a INNER JOIN " + booksTable + " b ON a." + idColumn + "=b." + subjectIdColumn + " WHERE a." + classIdColumn + "=?";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(classId)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int adIndexTracker = 0;
                do {
                    // A row qualifies when its book's pdf name is in the storage list and its
                    // subject title has not been added yet. index numbers the kept subjects from
                    // 1.
                    if ((list != null && list.size() > 0) && list.contains(cursor.getString(cursor.getColumnIndex(pdfColumn))) && !titleStringList.contains(cursor.getString(cursor.getColumnIndex(titleColumn)))) {
                        SubjectModel subjectModel = new SubjectModel();
                        ++index;
                        subjectModel.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                        subjectModel.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                        subjectModel.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                        subjectModel.setCounter("" + index);
                        subjectModel.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                        subjectModel.setIs_content(cursor.getInt(cursor.getColumnIndex(statusColumn)));
                        titleStringList.add(cursor.getString(cursor.getColumnIndex(titleColumn)));
                        filteredSubjects.add(subjectModel);
                        // Placeholders are only added in the category view. They follow the same
                        // every-eighth-row pattern as loadCategories, with adContentTracker
                        // counting how many were added.
                        if (isFromCategory && adIndexTracker % 8 == 0 && shouldShowAd(isOffline, adContentTracker)) {
                            ++adContentTracker;
                            SubjectModel adModel = new SubjectModel();
                            adModel.setModelId(1);
                            adModel.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                            filteredSubjects.add(adModel);
                            adIndexTracker = 1;
                        } else {
                            ++adIndexTracker;
                        }
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } else {
            try {
                // This branch does not clear filteredSubjects, so any entries already in the list
                // stay ahead of the subjects appended here.
                Cursor cursor = database.query(subjectsTable, null, classIdColumn + " = " + classId, null, null, null, rankingColumn + " ASC, " + idColumn);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int adTracker = 0;
                    int adContentTrack = 0;
                    do {
                        SubjectModel subjectModel = new SubjectModel();
                        // The display counter comes from this per-row count, so subjects are
                        // numbered 1, 2, 3 in query order regardless of placeholders.
                        ++adTracker;
                        subjectModel.setCounter("" + adTracker);
                        subjectModel.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                        subjectModel.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                        subjectModel.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                        subjectModel.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                        subjectModel.setIs_content(cursor.getInt(cursor.getColumnIndex(statusColumn)));
                        subjectModel.setRanking(cursor.getInt(cursor.getColumnIndex(rankingColumn)));
                        subjectModel.setOtherProperties(cursor.getString(cursor.getColumnIndex(otherPropertiesColumn)));
                        filteredSubjects.add(subjectModel);
                        // Here the shared index variable serves as the placeholder count passed to
                        // shouldShowAd.
                        if (isFromCategory && adContentTrack % 8 == 0 && shouldShowAd(isOffline, index)) {
                            ++index;
                            SubjectModel adModel = new SubjectModel();
                            adModel.setModelId(1);
                            adModel.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                            filteredSubjects.add(adModel);
                            adContentTrack = 1;
                        } else {
                            ++adContentTrack;
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after both branches. It queries the join again to flag entries in filteredSubjects
        // whose title matches a subject with a stored PDF.
        isDownloadedComplete = markDownloadedSubjects(classId, list, filteredSubjects);
        return isDownloadedComplete;
    }

    /**
     * Upserts subjects under classID. An update by id runs first, and an insert follows only when
     * that update changed no row. For example, an id 5 that is already stored gives an update
     * count of 1 and no insert, while a new id gives 0 and is inserted. Each step has its own
     * catch, so one bad row does not stop the rest.
     */
    public void saveSubjects(List<SubjectModel> subjectsList, int classID) {
        if (!database.isOpen()) database = openDataBase();
        try {
            for (SubjectModel books : subjectsList) {
                ContentValues contentValue = new ContentValues();
                contentValue.put(idColumn, books.getId());
                contentValue.put(titleColumn, books.getTitle());
                contentValue.put(classIdColumn, classID);
                contentValue.put(statusColumn, books.getIs_content());
                contentValue.put(viewCountColumn, books.getViewCount());
                contentValue.put(rankingColumn, books.getRanking());
                contentValue.put(otherPropertiesColumn, books.getOtherProperties());
                int update = 0;
                try {
                    update = database.update(subjectsTable, contentValue, idColumn + "=" + books.getId(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (update == 0)
                    try {
                        database.insert(subjectsTable, null, contentValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Upserts books for a subject in the same way. The values leave out download_path, is_dwonload
     * and download_time, so updating an existing book keeps its local download state, while a new
     * row starts from the column defaults. getPdfPath is stored in base_url_prefix, which
     * loadSubjects reads back into setPdfPath.
     */
    public void saveBooks(List<SubjectModel> subjectsList, int subjectID) {
        if (!database.isOpen()) database = openDataBase();
        try {
            for (SubjectModel books : subjectsList) {
                ContentValues contentValue = new ContentValues();
                contentValue.put(idColumn, books.getId());
                contentValue.put(titleColumn, books.getTitle());
                contentValue.put(pdfColumn, books.getPdf());
                contentValue.put(updatedAtAlias, books.getUpdatedAt());
                contentValue.put(viewCountColumn, books.getViewCount());
                contentValue.put(subjectIdColumn, subjectID);
                contentValue.put(baseUrlPrefixColumn, books.getPdfPath());
                contentValue.put(rankingColumn, books.getRanking());
                int update = 0;
                try {
                    update = database.update(booksTable, contentValue, idColumn + "=" + books.getId(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (update == 0)
                    try {
                        database.insertOrThrow(booksTable, null, contentValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Upserts chapters, writing the second argument as their cat_id, which is the value
     * loadCategories filters on. Update and insert each have their own catch, so the loop
     * continues past a failing chapter.
     */
    public void saveCategories(List<CategoryBean> rankOneList, int rankTwoCount) {
        for (CategoryBean rankOneModel : rankOneList) {
            ContentValues rankOneValues = new ContentValues();
            rankOneValues.put(primaryKeyColumn, rankOneModel.getId());
            rankOneValues.put(catIdColumn, rankTwoCount);
            rankOneValues.put(titleColumnName, rankOneModel.getTitle());
            rankOneValues.put(statusColumn, rankOneModel.getStatus());
            rankOneValues.put(viewCountColumn, rankOneModel.getViewCount());
            rankOneValues.put(rankingColumn, rankOneModel.getRanking());
            int updatedRows = 0;
            try {
                updatedRows = database.update(categoryTable, rankOneValues, idColumn + "=" + rankOneModel.getId(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (updatedRows == 0)
                try {
                    database.insert(categoryTable, null, rankOneValues);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }

    /**
     * Loads the existing ids once before the loop and chooses update or insert for each item from
     * that list, rather than from an update count. The category id goes into status, and fav is
     * not written, so a favourite or hidden mark survives a refresh. Appending an empty string
     * turns a null field into the text null, so a missing image is stored as that text rather than
     * SQL NULL.
     */
    public void saveDailyUpdates(List<DailyUpdatesModel> updatesList) {
        if (!database.isOpen()) database = openDataBase();
        List<Integer> allIds = getListOfIdsFromTable(dailyUpdatesTable, idColumn);

        for (DailyUpdatesModel updateModel : updatesList) {
            ContentValues updateValues = new ContentValues();
            updateValues.put(idColumn, updateModel.getId());
            updateValues.put(viewCountColumn, updateModel.getViewCount());
            updateValues.put(statusColumn, updateModel.getCategory_id());
            updateValues.put(titleColumnName, updateModel.getTitle() + "");
            updateValues.put(descColumn, updateModel.getDescription() + "");
            updateValues.put(updateAtColumn, updateModel.getUpdatedAt() + "");
            updateValues.put(imagePathColumn, updateModel.getImage() + "");

            if (allIds.contains(updateModel.getId())) {
                try {
                    database.update(dailyUpdatesTable, updateValues, idColumn + "=" + updateModel.getId(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    database.insert(dailyUpdatesTable, null, updateValues);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * With isFavorite 1, only favourites are read. Otherwise rows marked 2 are excluded, and
     * status must be one of the comma-separated ids in categoryIDs, which is inserted into the SQL
     * as given. When categoryIDs equals SupportUtil.getDailyUpdateIds(), ignoring case, the
     * category filter is dropped. Rows come back newest id first and replace the caller's list
     * only when there is at least one.
     */
    @SuppressLint("Recycle")
    public void loadDailyUpdates(boolean isFromCategory, ArrayList<DailyUpdatesModel> updateModels, int isFavorite, String categoryIDs) {
        if (!database.isOpen()) database = openDataBase();
        Cursor cursor;
        if (isFavorite == 1) {
            cursor = database.query(dailyUpdatesTable, null, favColumn + " = " + isFavorite, null, null, null, primaryKeyColumn + " DESC");
        } else {
            String whereCondition = favColumn + " != 2 AND " + statusColumn + " IN (" + categoryIDs + ")";
            if (!TextUtils.isEmpty(categoryIDs) && categoryIDs.equalsIgnoreCase(SupportUtil.getDailyUpdateIds()))
                whereCondition = favColumn + " != 2";

            cursor = database.query(dailyUpdatesTable, null, whereCondition, null, null, null, primaryKeyColumn + " DESC");
        }
        ArrayList<DailyUpdatesModel> temporaryUpdates = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                DailyUpdatesModel dailyUpdatesModel = new DailyUpdatesModel();
                dailyUpdatesModel.setId(cursor.getInt(cursor.getColumnIndex(primaryKeyColumn)));
                dailyUpdatesModel.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                dailyUpdatesModel.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                dailyUpdatesModel.setCategory_id(cursor.getInt(cursor.getColumnIndex(statusColumn)));
                dailyUpdatesModel.setIsFav(cursor.getInt(cursor.getColumnIndex(favColumn)));
                dailyUpdatesModel.setTitle(cursor.getString(cursor.getColumnIndex(titleColumnName)));
                dailyUpdatesModel.setDescription(cursor.getString(cursor.getColumnIndex(descColumn)));
                // The stored update_at text goes through SupportUtil.convertTime before display. A
                // null column reaches that method as the text null.
                dailyUpdatesModel.setUpdatedAt(SupportUtil.convertTime(cursor.getString(cursor.getColumnIndex(updateAtColumn)) + ""));
                dailyUpdatesModel.setImage(cursor.getString(cursor.getColumnIndex(imagePathColumn)));
                temporaryUpdates.add(dailyUpdatesModel);
            } while (cursor.moveToNext());

            updateModels.clear();
            updateModels.addAll(temporaryUpdates);
        }
        if (cursor != null) cursor.close();
    }

    /**
     * Marks every notification for this item read, then reads the daily_updates row with that id
     * into the caller's model. With no matching row the model keeps its old values. Because id is
     * the primary key, the loop runs at most once.
     */
    public void loadDailyUpdateById(DailyUpdatesModel dailyUpdatesModel1, int notificationItemId) {
        if (!database.isOpen()) database = openDataBase();
        markItemNotificationRead(notificationItemId);
        Cursor cursor = database.query(dailyUpdatesTable, null, idColumn + " = " + notificationItemId, null, null, null, primaryKeyColumn + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                dailyUpdatesModel1.setId(cursor.getInt(cursor.getColumnIndex(primaryKeyColumn)));
                dailyUpdatesModel1.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                dailyUpdatesModel1.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                dailyUpdatesModel1.setIsFav(cursor.getInt(cursor.getColumnIndex(favColumn)));
                dailyUpdatesModel1.setTitle(cursor.getString(cursor.getColumnIndex(titleColumnName)));
                dailyUpdatesModel1.setDescription(cursor.getString(cursor.getColumnIndex(descColumn)));
                dailyUpdatesModel1.setUpdatedAt(SupportUtil.convertTime(cursor.getString(cursor.getColumnIndex(updateAtColumn)) + ""));
                dailyUpdatesModel1.setImage(cursor.getString(cursor.getColumnIndex(imagePathColumn)));

            } while (cursor.moveToNext());

        }
        if (cursor != null) cursor.close();
    }

    /**
     * Writes the fav value for one daily update: 1 makes it a favourite for loadDailyUpdates and 2
     * hides it from the general list. The update count is not checked, so an unknown id changes
     * nothing and reports nothing.
     */
    public void setDailyUpdateFav(int isFavorite, int updateId) {
        if (!database.isOpen()) database = openDataBase();
        ContentValues updateValues = new ContentValues();
        updateValues.put(favColumn, isFavorite);
        int updatedRows = database.update(dailyUpdatesTable, updateValues, primaryKeyColumn + "=" + updateId, null);

    }

    /**
     * Creates one placeholder main_quote row per id, with defaultText in its three text columns.
     * SQLiteDatabase.insert reports a primary-key conflict by returning -1 instead of throwing, so
     * ids already present keep their content. Any other exception ends the loop through the outer
     * catch.
     */
    public void saveQuoteIds(List<AllIds> idList) {
        if (!database.isOpen()) database = openDataBase();
        try {
            for (AllIds id : idList) {
                ContentValues quoteValues = new ContentValues();
                quoteValues.put(idColumn, id.getId());
                quoteValues.put(hindiColumn, ("" + defaultText));
                quoteValues.put(englishColumn, ("" + defaultText));
                quoteValues.put(modifyTimeColumn, ("" + defaultText));

                database.insert(mainQuoteTable, null, quoteValues);
            }
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Returns up to 50 ids of main_quote rows whose hindi column equals the empty string literal
     * in the query, newest first and as decimal strings. It returns null, not an empty array, when
     * no row matches.
     */
    public String[] getEmptyQuoteIds() {

        if (!database.isOpen()) database = openDataBase();
        Cursor cursor = database.query(mainQuoteTable, null, hindiColumn + " = " + ("''"), null, null, null, idColumn + " DESC ", "50");
        String[] ids = null;
        if (cursor != null && cursor.getCount() > 0) {
            ids = new String[cursor.getCount()];
            cursor.moveToFirst();
            int count = 0;
            do {
                ids[count++] = cursor.getInt(cursor.getColumnIndex(idColumn)) + "";
            } while (cursor.moveToNext());

        }
        if (cursor != null) cursor.close();
        return ids;
    }

    /**
     * Upserts full quotes, with optionA going to hindi and optionQuestion going to english. The
     * whole loop sits inside one try, so an exception on one quote skips every quote after it.
     */
    public void saveMainQuotes(List<HomeModel> quoteList) {
        if (!database.isOpen()) database = openDataBase();
        try {
            for (HomeModel quote : quoteList) {
                ContentValues quoteValues = new ContentValues();
                quoteValues.put(idColumn, quote.getId());
                quoteValues.put(hindiColumn, quote.getOptionA());
                quoteValues.put(englishColumn, quote.getOptionQuestion());
                quoteValues.put(modifyTimeColumn, quote.getUpdatedAt());

                int updatedRows = database.update(mainQuoteTable, quoteValues, idColumn + "=" + quote.getId(), null);
                if (updatedRows == 0) {
                    database.insert(mainQuoteTable, null, quoteValues);
                }
            }
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Upserts important info items by id. fav is not written, so favourites survive a refresh. As
     * in saveMainQuotes, a single try around the loop means one failure skips the remaining items.
     */
    public void saveImportantInfo(List<HomeModel> infoList) {
        if (!database.isOpen()) database = openDataBase();
        try {
            for (HomeModel info : infoList) {
                ContentValues infoValues = new ContentValues();
                infoValues.put(idColumn, info.getId());
                infoValues.put(catIdColumn, info.getCategoryId());
                infoValues.put(titleColumnName, info.getTitle());
                infoValues.put(descriptionColumn, info.getDescription());
                infoValues.put(updatedAtAlias, info.getUpdatedAt());

                int updatedRows = database.update(importantInfoTable, infoValues, idColumn + "=" + info.getId(), null);
                if (updatedRows == 0) {
                    database.insert(importantInfoTable, null, infoValues);
                }
            }
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Reads quotes whose hindi text is not empty, newest id first. It joins hindi and english with
     * no separator into text_data, and a null english column adds the text null. The caller's list
     * is replaced only when rows exist.
     */
    @SuppressLint("Recycle")
    public void loadQuotes(ArrayList<QuoteData> quoteArrayList) {
        if (!database.isOpen()) database = openDataBase();
        ArrayList<QuoteData> quoteList = new ArrayList<>();
        Cursor cursor = database.query(mainQuoteTable, null, hindiColumn + " != ''", null, null, null, idColumn + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                QuoteData quote = new QuoteData();
                quote.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                quote.setText_data(cursor.getString(cursor.getColumnIndex(hindiColumn)) + cursor.getString(cursor.getColumnIndex(englishColumn)));
                quote.setDateFormat(cursor.getString(cursor.getColumnIndex(modifyTimeColumn)) + "");
                quoteList.add(quote);
            } while (cursor.moveToNext());
            quoteArrayList.clear();
            quoteArrayList.addAll(quoteList);
        }
        if (cursor != null) cursor.close();
    }

    /**
     * Returns the description of the item with this id when its title is not empty. It returns an
     * empty string when no row matches and null when the matching row's description is NULL.
     */
    public String getImportantInfoDescription(int infoId) {
        String description = "";
        if (!database.isOpen()) database = openDataBase();
        Cursor cursor = database.query(importantInfoTable, null, titleColumnName + " != '' AND " + idColumn + "=" + infoId, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            description = cursor.getString(cursor.getColumnIndex(descriptionColumn));
        }
        if (cursor != null) cursor.close();
        return description;
    }

    /**
     * Reads one category's items that have a non-empty title, newest first, optionally limited to
     * favourites (fav = 1). The caller's list is replaced only when rows come back.
     */
    @SuppressLint("Recycle")
    public void loadImportantInfo(ArrayList<HomeModel> infoList, int categoryId, boolean showOnlyFavorites) {
        if (!database.isOpen()) database = openDataBase();
        ArrayList<HomeModel> temporaryList = new ArrayList<>();

        Cursor cursor = null;
        if (showOnlyFavorites) {
            cursor = database.query(importantInfoTable, null, titleColumnName + " != '' AND " + catIdColumn + "=" + categoryId + " AND " + favColumn + "= 1", null, null, null, idColumn + " DESC");
        } else {
            cursor = database.query(importantInfoTable, null, titleColumnName + " != '' AND " + catIdColumn + "=" + categoryId, null, null, null, idColumn + " DESC");
        }

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                HomeModel infoModel = new HomeModel();
                infoModel.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                infoModel.setCategoryId(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                infoModel.setFav(cursor.getInt(cursor.getColumnIndex(favColumn)));
                infoModel.setDescription(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
                infoModel.setTitle(cursor.getString(cursor.getColumnIndex(titleColumnName)) + "");
                infoModel.setUpdatedAt(SupportUtil.convertTime(cursor.getString(cursor.getColumnIndex(updatedAtAlias)) + ""));
                temporaryList.add(infoModel);
            } while (cursor.moveToNext());

            infoList.clear();
            infoList.addAll(temporaryList);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Writes the fav value for one important info item; loadImportantInfo's favourites filter
     * selects rows where it is 1.
     */
    public void setImportantInfoFav(int isFavorite, int infoId) {
        if (!database.isOpen()) database = openDataBase();
        ContentValues infoValues = new ContentValues();
        infoValues.put(favColumn, isFavorite);
        int updatedRows = database.update(importantInfoTable, infoValues, primaryKeyColumn + "=" + infoId, null);
    }

    /**
     * Reads quiz results newest first, using the caller's text as the whole WHERE clause, so null
     * reads every row. Times are stored as millisecond text: time_finish minus time_init is passed
     * to getTimeTaken, so 1000 and 126000 give 125000, and time_init alone gives the displayed
     * date. A time_finish of 0, the column default, marks the attempt as not completed. The
     * caller's list is cleared only after a first row is read.
     */
    public void getResultList(ArrayList<ResultBean> resultList, String condition) {
        Cursor cursor = database.query("result", null, condition, null, null, null, primaryKeyColumn + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                resultList.clear();
                do {
                    ResultBean result = new ResultBean();
                    result.setTitle(cursor.getString(cursor.getColumnIndex(titleColumnName)));
                    result.setData(cursor.getString(cursor.getColumnIndex("data")));
                    result.setCatID(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                    result.setId(cursor.getInt(cursor.getColumnIndex(primaryKeyColumn)));
                    result.setMockTestId(cursor.getInt(cursor.getColumnIndex(mockTestIdColumn)));
                    result.setNumberQue(cursor.getInt(cursor.getColumnIndex(totalQuestionsColumn)));
                    result.setSkipQue(cursor.getInt(cursor.getColumnIndex(skippedQuestionsColumn)));
                    result.setCorrectAns(cursor.getInt(cursor.getColumnIndex(correctAnswersColumn)));
                    result.setWrongAns(cursor.getInt(cursor.getColumnIndex(wrongAnswersColumn)));
                    String timeInit = cursor.getString(cursor.getColumnIndex(timeInitColumn));
                    String timeFinish = cursor.getString(cursor.getColumnIndex(timeFinishColumn));
                    result.setTimeTaken(getTimeTaken(Long.parseLong(timeFinish) - Long.parseLong(timeInit)));
                    result.setDate(getDate(Long.parseLong(timeInit)));
                    result.setCompleted(!timeFinish.equals("0") ? true : false);
                    resultList.add(result);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
    }

    /**
     * Holds the same text as titleColumnName. The subject and book queries use this field.
     */
    private static String titleColumn = "title";

    /**
     * Deletes every CRLF pair, then every <p> and </p> tag, so <p>a\r\nb</p> becomes ab. Closing
     * tags are removed only when an opening tag is present, so a</p> is returned unchanged. A null
     * input is returned as null.
     */
    @Override
    public String removePadding(String input) {
        if (input != null) {
            if (input.contains("\r\n")) {
                input = input.replaceAll("\r\n", "");
            }
            if (input.contains("<p>"))
                input = input.replaceAll("<p>", "").replaceAll("</p>", "");
        }
        return input;
    }

    /**
     * Formats epoch milliseconds as day, English month abbreviation and year, followed by a
     * 12-hour time with an AM/PM marker. The formatter is created on first use and kept in a field
     * for later calls.
     */
    @Override
    public String getDate(long timeInit) {
        if (dateFormat == null)
            dateFormat = new SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.US);

        return dateFormat.format(new Date(timeInit));
    }


    /**
     * Splits a millisecond span into whole minutes and the seconds left over, each padded to two
     * digits. For example, 125000 ms is 2 minutes and 125 − 120 = 5 seconds, giving 02 min, 05
     * sec. Spans of 100 minutes or more print three minute digits, and leftover milliseconds are
     * dropped.
     */
    @Override
    public String timeTaken(long diff) {
        return String.format("%02d min, %02d sec",
                TimeUnit.MILLISECONDS.toMinutes(diff),
                TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds
                        (TimeUnit.MILLISECONDS.toMinutes(diff)));
    }

    /**
     * Public entry point that makes sure the shared field is set and open, replacing it when it is
     * null or has been closed.
     */
    @Override
    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) database = openDataBase();
        return database;
    }

    /**
     * Returns this helper's writable database. SQLiteOpenHelper hands back its cached connection
     * while that connection stays open.
     */
    private SQLiteDatabase openDataBase() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            instance = new NcertDatabaseHelper(AppManager.requireInstance());
        return getWritableDatabase();
    }


    private static String subjectsTable = "subjects";

    private static String idColumn = "id";
    private static String classIdColumn = "class_id";

    private static String booksTable = "books";

    private static String pdfColumn = "pdf";
    private static String updatedAtColumn = "updated_at";

    /**
     * Spelled is_dwonload to match the books schema below. Renaming it here alone would break
     * every query and step that uses the column.
     */
    private static String isDownloadedColumn = "is_dwonload";
    private static String subjectIdColumn = "subject_id";


    private String viewCountColumn = "view_count";

    private static String mainQuoteTable = "main_quote";

    private static String hindiColumn = "hindi";
    private static String englishColumn = "english";
    private static String modifyTimeColumn = "modify_time";
    /**
     * Created by getDate on first use and reused by later calls on the same helper.
     */
    protected SimpleDateFormat dateFormat;
    private static String notificationTable = "notification";

    public int chunkSize = 20;
    private static String notificationListTable = "notification_list";

    /**
     * Current books schema, run by onCreate and by the earliest upgrade step. IF NOT EXISTS makes
     * a repeated run leave an existing table untouched. Columns that onUpgrade adds later with
     * ALTER are already part of this definition for new installs.
     */
    private static String booksTableSql = "CREATE TABLE IF NOT EXISTS books (" +
            "  id          INTEGER PRIMARY KEY  NOT NULL ," +
            "  subject_id  INTEGER," +
            "  download_time  INTEGER DEFAULT 0," +
            "  title       VARCHAR," +
            "  pdf         VARCHAR," +
            "  download_path  VARCHAR," +
            "  updated_at  VARCHAR," +
            "  is_dwonload INTEGER DEFAULT 0," +
            "  status      INTEGER DEFAULT 0," +
            "  ranking       INTEGER DEFAULT (0) ," +
            "  view_count      INTEGER DEFAULT 0," +
            "  base_url_prefix  VARCHAR DEFAULT (null));";

    /**
     * fav defaults to 0, which matches neither of the two values, 1 and 2, that loadDailyUpdates
     * tests for.
     */
    private static String dailyUpdatesTableSql = "CREATE TABLE IF NOT EXISTS daily_updates (" +
            "   id          INTEGER PRIMARY KEY  NOT NULL ," +
            "   title       VARCHAR," +
            "   des         TEXT," +
            "   update_at   VARCHAR," +
            "   fav         INTEGER DEFAULT 0," +
            "   status      INTEGER DEFAULT 0," +
            "   view_count      INTEGER DEFAULT 0," +
            "   image_path  VARCHAR);";

    private static String favColumn = "fav";

    private static String mainQuoteTableSql = "CREATE TABLE IF NOT EXISTS main_quote (" +
            "   id           INTEGER PRIMARY KEY  NOT NULL ," +
            "   hindi        VARCHAR," +
            "   english      VARCHAR," +
            "   modify_time  VARCHAR DEFAULT (null) ," +
            "   status       INTEGER" +
            ");";

    /**
     * Legacy table read only by migrateOldNotifications. Its text updated_at column is parsed
     * there with the dd-MM-yyyy pattern.
     */
    private static String notificationTableSql = "CREATE TABLE IF NOT EXISTS notification (" +
            "   id          INTEGER PRIMARY KEY  NOT NULL ," +
            "   cat_id      INTEGER DEFAULT (null) ," +
            "   title       VARCHAR," +
            "   is_read     INTEGER DEFAULT (0) ," +
            "   updated_at  VARCHAR DEFAULT (null) ," +
            "   status      INTEGER," +
            "   sub_cat_id  INTEGER);";

    /**
     * Subjects belong to a class through class_id. books.subject_id points at this table's id, and
     * both loadBookList and markDownloadedSubjects join on that link.
     */
    private static String subjectsTableSql = "CREATE TABLE IF NOT EXISTS subjects (" +
            "   id INTEGER   PRIMARY KEY  NOT NULL ," +
            "   class_id     INTEGER," +
            "   title        VARCHAR DEFAULT (null) ," +
            "   other_properties        VARCHAR DEFAULT (null) ," +
            "   view_count       INTEGER DEFAULT (0) ," +
            "   ranking       INTEGER DEFAULT (0) ," +
            "   status       INTEGER DEFAULT (0) " +
            ");";


    {
        // Built in an instance initializer because the target field belongs to each instance. The
        // static table name it uses is already set by then, since static fields are initialized
        // before any instance exists. Here updated_at is INTEGER and holds epoch milliseconds. The
        // uuid column is also added by the version 18 upgrade step for older installs.
        notificationListTableSql = "CREATE TABLE IF NOT EXISTS " + notificationListTable + " (" +
                "   id          INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "   notification_id INTEGER DEFAULT (0)," +
                "   title       VARCHAR," +
                "   is_read     INTEGER DEFAULT (0) ," +
                "   updated_at  INTEGER ," +
                "   item_id  INTEGER DEFAULT (0)," +
                "   json_data   VARCHAR DEFAULT (null) ," +
                "   uuid   VARCHAR DEFAULT (null) ," +
                "   type     INTEGER DEFAULT (0) " +

                ");";
    }


    private static String totalQuestionsColumn = "total_que";

    private static String skippedQuestionsColumn = "skip_que";

    private static String correctAnswersColumn = "correct_ans";

    private static String wrongAnswersColumn = "wrong_ans";

    /**
     * getResultList reads both time columns as millisecond counts, and getDate treats time_init as
     * an epoch value.
     */
    private static String timeInitColumn = "time_init";

    private static String timeFinishColumn = "time_finish";

    private String uuidColumn = "uuid";


    private static String categoryTable = "category";

    /**
     * categoryTable must stay declared above this line, because a static initializer may not refer
     * to a later static field by its simple name.
     */
    private static String categoryTableSql = "CREATE TABLE IF NOT EXISTS " + categoryTable + " (" +
            "   id INTEGER   PRIMARY KEY  NOT NULL ," +
            "   cat_id INTEGER," +
            "   status INTEGER DEFAULT (0) ," +
            "   ranking       INTEGER DEFAULT (0) ," +
            "   view_count       INTEGER DEFAULT (0) ," +
            "   title VARCHAR " +
            ");";

    private static String importantInfoTable = "important_info";

    private static String descriptionColumn = "description";

    private static String importantInfoTableSql = "CREATE TABLE IF NOT EXISTS " + importantInfoTable + " (" +
            "   id INTEGER   PRIMARY KEY  NOT NULL ," +
            "   cat_id INTEGER," +
            "   title VARCHAR," +
            "    description VARCHAR," +
            "    updated_at VARCHAR," +
            "    fav         INTEGER DEFAULT 0," +
            "   status INTEGER" +
            ");";


    /**
     * id is AUTOINCREMENT, so ids only grow, and getResultList's id DESC order lists the newest
     * attempts first.
     */
    private static String resultTableSql = "CREATE TABLE IF NOT EXISTS result (" +
            "    id           INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    title        VARCHAR," +
            "    data         VARCHAR," +
            "    cat_id       INTEGER," +
            "    total_que    INTEGER," +
            "    skip_que     INTEGER," +
            "    correct_ans  INTEGER," +
            "    wrong_ans    INTEGER," +
            "    time_init    VARCHAR," +
            "    time_finish  VARCHAR DEFAULT (0)," +
            "    mock_test_id INTEGER" +
            ");";


    private static String categoryListTable = "category_list";
    protected String subCatNameColumn = "sub_cat_name";


    private static String categoryListTableSql = "CREATE TABLE IF NOT EXISTS " + categoryListTable + " (" +
            "    cat_id       INTEGER," +
            "    sub_cat_id   INTEGER," +
            "    sub_cat_name VARCHAR," +
            "    ranking       INTEGER DEFAULT (0) ," +
            "    order_id     INTEGER" +
            ");";

    private static String subCategoryListTable = "sub_category_list";


    private static String isLeafCategoryColumn = "is_leaf_category";
    private static String isContentColumn = "is_content";

    private static String isActiveColumn = "is_active";


    /**
     * This table has no primary key. upsertSubCategory treats the pair of cat_id and sub_cat_id as
     * each row's identity.
     */
    private static String subCategoryListTableSql = "CREATE TABLE IF NOT EXISTS " + subCategoryListTable + " (" +
            "    cat_id       INTEGER," +
            "    sub_cat_id   INTEGER," +
            "    title VARCHAR," +
            "    image_path VARCHAR," +
            "    category_type   INTEGER DEFAULT 0," +
            "    ranking   INTEGER DEFAULT 0," +
            "    is_content   INTEGER DEFAULT 0," +
            "    is_leaf_category   INTEGER DEFAULT 0," +
            "    is_active   INTEGER DEFAULT 0," +
            "    language_id   INTEGER DEFAULT 0," +
            "    video_playlist_ids VARCHAR," +
            "    other_properties VARCHAR," +
            "    view_count   INTEGER DEFAULT 0," +
            "    updated_at VARCHAR" +
            ");";


    /**
     * Runs on every open before onCreate or onUpgrade, turning on SQLite foreign-key enforcement
     * for this connection.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        db.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * Path for a new install: builds every table at the current schema after the parent class's
     * own setup, ending with the inherited baseTableSql. onUpgrade is not called for a new
     * database, so each table has to appear here as well as in an upgrade step.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL(booksTableSql);
        db.execSQL(dailyUpdatesTableSql);
        db.execSQL(mainQuoteTableSql);
        db.execSQL(notificationTableSql);


        db.execSQL(notificationListTableSql);
        db.execSQL(subjectsTableSql);
        db.execSQL(categoryTableSql);

        db.execSQL(resultTableSql);
        db.execSQL(importantInfoTableSql);


        db.execSQL(categoryListTableSql);
        db.execSQL(subCategoryListTableSql);

        db.execSQL(baseTableSql);
    }

    /**
     * oldVersion chooses the first step that runs. For example, a database at version 9 runs cases
     * 9 through 18: two sub_category_list columns, base_url_prefix, the view_count columns,
     * baseTableSql, the subject columns, notification_list with its migration, the ranking columns
     * and finally uuid, then it breaks. Versions 1 to 3 share one step, and so do 15 and 16.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Each case falls through so every later migration step also runs.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
                db.execSQL(booksTableSql);
                db.execSQL(dailyUpdatesTableSql);
                db.execSQL(mainQuoteTableSql);
                db.execSQL(notificationTableSql);

                db.execSQL(subjectsTableSql);
                db.execSQL(categoryTableSql);
                db.execSQL(resultTableSql);
                db.execSQL(importantInfoTableSql);
            case 4:
                db.execSQL(categoryListTableSql);
                db.execSQL("ALTER TABLE result ADD COLUMN data VARCHAR");
            case 5:
                db.execSQL("ALTER TABLE books ADD COLUMN download_time INTEGER DEFAULT 0");
            case 6:
                // The version 6 step migrates profile data through SupportUtil rather than
                // changing the schema.
                SupportUtil.migrateUserProfileSelfStudyToTopCoaching();
            case 7:
                // From this step on, each statement has its own catch, so an error such as adding
                // a column that already exists is printed and the following steps still run.
                try {
                    db.execSQL(subCategoryListTableSql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 8:
                try {
                    db.execSQL("ALTER TABLE books ADD COLUMN download_path VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 9:
                try {
                    db.execSQL("ALTER TABLE sub_category_list ADD COLUMN video_playlist_ids VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE sub_category_list ADD COLUMN other_properties VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 10:
                try {
                    db.execSQL("ALTER TABLE books ADD COLUMN base_url_prefix VARCHAR DEFAULT (null)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 11:
                try {
                    db.execSQL("ALTER TABLE books ADD COLUMN view_count INTEGER DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE subjects ADD COLUMN view_count INTEGER DEFAULT 0");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE daily_updates ADD COLUMN view_count INTEGER DEFAULT 0");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE sub_category_list ADD COLUMN view_count INTEGER DEFAULT 0");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 12:
                try {
                    db.execSQL("ALTER TABLE category ADD COLUMN view_count INTEGER DEFAULT 0");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 13:
                try {
                    db.execSQL(baseTableSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            case 14:
                try {
                    db.execSQL("ALTER TABLE " + subjectsTable + " ADD COLUMN other_properties VARCHAR DEFAULT (null)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE " + subjectsTable + " ADD COLUMN ranking INTEGER DEFAULT 0");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 15:
            case 16:
                try {
                    db.execSQL(notificationListTableSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    // Receives the upgrade's db, so the notification copy happens during the same
                    // upgrade. The method's own preference flag keeps it to a single run.
                    migrateOldNotifications(db);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 17:
                try {
                    db.execSQL("ALTER TABLE " + booksTable + " ADD COLUMN ranking INTEGER DEFAULT 0");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE " + categoryTable + " ADD COLUMN ranking INTEGER DEFAULT 0");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE " + categoryListTable + " ADD COLUMN ranking INTEGER DEFAULT 0");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 18:
                try {
                    // Adds uuid for databases that had notification_list before this step.
                    // updateNotificationReadStatus matches on this column first.
                    db.execSQL("ALTER TABLE " + notificationListTable + " ADD COLUMN uuid   VARCHAR DEFAULT (null)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Runs the callable inside one transaction on the connection returned by getDB, which also
     * becomes the shared field. The work is committed only when call returns normally, because
     * setTransactionSuccessful is reached only in that case and endTransaction then commits.
     */
    @Override
    public void callDBFunction(Callable<Void> function) {

        try {
            database = getDB();
            database.beginTransaction();
            function.call();
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            // Any exception from the callable ends up here. The transaction is rolled back and closed
            // so the connection is not left holding an open transaction.
            e.printStackTrace();
            database = getDB();
            database.endTransaction();
        }
    }

    /**
     * Runs the subject and book join for the class again. For each subject title seen for the
     * first time among books whose pdf is in storage, it flags the first model in finalModelList
     * with that title, compared ignoring case. The result is true once any book qualifies, even if
     * no model's title matched, and false when the storage list is null or empty.
     */
    private boolean markDownloadedSubjects(int classId, List<String> list, ArrayList<SubjectModel> finalModelList) {

        ArrayList<String> titleStringList = new ArrayList<>();
        boolean isDownloadedComplete = false;
        String query = "SELECT a.*,b." + pdfColumn + " FROM " + subjectsTable + " a INNER JOIN " + booksTable + " b ON a." + idColumn + "=b." + subjectIdColumn + " WHERE a." + classIdColumn + "=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(classId)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                if ((list != null && list.size() > 0) && list.contains(cursor.getString(cursor.getColumnIndex(pdfColumn))) && !titleStringList.contains(cursor.getString(cursor.getColumnIndex(titleColumn)))) {

                    titleStringList.add(cursor.getString(cursor.getColumnIndex(titleColumn)));
                    for (SubjectModel model : finalModelList) {
                        if (!TextUtils.isEmpty(model.getTitle()) && model.getTitle().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(titleColumn)))) {
                            model.setisDownloaded(true);
                            break;
                        }
                    }
                    isDownloadedComplete = true;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return isDownloadedComplete;
    }


    /**
     * Decides whether an ad placeholder goes into a list. It returns false for every input, so the
     * load methods add no placeholder rows and their ad counters only advance.
     */
    private boolean shouldShowAd(boolean isOffline, int adCount) {
        return false;
    }


    /**
     * Loads the books for a subject id. When isFromDownload is set and the id is 0, it instead
     * loads every book whose is_dwonload is 3, across all subjects. Each row's download flag comes
     * from the storage file list when downloadedCheck produced a non-empty one, and otherwise from
     * is_dwonload being 3. The caller's list is cleared even when no rows match. The result is
     * true only when the storage list matched at least one book.
     */
    public boolean loadSubjects(boolean isOffline, ArrayList<SubjectModel> categoryModels, int notificationSubCategoryId, boolean isFromDownload, boolean downloadedCheck) {

        if (!database.isOpen()) database = openDataBase();
        List<SubjectModel> bookList = new ArrayList<>();
        Cursor cursor;
        String orderBy = rankingColumn + " ASC," + idColumn + " DESC";
        if (!isFromDownload)
            cursor = database.query(booksTable, null, subjectIdColumn + "=?", new String[]{"" + notificationSubCategoryId}, null, null, orderBy);
        else {
            if (notificationSubCategoryId != 0) {
                cursor = database.query(booksTable, null, subjectIdColumn + "=?", new String[]{"" + notificationSubCategoryId}, null, null, orderBy);
            } else

                cursor = database.query(booksTable, null, isDownloadedColumn + "=?", new String[]{"" + downloadedStatusCode}, null, null, orderBy);
        }

        boolean hasDownloadedBook = false;
        if (cursor != null && cursor.getCount() > 0) {
            int totalBooks = cursor.getCount();
            cursor.moveToFirst();
            int slot = 0;
            int adCount = 0;
            List<String> pdfTitles = null;
            if (downloadedCheck) {
                pdfTitles = PDFFileUtil.getStorageFileList(AppManager.requireInstance());
            }
            for (int i = 0; i < totalBooks; i++) {
                // Unlike the other loaders, this one would add a placeholder before the current
                // book rather than after it.
                if (slot % 8 == 0 && shouldShowAd(isOffline, adCount)) {
                    ++adCount;
                    SubjectModel categoryModel = new SubjectModel();
                    categoryModel.setModelId(1);
                    categoryModel.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                    bookList.add(categoryModel);
                    if (isFromDownload)
                        adCount = 1;

                    slot = 1;
                } else {
                    slot++;
                }
                SubjectModel subject = new SubjectModel();
                subject.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                subject.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                subject.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                // The counter comes from the row position, so when isFromDownload drops rows the
                // numbers skip; keeping rows 1 and 3 shows the counters 1 and 3.
                subject.setCounter(i + 1 + "");
                subject.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                subject.setPdf(cursor.getString(cursor.getColumnIndex(pdfColumn)));
                subject.setPdfPath(cursor.getString(cursor.getColumnIndex(baseUrlPrefixColumn)));
                // In the all-downloads view, the title is replaced by the stored download_path.
                if (isFromDownload && notificationSubCategoryId == 0)
                    subject.setTitle(cursor.getString(cursor.getColumnIndex(downloadPathColumn)));

                subject.setUpdatedAt(cursor.getString(cursor.getColumnIndex(updatedAtColumn)));

                if (pdfTitles != null && pdfTitles.size() > 0) {
                    subject.setisDownloaded(pdfTitles.contains(subject.getPdf()));
                    if (!hasDownloadedBook && pdfTitles.contains(subject.getPdf())) {
                        hasDownloadedBook = true;
                    }
                } else {
                    // This fallback runs when storage was not checked or held no files, and it
                    // relies on the status that updatePdfDownloadPath recorded.
                    int downloadStatus = cursor.getInt(cursor.getColumnIndex(isDownloadedColumn));
                    subject.setisDownloaded(downloadStatus == 3);
                }
                if (isFromDownload) {
                    if (subject.getisDownloaded()) {
                        bookList.add(subject);
                    }
                } else {
                    bookList.add(subject);
                }
                cursor.moveToNext();
            }
            categoryModels.clear();
            categoryModels.addAll(bookList);
        } else categoryModels.clear();
        if (cursor != null) cursor.close();
        return hasDownloadedBook;
    }

    /**
     * Looks up one parent's sub-categories by passing no id list, so the catId and showLocked
     * filter applies.
     */
    public ArrayList<ClassModel> getSubCategoriesByCat(int catId, boolean showLocked) {
        return getSubCategoryList(catId, showLocked, null);
    }

    /**
     * Stores each sub-category under the parent id carried by its own model.
     */
    public void saveSubCategoriesByParent(List<ClassModel> subCategories) {
        for (ClassModel subCategory : subCategories) {
            upsertSubCategory(subCategory.getParentId(), subCategory);
        }
    }

    /**
     * Stores every given sub-category under catId, whatever parent id the models carry.
     */
    public void saveSubCategoryList(int catId, List<ClassModel> subCategories) {
        for (ClassModel subCategory : subCategories) {
            upsertSubCategory(catId, subCategory);
        }
    }

    /**
     * Looks for a row with the same cat_id and sub_cat_id, then updates that row or inserts a new
     * one. The same sub_cat_id under two parents therefore gives two rows. Insert failures are
     * ignored without output, while update failures are printed.
     */
    private void upsertSubCategory(int catId, ClassModel subCategory) {
        String whereClause = catIdColumn + "=" + catId + " AND " + subCatIdColumn + "=" + subCategory.getId();
        Cursor existingCursor = database.query(subCategoryListTable, null, whereClause, null, null, null, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put(catIdColumn, catId);
        contentValues.put(subCatIdColumn, subCategory.getId());
        contentValues.put(titleColumnName, subCategory.getTitle());
        contentValues.put(imagePathColumn, subCategory.getImageUrl());
        contentValues.put(categoryTypeColumn, subCategory.getType());
        contentValues.put(rankingColumn, subCategory.getRanking());
        contentValues.put(isLeafCategoryColumn, subCategory.getIsLeafCategory());
        contentValues.put(isContentColumn, subCategory.getIsContent());
        contentValues.put(isActiveColumn, subCategory.getIsActive());
        contentValues.put(languageIdColumn, subCategory.getLanguageId());
        contentValues.put(videoPlaylistIdsColumn, subCategory.getVideoPlaylistIds());
        contentValues.put(otherPropertiesColumn, subCategory.getPropertyJson());
        contentValues.put(viewCountColumn, subCategory.getViewCount());

        if (existingCursor != null && existingCursor.getCount() > 0 && existingCursor.moveToFirst()) {
            try {
                database.update(subCategoryListTable, contentValues, whereClause, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                database.insertOrThrow(subCategoryListTable, null, contentValues);
            } catch (Exception ignored) {
            }
        }

        if (existingCursor != null) {
            existingCursor.close();
        }
    }

    /**
     * Builds one of three filters. When categoryIds is set, it selects rows whose cat_id is in
     * that comma-separated list and whose is_active is not 5, ignoring catId and showLocked; for
     * example, 3,4 matches parents 3 and 4. Otherwise it selects rows whose cat_id equals catId,
     * also excluding is_active 5 when showLocked is true. Results are ordered by ranking, and an
     * empty list, never null, is returned when nothing matches.
     */
    public ArrayList<ClassModel> getSubCategoryList(int catId, boolean showLocked, String categoryIds) {
        if (!database.isOpen()) {
            database = openDataBase();
        }
        String whereClause;
        if (TextUtils.isEmpty(categoryIds)) {
            whereClause = showLocked
                    ? catIdColumn + " = " + catId + " AND " + isActiveColumn + "!=5"
                    : catIdColumn + " = " + catId;
        } else {
            whereClause = isActiveColumn + " != 5 AND " + catIdColumn + " IN (" + categoryIds + ")";
        }

        Cursor cursor = database.query(subCategoryListTable, null, whereClause, null, null, null, rankingColumn + " ASC");
        ArrayList<ClassModel> subCategories = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ClassModel subCategory = new ClassModel();
                subCategory.setId(cursor.getInt(cursor.getColumnIndex(subCatIdColumn)));
                subCategory.setParentId(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                subCategory.setTitle(cursor.getString(cursor.getColumnIndex(titleColumnName)));
                subCategory.setImageUrl(cursor.getString(cursor.getColumnIndex(imagePathColumn)));
                subCategory.setType(cursor.getInt(cursor.getColumnIndex(categoryTypeColumn)));
                subCategory.setRanking(cursor.getInt(cursor.getColumnIndex(rankingColumn)));
                subCategory.setIsLeafCategory(cursor.getInt(cursor.getColumnIndex(isLeafCategoryColumn)));
                subCategory.setIsContent(cursor.getInt(cursor.getColumnIndex(isContentColumn)));
                subCategory.setLanguageId(cursor.getInt(cursor.getColumnIndex(languageIdColumn)));
                subCategory.setVideoPlaylistIds(cursor.getString(cursor.getColumnIndex(videoPlaylistIdsColumn)));
                subCategory.setPropertyJson(cursor.getString(cursor.getColumnIndex(otherPropertiesColumn)));

                subCategory.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                // The raw view count is kept alongside the text from the inherited
                // getFormattedViews, as the other loaders do for subjects, books and daily
                // updates.
                subCategory.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                subCategories.add(subCategory);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return subCategories;
    }
}

package com.helper.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.helper.model.DatabaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * SQLite base of the app's and the libraries' database helpers: transactions, id lists, removal
 * of rows the server no longer sends, and the formatting of counts and dates.
 */
public class BaseDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every DataType table needs this column; deleteExtraCategory matches on it.
     */
    public static final String COLUMN_ID = "id";

    /**
     * The history table kept by every helper database (see HistoryModelResponse).
     */
    protected static final String baseTableSql = "CREATE TABLE IF NOT EXISTS base_history (" +
            "    auto_id      INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    id           INTEGER," +
            "    item_type    INTEGER," +
            "    cat_id       INTEGER DEFAULT (0)," +
            "    sub_cat_id   INTEGER DEFAULT (0)," +
            "    title        VARCHAR," +
            "    sub_title    VARCHAR," +
            "    image        VARCHAR," +
            "    video        VARCHAR," +
            "    item_state   VARCHAR," +
            "    view_count   INTEGER DEFAULT (0)," +
            "    row_count    INTEGER DEFAULT (1)," +
            "    json_data    VARCHAR," +
            "    created_at   VARCHAR" +
            ");";

    /**
     * The table a kind of list is stored in, and the column holding its parent's id.
     */
    public enum DataType {
        /**
         * Table and column names go into the SQL text as they are, so they must be plain
         * identifiers.
         */
        CATEGORY("category", "cat_id"),
        SUBJECT("subjects", "class_id");

        final String table;
        final String parentColumn;

        DataType(String table, String parentColumn) {
            this.table = table;
            this.parentColumn = parentColumn;
        }
    }

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Creates nothing: a subclass runs baseTableSql and its own tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        // Always writable, so even the id readers below may create or upgrade the database.
        return getWritableDatabase();
    }

    /**
     * Runs the function in one transaction; it is committed only when the function returns.
     */
    public void callDBFunction(Callable<Void> function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            // The return value is ignored; only a thrown exception decides between commit and roll
            // back.
            function.call();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged and not passed on; the transaction then ends without commit.
            Logger.e("callDBFunction", String.valueOf(e));
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows under parentId whose id is not in the new list. An empty list deletes
     * nothing, so a failed or empty answer never wipes the stored rows.
     */
    public void deleteExtraCategory(List<? extends DatabaseModel> newList, int parentId, DataType type) {
        if (newList == null || newList.isEmpty()) return;
        List<String> args = new ArrayList<>();
        // The parent id comes first, matching the first ?; the ids follow in list order.
        args.add(String.valueOf(parentId));
        StringBuilder placeholders = new StringBuilder();
        for (DatabaseModel model : newList) {
            // One placeholder per model, so ids are bound, never joined into the SQL. Example: ids
            // 4 and 7 under parent 2 give "cat_id=? AND id NOT IN (?,?)" with args 2, 4, 7.
            placeholders.append(placeholders.length() == 0 ? "?" : ",?");
            args.add(String.valueOf(model.getId()));
        }
        getDatabase().delete(type.table, type.parentColumn + "=? AND " + COLUMN_ID + " NOT IN (" + placeholders + ")",
                args.toArray(new String[0]));
    }

    public List<Integer> getListOfIdsFromTable(String table, String column) {
        return getListOfIdsFromTable(table, column, null);
    }

    public List<Integer> getListOfIdsFromTable(String table, String column, String where) {
        List<Integer> ids = new ArrayList<>();
        // where is raw SQL with nothing bound; null reads every row.
        Cursor cursor = getDatabase().query(table, new String[]{column}, where, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) ids.add(cursor.getInt(0));
            cursor.close();
        }
        return ids;
    }

    /**
     * The values of selectionId in the rows whose column where equals catId.
     */
    public ArrayList<Integer> getCategoryLocalIds(int catId, String table, String where, String selectionId) {
        ArrayList<Integer> ids = new ArrayList<>();
        // where is a column name; catId is bound as its value.
        Cursor cursor = getDatabase().query(table, new String[]{selectionId}, where + "=?", new String[]{String.valueOf(catId)}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) ids.add(cursor.getInt(0));
            cursor.close();
        }
        return ids;
    }

    /**
     * A count in short form: 999, 1K, 1.5K, 2.3M, 1B.
     */
    public String getFormattedViews(int count) {
        // Below 1000 the number is shown as it is, negative counts included.
        if (count < 1000) return String.valueOf(count);
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        // Stops at B, so billions are never rolled up further; an int stays under about 2.1B.
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // Truncated, not rounded: 1,999 gives 1.9K and 999,999 gives 999.9K rather than 1M.
        double rounded = Math.floor(value * 10) / 10;
        // Whole values drop the ".0": 2,000,000 gives 2M.
        String number = rounded == Math.floor(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
        return number + units[unit];
    }

    public String getDate(long timeMillis) {
        // Month names in English on every device; the time zone is the device's.
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(timeMillis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as a time span from now ("5 minutes ago"); other text is returned
     * unchanged.
     */
    public String getTimeSpanString(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return dateTime;
        try {
            // The text is read as the device's local time.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime);
            // Minute resolution: spans under a minute are not shown in seconds.
            return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (Exception e) {
            return dateTime;
        }
    }

    public String timeTaken(long diff) {
        return BaseUtil.getTimeTaken(diff);
    }

    public String getTimeTaken(long diff) {
        return timeTaken(diff);
    }

    /**
     * Drops the line breaks and paragraph tags that wrap stored html text.
     */
    public String removePadding(String input) {
        if (input == null) return null;
        // Only the exact lower-case <p> and </p> are removed; a <p> with attributes stays.
        return input.replace("\r\n", "").replace("<p>", "").replace("</p>", "").trim();
    }
}

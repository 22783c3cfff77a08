/*
 * Keeps one SQLite history table behind one shared helper instance. save looks up any earlier row
 * for the same item and carries its open count forward by one. It then deletes and reinserts the
 * row with a fresh timestamp. loadItems reads one item type back newest first, adding display
 * strings for the view count and age. The remove methods and clear delete by the same keys save
 * matches on.
 */
package historycore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.helper.model.HistoryModelResponse;
import com.helper.util.BaseDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The history store: one row per opened item (item type and id), newest first. Opening an item
 * again moves it to the top and counts the open in row_count.
 */
public class HistoryDatabase extends BaseDatabaseHelper {

    private static final String TABLE = "base_history";
    /**
     * Rows returned by a limited load.
     */
    public static final int LIMIT = 50;
    /**
     * Created once, from the application context, by the first getInstance call; synchronized so
     * two first callers on different threads still share one helper.
     */
    private static HistoryDatabase instance;

    private HistoryDatabase(Context context) {
        super(context, "history.sqlite", null, 1);
    }

    public static synchronized HistoryDatabase getInstance(Context context) {
        if (instance == null) instance = new HistoryDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table comes from the inherited baseTableSql, which must define every column save and
        // loadItems use, including auto_id, row_count, json_data and created_at.
        db.execSQL(baseTableSql);
    }

    /**
     * Video rows are matched by their video id, other rows by their numeric id.
     */
    private static String[] match(HistoryModelResponse item) {
        // Element 0 is the where clause and elements 1 and 2 are its arguments. A type-6 row with
        // video "abc" gives {"video=? AND item_type=?", "abc", "6"}. A type-3 row with id 12, or a
        // type-6 row with a null video, is matched by id instead, giving {"id=? AND item_type=?",
        // "12", "3"}.
        return item.getItemType() == 6 && item.getVideo() != null
                ? new String[]{"video=? AND item_type=?", item.getVideo(), String.valueOf(item.getItemType())}
                : new String[]{"id=? AND item_type=?", String.valueOf(item.getId()), String.valueOf(item.getItemType())};
    }

    public void save(HistoryModelResponse item) {
        SQLiteDatabase db = getDatabase();
        String[] match = match(item);
        String[] args = {match[1], match[2]};
        // Stays 0 when no earlier row matches, so a first open stores 1. An item whose earlier row
        // held 2 is stored with 3.
        int rowCount = 0;
        Cursor cursor = db.query(TABLE, new String[]{"row_count"}, match[0], args, null, null, null);
        if (cursor.moveToFirst()) rowCount = cursor.getInt(0);
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("item_type", item.getItemType());
        values.put("cat_id", item.getCatId());
        values.put("sub_cat_id", item.getSubCatId());
        values.put("title", item.getTitle());
        values.put("sub_title", item.getSubTitle());
        values.put("image", item.getImage());
        values.put("video", item.getVideo());
        values.put("item_state", item.getItemState());
        values.put("view_count", item.getViewCount());
        values.put("json_data", item.getJsonData());
        values.put("row_count", rowCount + 1);
        // Written with Locale.US so the digits stay ASCII whatever the device locale is.
        values.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        // Removed and inserted again, so the newest open has the highest auto_id.
        db.delete(TABLE, match[0], args);
        // The insert must follow the delete; in the other order the old row would survive beside
        // the new one.
        db.insert(TABLE, null, values);
    }

    public List<HistoryModelResponse> loadItems(boolean isLimited, int itemType) {
        List<HistoryModelResponse> list = new ArrayList<>();
        Cursor cursor = getDatabase().query(TABLE, null, "item_type=?", new String[]{String.valueOf(itemType)},
                null, null, "auto_id DESC", isLimited ? String.valueOf(LIMIT) : null);
        while (cursor.moveToNext()) {
            HistoryModelResponse item = new HistoryModelResponse();
            // getColumnIndexOrThrow fails loudly if the table lacks a column, rather than reading
            // a wrong index.
            item.setAutoId(cursor.getInt(cursor.getColumnIndexOrThrow("auto_id")));
            item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            item.setItemType(cursor.getInt(cursor.getColumnIndexOrThrow("item_type")));
            item.setCatId(cursor.getInt(cursor.getColumnIndexOrThrow("cat_id")));
            item.setSubCatId(cursor.getInt(cursor.getColumnIndexOrThrow("sub_cat_id")));
            item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            item.setSubTitle(cursor.getString(cursor.getColumnIndexOrThrow("sub_title")));
            item.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
            item.setVideo(cursor.getString(cursor.getColumnIndexOrThrow("video")));
            item.setItemState(cursor.getString(cursor.getColumnIndexOrThrow("item_state")));
            item.setViewCount(cursor.getInt(cursor.getColumnIndexOrThrow("view_count")));
            // Display fields are derived here from the raw count and timestamp, so they are never
            // stored.
            item.setViewCountFormatted(getFormattedViews(item.getViewCount()));
            item.setRowCount(cursor.getInt(cursor.getColumnIndexOrThrow("row_count")));
            item.setJsonData(cursor.getString(cursor.getColumnIndexOrThrow("json_data")));
            item.setCreatedAt(cursor.getString(cursor.getColumnIndexOrThrow("created_at")));
            item.setFormattedDate(getTimeSpanString(item.getCreatedAt()));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    public void removeById(int id, int itemType) {
        // Matches by numeric id only; video rows saved under their video id need removeVideo or
        // removeItem.
        getDatabase().delete(TABLE, "id=? AND item_type=?", new String[]{String.valueOf(id), String.valueOf(itemType)});
    }

    public void removeVideo(String video, int itemType) {
        getDatabase().delete(TABLE, "video=? AND item_type=?", new String[]{video, String.valueOf(itemType)});
    }

    /**
     * Uses the same key choice as save, so it deletes exactly the row save would replace.
     */
    public void removeItem(HistoryModelResponse item) {
        String[] match = match(item);
        getDatabase().delete(TABLE, match[0], new String[]{match[1], match[2]});
    }

    public void clear() {
        // A null where clause deletes every row of every type.
        getDatabase().delete(TABLE, null, null);
    }
}

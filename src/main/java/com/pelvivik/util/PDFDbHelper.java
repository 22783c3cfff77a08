/*
 * A process-wide singleton over one SQLite file with two tables. Books are keyed by id and title,
 * and bookmarks by book id, book title and page. Every read and write uses that pair as the key,
 * so two books with the same id but different titles are separate rows. saveBook writes a book row
 * whole, other methods patch one column, and deleting a book also removes its bookmarks.
 * getBookmarks joins the tables and rebuilds each book through getBook, so each entry carries the
 * full book data with the bookmarked page.
 */
package com.pelvivik.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvivik.model.PDFModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded books (with the page each was left at and its stats) and the bookmarked pages.
 */
public class PDFDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "pdf_viewer.sqlite";
    private static final String TABLE_BOOKS = "pdf_books";
    private static final String TABLE_BOOKMARKS = "pdf_bookmarks";
    private static PDFDbHelper instance;

    private PDFDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * The helper is built on the application context, so the singleton never holds an activity.
     * synchronized keeps two threads from creating two helpers.
     */
    public static synchronized PDFDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PDFDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets saveBook replace an existing row for the same id and title
        // instead of adding a second one.
        db.execSQL("CREATE TABLE " + TABLE_BOOKS + " (id INTEGER, title VARCHAR, sub_title VARCHAR, file_name VARCHAR,"
                + " download_url VARCHAR, file_path VARCHAR, host VARCHAR, page_position INTEGER DEFAULT 0, stats_json VARCHAR,"
                + " PRIMARY KEY (id, title))");
        // Each (book, page) pair can appear at most once, which toggleBookmark relies on.
        db.execSQL("CREATE TABLE " + TABLE_BOOKMARKS + " (book_id INTEGER, book_title VARCHAR, page INTEGER,"
                + " PRIMARY KEY (book_id, book_title, page))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveBook(PDFModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("title", model.getTitle());
        values.put("sub_title", model.getSubTitle());
        values.put("file_name", model.getFileName());
        values.put("download_url", model.getDownloadUrl());
        values.put("file_path", model.getFilePath());
        values.put("host", model.getHost());
        values.put("page_position", model.getOpenPagePosition());
        values.put("stats_json", model.getStatsJson());
        // CONFLICT_REPLACE overwrites every column of a row with the same key, including
        // page_position and stats_json.
        getWritableDatabase().insertWithOnConflict(TABLE_BOOKS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public PDFModel getBook(int id, String title) {
        List<PDFModel> list = queryBooks("id=? AND title=?", new String[]{String.valueOf(id), title});
        // The full key matches at most one row, and null means there is none.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<PDFModel> getBooks() {
        return queryBooks(null, null);
    }

    /**
     * Only the page column changes, and nothing happens if the row is missing.
     */
    public void updatePagePosition(PDFModel model) {
        ContentValues values = new ContentValues();
        values.put("page_position", model.getOpenPagePosition());
        getWritableDatabase().update(TABLE_BOOKS, values, "id=? AND title=?", new String[]{String.valueOf(model.getId()), model.getTitle()});
    }

    public void updateStatsJson(PDFModel model) {
        ContentValues values = new ContentValues();
        values.put("stats_json", model.getStatsJson());
        getWritableDatabase().update(TABLE_BOOKS, values, "id=? AND title=?", new String[]{String.valueOf(model.getId()), model.getTitle()});
    }

    public void deleteBook(PDFModel model) {
        String[] args = {String.valueOf(model.getId()), model.getTitle()};
        getWritableDatabase().delete(TABLE_BOOKS, "id=? AND title=?", args);
        // Bookmarks are removed with the book, using the same id and title values.
        getWritableDatabase().delete(TABLE_BOOKMARKS, "book_id=? AND book_title=?", args);
    }

    /**
     * Bookmarks the page, or removes the bookmark it already has; returns whether it is now
     * bookmarked.
     */
    public boolean toggleBookmark(PDFModel model, int page) {
        String[] args = {String.valueOf(model.getId()), model.getTitle(), String.valueOf(page)};
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first answers, in one call, whether the bookmark existed: a count above 0 means
        // it did and is now gone.
        if (db.delete(TABLE_BOOKMARKS, "book_id=? AND book_title=? AND page=?", args) > 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("book_id", model.getId());
        values.put("book_title", model.getTitle());
        values.put("page", page);
        db.insert(TABLE_BOOKMARKS, null, values);
        return true;
    }

    public boolean isBookmarked(PDFModel model, int page) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT page FROM " + TABLE_BOOKMARKS + " WHERE book_id=? AND book_title=? AND page=?",
                new String[]{String.valueOf(model.getId()), model.getTitle(), String.valueOf(page)})) {
            // True when at least one row matched.
            return c.moveToFirst();
        }
    }

    /**
     * One model per bookmarked page, opening at that page.
     */
    public List<PDFModel> getBookmarks() {
        List<PDFModel> list = new ArrayList<>();
        // The inner join drops bookmarks whose book row is gone, and rows come out sorted by book
        // title, then page.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT b.book_id, b.book_title, b.page FROM " + TABLE_BOOKMARKS
                + " b INNER JOIN " + TABLE_BOOKS + " a ON a.id=b.book_id AND a.title=b.book_title ORDER BY b.book_title, b.page", null)) {
            while (c.moveToNext()) {
                // getBook runs a second query for each bookmark; the join ensures a matching book
                // row exists.
                PDFModel model = getBook(c.getInt(0), c.getString(1));
                // queryBooks builds a new model for each call, so setting the page here affects no
                // other entry.
                model.setOpenPagePosition(c.getInt(2));
                list.add(model);
            }
        }
        return list;
    }

    private List<PDFModel> queryBooks(String where, String[] args) {
        List<PDFModel> list = new ArrayList<>();
        // A null where clause and null args select every row, and results are ordered by title.
        try (Cursor c = getReadableDatabase().query(TABLE_BOOKS, null, where, args, null, null, "title")) {
            while (c.moveToNext()) {
                PDFModel model = new PDFModel();
                // Columns are looked up by name, so their order in the table does not matter.
                model.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                model.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                model.setSubTitle(c.getString(c.getColumnIndexOrThrow("sub_title")));
                model.setFileName(c.getString(c.getColumnIndexOrThrow("file_name")));
                model.setDownloadUrl(c.getString(c.getColumnIndexOrThrow("download_url")));
                model.setFilePath(c.getString(c.getColumnIndexOrThrow("file_path")));
                model.setHost(c.getString(c.getColumnIndexOrThrow("host")));
                model.setOpenPagePosition(c.getInt(c.getColumnIndexOrThrow("page_position")));
                model.setStatsJson(c.getString(c.getColumnIndexOrThrow("stats_json")));
                list.add(model);
            }
        }
        return list;
    }
}

/*
 * The application context is kept in a static field during onCreate. ConfigManager also fills that
 * field if it is still null when the manager is built. Every data method is a stub that returns
 * null or 0.
 */
package com.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Declared in the manifest so that the library gets the application context before
 * Application.onCreate runs. It serves no data.
 */
public class ConfigProvider extends ContentProvider {

    /**
     * Null until onCreate runs or ConfigManager's constructor sets it.
     */
    public static android.content.Context context;

    @Override
    public boolean onCreate() {
        context = getContext() != null ? getContext().getApplicationContext() : null;
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

package com.dalmenia.betdroid_lib.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The app's local data provider. It is created by the system from the manifest; before that
 * getInstance returns null. refreshLocalDB tells every observer of the local data that it changed.
 */
public class BwinProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.dalmenia.betdroid_lib.data/local");
    private static BwinProvider instance;

    public static BwinProvider getInstance() {
        return instance;
    }

    @Override
    public boolean onCreate() {
        instance = this;
        return true;
    }

    public void refreshLocalDB(Context context) {
        context.getContentResolver().notifyChange(CONTENT_URI, null);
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

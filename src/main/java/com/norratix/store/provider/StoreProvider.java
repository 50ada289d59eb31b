/*
 * Exposes the store.db tables through the ContentProvider interface. Each call turns its uri, plus
 * any selection, into a table and filter via UriParams, then runs the matching SQLite operation on
 * one shared helper. onCreate must run first, since it sets the static helper that every other
 * method uses.
 */
package com.norratix.store.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class StoreProvider extends ContentProvider {

    /**
     * Static, so every provider instance in the process shares one helper and its open database.
     */
    private static StoreDatabaseHelper database = null;

    public StoreProvider() {

    }

    @Override
    public boolean onCreate() {
        database = new StoreDatabaseHelper(getContext());
        // Always true, since a freshly constructed helper is never null.
        return database != null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriParams uriParams = new UriParams(uri, selection, selectionArgs);
        int result = database.getWritableDatabase().delete(
                uriParams.table, uriParams.selection, uriParams.selectionArgs);
        if (result > 0) {
            notifyChange(uri);
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        UriParams uriParams = new UriParams(uri, null, null);
        // When UriParams finds a selection in the uri alone, the type is a single item; otherwise
        // the table is reported as a directory.
        return TextUtils.isEmpty(uriParams.selection) ? "vnd.android.cursor.dir/" + uriParams.table
                : "vnd.android.cursor.item/" + uriParams.table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertUri = null;
        UriParams uriParams = new UriParams(uri);
        long result = database.getWritableDatabase().insert(uriParams.table, null,
                values);
        // SQLite insert returns -1 on failure, so the method then returns null without notifying;
        // on success the row id is appended, e.g. id 7 gives uri/7.
        if (result > 0) {
            insertUri = ContentUris.withAppendedId(uri, result);
            notifyChange(insertUri);
        }
        return insertUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        UriParams uriParams = new UriParams(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(uriParams.table);
        Cursor cr = qb.query(database.getWritableDatabase(), projection,
                uriParams.selection, uriParams.selectionArgs, null, null, sortOrder);
        // Ties the cursor to the request uri so later change notifications on that uri reach its
        // observers.
        cr.setNotificationUri(getContext().getContentResolver(), uri);
        return cr;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        UriParams uriParams = new UriParams(uri, selection, selectionArgs);
        int result = database.getWritableDatabase().update(uriParams.table, values,
                uriParams.selection, uriParams.selectionArgs);
        if (result > 0) {
            notifyChange(uri);
        }
        return result;
    }

    private void notifyChange(Uri uri) {
    }

}

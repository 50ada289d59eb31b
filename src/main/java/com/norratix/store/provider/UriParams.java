package com.norratix.store.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The table and the row that a provider Uri names: content://authority/table[/id]. A row id becomes a
 * "_id=?" selection, added to the caller's selection, with the id as its argument.
 */
public class UriParams {
    public final String table;
    public final String selection;
    public final String[] selectionArgs;

    public UriParams(Uri uri) {
        this(uri, null, null);
    }

    public UriParams(Uri uri, String where, String[] args) {
        table = uri.getPathSegments().get(0);
        // A Uri naming only the table passes the caller's selection and args through unchanged,
        // nulls included.
        if (uri.getPathSegments().size() < 2) {
            selection = where;
            selectionArgs = args;
            return;
        }
        // parseId reads the last path segment as the row id and throws if it is not a number.
        long id = ContentUris.parseId(uri);
        // The caller's clause is bracketed so an OR inside it cannot widen the match beyond the
        // one row.
        selection = TextUtils.isEmpty(where) ? "_id=?" : "_id=? AND (" + where + ")";
        int count = args == null ? 0 : args.length;
        selectionArgs = new String[count + 1];
        // The id goes first because its "?" is the first placeholder in the selection.
        selectionArgs[0] = String.valueOf(id);
        if (count > 0) {
            System.arraycopy(args, 0, selectionArgs, 1, count);
        }
    }
}

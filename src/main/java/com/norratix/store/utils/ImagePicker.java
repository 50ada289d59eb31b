/*
 * Resolves a picked image uri in three routes, in order: the uri's own path, the provider's
 * "_data" column, then a copy into the cache folder. cropImage sends the picture to an external
 * crop activity.
 */
package com.norratix.store.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked picture's uri (a file, or a document/content uri from the picker) into a file
 * path the screens can compress and upload.
 */
public class ImagePicker {

    /**
     * A file uri gives its path; a content uri gives its "_data" column, or else a copy of its
     * stream in the cache folder. Null when it can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        // The path is returned without checking that the file exists.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try {
            // Any failure of the query, such as a provider that lacks the column, is caught below
            // and falls through to the stream copy.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                try {
                    // A missing column or a null value also falls through to the copy.
                    if (cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0 && cursor.getString(cursor.getColumnIndex("_data")) != null)
                        return cursor.getString(cursor.getColumnIndex("_data"));
                } finally {
                    // The finally block closes the cursor even when the column value is returned
                    // from inside the try.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timestamp name gives each fallback a new file, which stays until the cache folder is
        // cleared. The .jpg suffix is used whatever the real format is.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams on every exit. An unopenable uri throws
        // FileNotFoundException, which the catch below maps to null.
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            // Copies 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return copy.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hands a picked picture to the system's crop screen; its answer comes back under request
     * code 102, as the face editor reads it.
     */
    public static void cropImage(Activity activity, Uri uri) {
        // The picked uri is passed as data with an image type so the crop activity can open it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        activity.startActivityForResult(intent, 102);
    }
}

/*
 * Creates a uniquely named JPEG file in the public Pictures directory and returns its file Uri,
 * and copies one file's bytes to another through NIO channels. Both methods print IO errors
 * instead of throwing them.
 */
package com.norratix.store.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Some File operations
 */
public class FileUtils {
    /**
     * generate a new temp File Uri
     */
    public static Uri createImageUri() {
        // The name is JPEG_, an eight-digit day, an underscore, a six-digit time and a trailing
        // underscore. createTempFile adds a random part, so two calls in the same second still get
        // different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // null tells the caller that the file could not be created.
        if (image == null) {
            return null;
        }
        return Uri.fromFile(image);
    }


    public static void copyFile(File src, File dst) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(src).getChannel();
            out = new FileOutputStream(dst).getChannel();
            // Copies in.size() bytes into dst starting at position 0. FileOutputStream truncates
            // dst on open, so its old contents are replaced.
            out.transferFrom(in, 0, in.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so it runs on both success and failure.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Shrinks large image files. Below 200 KB the input file is returned unchanged; otherwise a
 * subsampled bitmap is decoded, written as JPEG at quality 50 to a new path from
 * FileUtils.createImageUri, and that new file is returned. A failed decode or a null path falls
 * back to the original file.
 */
package com.norratix.store.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将不小于 200KB 的图片按比例缩小后以 JPEG 重新保存
 */
public class ImageCompressor {

    public static File compressImage(Uri fileUri) {
        String filePath = fileUri.getPath();
        File file = new File(filePath);
        long fileSize = file.length();
        long maxLen = 200L * 1024;
        if (fileSize >= maxLen) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opts);
            int originHeight = opts.outHeight;
            int originWidth = opts.outWidth;
            // rate is the square root of the size ratio because pixel count grows with both sides;
            // for example, an 800 KB file gives ratio 4 and rate 2.
            double rate = Math.sqrt(fileSize / (float) maxLen);
            opts.outHeight = (int) (originHeight / rate);
            opts.outWidth = (int) (originWidth / rate);
            // Rounds rate to the nearest integer: rate 2 gives inSampleSize 2, while 1.4 gives 1,
            // a full-size decode.
            opts.inSampleSize = (int) (rate + 0.5);
            opts.inJustDecodeBounds = false;
            Bitmap bmpNew = BitmapFactory.decodeFile(filePath, opts);
            // No output path is requested when decoding returned null, which sends control to the
            // fallback below.
            Uri newUri = bmpNew == null ? null : FileUtils.createImageUri();
            if (newUri == null) {
                return file;
            }
            File newFile = new File(newUri.getPath());
            try {
                FileOutputStream out = new FileOutputStream(newFile);
                bmpNew.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d("", "sss ok " + newFile.length());
            if (bmpNew.isRecycled() == false) {
                // Frees the pixel memory once the JPEG has been written.
                bmpNew.recycle();
            } else {
                File backupFile = new File(FileUtils.createImageUri().getPath());
                FileUtils.copyFile(newFile, backupFile);
                return backupFile;
            }
            return newFile;
        }
        return file;
    }


}

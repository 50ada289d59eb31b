/*
 * The constructor builds the crop request around the picked picture's uri, and output adds where
 * the crop is written. build returns the same object, so everything set before start goes into one
 * intent, and the result is read back with getImageUri.
 */
package com.norratix.store.utils.cutting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Avatar picking and cropping: picks a picture (request 9162) and hands it to the system's crop
 * screen (request 6709), which writes a square crop to the output uri.
 * new ImageCropUtils(source).output(uri).build().start(activity).
 */
public class ImageCropUtils {
    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CROP = 6709;

    private final Intent cropIntent;

    public ImageCropUtils(Uri source) {
        // start throws ActivityNotFoundException if no installed app handles this action.
        cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // Asks for no bitmap in the result extras; the picture comes back only through the output
        // uri.
        cropIntent.putExtra("return-data", false);
        // Lets the crop app read the source and write to the output uri.
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public ImageCropUtils output(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    public ImageCropUtils build() {
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static void pickImage(Activity activity) {
        // Any app that offers images can answer, and the data of its result is the uri to crop.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    // The crop's result: the output uri it was given, else the uri it answered with.
    public static Uri getImageUri(Intent result) {
        if (result == null) {
            return null;
        }
        Uri output = (Uri) result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return output != null ? output : result.getData();
    }

    public static Uri getCroppedImageUri(Intent result) {
        return getImageUri(result);
    }
}

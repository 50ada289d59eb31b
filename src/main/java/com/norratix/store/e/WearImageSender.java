/*
 * Packages local images for the Wearable Data Layer and posts them. Static helpers resolve and
 * create the app directory, zip files into it and decode bitmaps. Instance methods build
 * PutDataMapRequests on three paths: "/img" for a full image, "/thumbnail_img" for a thumbnail zip
 * with JSON metadata, and "/rmv_img" for a removal. Each request carries the file name and the
 * current time. Every send first requires a non-empty path and a connected client, and otherwise
 * silently does nothing. Each put's result arrives later in a callback class that only logs its
 * status.
 */
package com.norratix.store.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.norratix.store.AppConfig;
import com.norratix.store.utils.FileUtils2;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class WearImageSender {

    Context context;

    public WearImageSender(Context context) {
        // Fails fast, so every instance has a context.
        if(context==null)throw new NullPointerException("----Utils can't be initialized.");
        this.context = context;
    }


    public static String getAppDir() {
        String root = AppConfig.getExternalRoot() + "/NORRATIX/store/file/";
        File file = new File(root );
        if (!file.exists()) {
            file.mkdirs();
        }
        // File.getPath drops the trailing slash, so a separator is appended again. Callers can
        // then concatenate names directly, as in getAppDir() + "image.zip".
        return file.getPath() + File.separator;
    }



    /**
     * zip  images to  specified zip file
     *
     * @return path of the zip file, or null on failure
     */
    public static String zipImages(ArrayList<File> imageList, String filename) {
        String absolutePath = null;
        try {
            // For example, filename "image" gives getAppDir() + "image.zip".
            String zipName = getAppDir() + filename + ".zip";
            ZipFile zipFile = new ZipFile(zipName);
            // Running on the calling thread makes addFiles finish before the path is read and
            // returned.
            zipFile.setRunInThread(false);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            zipFile.addFiles(imageList, parameters);
            absolutePath = zipFile.getFile().getPath();
        } catch (ZipException e) {
            // On a zip failure the trace is printed and null is returned, which callers treat as
            // nothing to send.
            e.printStackTrace();
        }

        return absolutePath;
    }



    public static Bitmap decodeBitmap(String filepath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(filepath)) {
            try {
                // decodeStream returns null for data it cannot decode. A null result can therefore
                // mean an empty path, a missing file or an undecodable image.
                bitmap = BitmapFactory.decodeStream(new FileInputStream(filepath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    public Asset toAsset(Bitmap bitmap) {
        Asset asset = null;
        if (bitmap == null) return asset;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Every image is re-encoded as PNG whatever its source format. The quality value is
        // ignored for PNG, and the bytes sent may differ from the file on disk.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        asset = Asset.createFromBytes(byteStream.toByteArray());
        return asset;
    }


    public Asset loadAsset(String filepath) {
        Asset asset = null;
        if (!TextUtils.isEmpty(filepath)) {
            Bitmap bitmap = decodeBitmap(filepath);
            if (bitmap != null) {
                asset = toAsset(bitmap);
            }
        }

        return asset;
    }


    public void sendDeleteCommand(com.google.android.gms.common.api.GoogleApiClient mGoogleApiClient, String fileName) {
        Log.e("", " -----sendDeleteCommandToWear---- clientConnected="+mGoogleApiClient.isConnected()+" ,filepath="+fileName);
        if (!TextUtils.isEmpty(fileName) && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            File imageFile = new File(fileName);

            PutDataMapRequest mRWV = PutDataMapRequest.create("/rmv_img");
            // Only the file name is sent, not its directory: "/x/norratix/source/a.png" is sent as
            // "a.png".
            mRWV.getDataMap().putString("name", imageFile.getName());
            // The timestamp makes each request's data differ. Repeating a command for the same
            // name is therefore still a change to the stored data item.
            mRWV.getDataMap().putLong("time", System.currentTimeMillis());
            PutDataRequest mRequest = mRWV.asPutDataRequest();
            Wearable.DataApi.putDataItem(mGoogleApiClient, mRequest).setResultCallback(new RemoveCommandCallback(this));
        }
    }



    public void sendThumbnail(com.google.android.gms.common.api.GoogleApiClient mGoogleApiClient, String filePath, String json) {
        if (!TextUtils.isEmpty(filePath) && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            File imageFile = new File(filePath);
            if(!imageFile.exists())return;
            // The zip is sent as its raw bytes, unlike sendModifyCommand, which decodes and
            // re-encodes the image.
            byte[] byImage =  FileUtils2.readFileBytes(filePath);
            if(byImage==null)return;
            Asset asset =  Asset.createFromBytes(byImage);
            if(asset==null)return;

            PutDataMapRequest mRWV = PutDataMapRequest.create("/thumbnail_img");
            mRWV.getDataMap().putString("name", imageFile.getName());
            mRWV.getDataMap().putAsset("file", asset);
            mRWV.getDataMap().putString("json", json);
            mRWV.getDataMap().putLong("time", System.currentTimeMillis());
            PutDataRequest mRequest = mRWV.asPutDataRequest();
            Wearable.DataApi.putDataItem(mGoogleApiClient, mRequest).setResultCallback(new ThumbnailCommandCallback(this));
        }
    }


    public void sendModifyCommand(com.google.android.gms.common.api.GoogleApiClient mGoogleApiClient,String imgPath) {
        if (!TextUtils.isEmpty(imgPath) && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            File imageFile = new File(imgPath);
            Logger.e(" --sendModifyCommandToWear--- exists="+imageFile.exists(),"NORRATIX");
            if (imageFile.exists()) {
                // Each early exit leaves nothing sent: a missing file, an undecodable image or a
                // null asset.
                Asset mAsset =  loadAsset(imgPath);
                Logger.e(" --sendModifyCommandToWear--- asset="+(mAsset==null),"NORRATIX");
                if(mAsset!=null) {
                    PutDataMapRequest mRWV = PutDataMapRequest.create("/img");
                    // The name keeps the original extension even though the asset holds PNG bytes;
                    // "a.jpg" is sent with PNG data.
                    mRWV.getDataMap().putString("name", imageFile.getName());
                    mRWV.getDataMap().putAsset("file", mAsset);
                    mRWV.getDataMap().putLong("time", System.currentTimeMillis());
                    PutDataRequest mRequest = mRWV.asPutDataRequest();
                    Wearable.DataApi.putDataItem(mGoogleApiClient, mRequest).setResultCallback(new ModifyCommandCallback(this));

                }

            }

        }

    }


}

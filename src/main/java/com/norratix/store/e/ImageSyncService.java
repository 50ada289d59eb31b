/*
 * Runs in the background to mirror phone images to a wearable over the Wearable Data Layer.
 * onCreate starts connecting a GoogleApiClient, watches storageDir for file changes and registers
 * a receiver for two broadcasts. The thumbnail broadcast queries MediaStore thumbnails, zips them
 * and sends the zip with JSON metadata. The detail broadcast looks up one image by _ID and sends
 * it in full. All sends go through the shared WearImageSender, which does nothing while the client
 * is not connected. The connection callbacks are empty, so nothing is retried or queued.
 */
package com.norratix.store.e;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.norratix.store.model.ImageInfo;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.wearable.Wearable;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

public class ImageSyncService extends Service implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, OnConnectionFailedListener {
    private FileObserver fileObserver;
    /**
     * Columns read by sendPicture. Every column looked up there with getColumnIndexOrThrow must be
     * listed here, or that lookup throws.
     */
    String[] projection = {  MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.PICASA_ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };
    com.google.android.gms.common.api.GoogleApiClient googleApiClient;
    /**
     * Directory the file observer watches. It ends with a separator, so the observer's relative
     * names append directly, as in storageDir + "a.png".
     */
    String storageDir = Environment.getExternalStorageDirectory().getPath() +StorageConstants.RELATIVE_SOURCE_PATH;
    WearImageSender sender;
    private ImageSyncReceiver imageReceiver;

    private void connectClient() {
        // connect is asynchronous. Sends made before the connection completes fail the sender's
        // isConnected check and are dropped.
        googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(Wearable.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        if(!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The client and observer are set up first, and the receiver is registered last. That way
        // sender already exists when a broadcast calls sendThumbnails or sendPicture.
        connectClient();
        startWatching();
        sender  =  new WearImageSender(this);
        registerImageReceiver();
        // Creates SOURCE_DIR if it is missing. This path is built separately from storageDir.
        File filesource  =  new File(StorageConstants.SOURCE_DIR);
        if(!filesource.exists()){
            filesource.mkdirs();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps Service's default restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopWatching();
        // The null check covers a destroy that happens before onCreate registered the receiver.
        if(imageReceiver!=null)unregisterReceiver(imageReceiver);
    }

    /**
     * Walks the whole cursor and zips the thumbnail files that exist. The zip is sent with a JSON
     * list of every row's image ID and path. A row whose file is missing is left out of the zip
     * but still listed: 3 rows with one missing file give 2 zipped files and 3 JSON entries.
     */
    private void sendImages(Cursor cursor) {
        ArrayList<File> imageList = new ArrayList<File>();
        ArrayList<ImageInfo> infos = new ArrayList<ImageInfo>();

        if (cursor.moveToFirst()) {
            int imageIdIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            // ImageColumns.DATA and Thumbnails.DATA name the same "_data" column, so this reads
            // the thumbnail file's path.
            int pathIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

            do {
                int imageId = cursor.getInt(imageIdIndex);
                String path = cursor.getString(pathIndex);

                File src  =  new File(path);
                if (src .exists()) {
                    imageList.add(src );
                }
                ImageInfo info = new ImageInfo();
                info.setImageId(imageId);
                info.setPath(path);
                infos.add(info);
            } while (cursor.moveToNext());
        }
        String toPath = WearImageSender.zipImages(imageList, "image");
        // zipImages returns null when zipping fails, and then nothing is sent.
        if(!TextUtils.isEmpty(toPath))
        sender.sendThumbnail(googleApiClient, toPath, ImageInfo.toJson(infos));

    }


    private void startWatching() {
        // The null check means a second call never creates a second observer.
        if(fileObserver==null){
            fileObserver =  new ImageFileObserver(this,storageDir);
            fileObserver.startWatching();
        }


    }



    private void stopWatching() {
        if(fileObserver!=null)
        fileObserver.stopWatching();

    }

    private void registerImageReceiver() {
            imageReceiver = new ImageSyncReceiver(this);
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("com.norratix.store.action.send.thumbnail");
            mFilter.addAction("com.norratix.sync.detail.image");
            registerReceiver(imageReceiver,mFilter);


    }


    /**
     * Queries every external thumbnail, highest image ID first, and hands the cursor to
     * sendImages. A null cursor means nothing is sent. The cursor is closed only after sendImages
     * has finished reading it.
     */
    final void sendThumbnails(){

        ContentResolver mContentResolver = getContentResolver();
        String columns[] = new String[]{MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
//            URI是公有的下固定的语句
        Cursor cursor = mContentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Thumbnails.IMAGE_ID + " desc");
        if (cursor != null) {
            sendImages(cursor);
            cursor.close();
        }

    }

    /**
     * Selects images whose MediaStore _ID equals picName and sends each one in full through
     * sendModifyCommand. This is the same "/img" path that file modifications use.
     */
    void sendPicture(String picName) {
        ContentResolver mContentResolver = getContentResolver(); //得到ContentResolver对象
        Logger.e( picName+"------getPicture------","NORRATIX");
        String selection = MediaStore.Images.Media._ID + " = ?";//定义选择的语句
        String[] args = new String[]{picName};//定义外部参数
        Cursor cur = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, args,
                null);//创建最后的cursor，从DB获取
        if (cur.moveToFirst()) {
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int photoNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int picNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);

            do {
                // The name checked is the path's last segment without its extension.
                // "/sdcard/DCIM/a b.jpg" gives "a b", which is sent. "/sdcard/.jpg" gives an empty
                // name, which is logged and skipped.
                String fileName = cur.getString(photoPathIndex).substring(
                        cur.getString(photoPathIndex).lastIndexOf("/") + 1);
                if(fileName.lastIndexOf(".") >= 0) fileName = fileName.substring(0, fileName.lastIndexOf("."));
                if(fileName.replaceAll(" ","").length() <= 0){
                    Log.d("", "出现了异常图片的地址：cur.getString(photoPathIndex)=" + cur.getString(photoPathIndex));

                }else{
                    String _id = cur.getString(photoIDIndex);
                    //路径名称
                    String _path = cur.getString(photoPathIndex);
                    //文件夹名称
                    String _name_photo = cur.getString(photoNameIndex);
                    //当前显示图片的文件夹的id
                    String bucketId = cur.getString(bucketIndex);
                    //图片名称
                    String name = cur.getString(picNameIndex);
                    Logger.e(_id + "------NAME----" + name,"NORRATIX");
                    sender.sendModifyCommand(googleApiClient,_path);
                }


            } while (cur.moveToNext());


        }
        cur.close();
    }



}

/*
 * Reads and writes watch-face records through the app's content provider, under the paths
 * diy_watch, download_face and local_watches. Each query walks the Cursor from moveToFirst and
 * copies named columns into FaceInfo through its one-letter setters, closing the cursor before
 * returning. The inserts and the update take _id from FaceInfo.h(); the deletes take it from an
 * int argument. Most methods return null, 0, false or an empty list for a null context, but the
 * insert methods and updateLocalWatchFlag use the context without a check.
 */
package com.norratix.store.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.norratix.store.model.FaceInfo;

import java.util.ArrayList;
import java.util.List;

public class WatchDatabase {

    public static List watchList = new ArrayList<FaceInfo>();
    /**
     * 向 diy_watch 数据库 插入数据
     */
    public static Uri insertDiyWatch(Context context, FaceInfo faceInfo){
        ContentValues values = new ContentValues();
        // The caller chooses the row key through faceInfo.h(); what happens on a duplicate _id is
        // left to the provider.
        values.put("_id", Integer.valueOf(faceInfo.h()));
		// Name and fileName are trimmed before storing, so faceInfo.i() and faceInfo.d() must not
		// return null.
		values.put("name", faceInfo.i().trim());
        values.put("fileName", faceInfo.d().trim());
        values.put("zipPath", faceInfo.l());
        values.put("previewPath", faceInfo.n());
        // zipSize comes from faceInfo.o(), the same getter that insertLocalWatch stores as
        // fileSize.
        values.put("zipSize", Integer.valueOf(faceInfo.o()));
        // isUpload goes in as a Boolean; the queries read it back as an int, where any non-zero
        // value means true.
        values.put("isUpload", Boolean.valueOf(faceInfo.e()));
        values.put("shape", Integer.valueOf(faceInfo.s()));
        Uri insertUri = context.getContentResolver().insert(Uri.parse("content://com.norratix.store.provider/diy_watch"), values);
        return insertUri;
    }

    /**
     * 向数据库查询 diy_watch 对应表单数据
     * @param id
     */
    public static FaceInfo queryDiyWatchById(Context context, int id) {
        // Returns null when the context is null, the query gives no cursor, or no row has the id.
        FaceInfo faceInfo = null;
        if(context != null){
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.norratix.store.provider/diy_watch")
                    , null, "_id = ?", new String[]{String.valueOf(id)}, null);
            // One object is reused for every row, so if several rows matched, the values of the
            // last row would be kept.
            FaceInfo found = new FaceInfo();
            if (cursor != null) {
                if (cursor.getCount()>0) {
                    if (cursor.moveToFirst()){
                        do{
                            //返回查询字段对应第一列的 int
                            found.a(cursor.getInt(cursor.getColumnIndex("_id")));
                            found.a(cursor.getString(cursor.getColumnIndex("name")));
                            found.b(cursor.getString(cursor.getColumnIndex("fileName")));
                            found.c(cursor.getString(cursor.getColumnIndex("zipPath")));
                            found.e(cursor.getString(cursor.getColumnIndex("previewPath")));
                            found.g(cursor.getInt( cursor.getColumnIndex( "shape" )));
                            found.d(cursor.getInt( cursor.getColumnIndex( "zipSize" )) );
                            found.a(cursor.getInt( cursor.getColumnIndex( "isUpload" )) == 0? false:true);
                        }while(cursor.moveToNext());
                    }
                    faceInfo = found;
                }
                cursor.close();
            }
        }
        return faceInfo;
    }

    public static String getTokenById(int id) {
        // Returns the same constant for every id and does not read the argument.
        return "PLACEHOLDER_TOKEN";
    }

    public static List queryDownloadedFaces(Context context) {
        // Never returns null: a null context or an empty table gives an empty list.
        List faces = new ArrayList<FaceInfo>();
        if (context != null) {
            FaceInfo mFaceInfo = null;
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.norratix.store.provider/download_face"), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()){
                    do{
                        // Rows are built with the id constructor from download_face columns; shape
                        // is not read here, unlike in queryLocalWatches.
                        mFaceInfo = new FaceInfo(cursor.getInt(cursor.getColumnIndex("_id")));
                        mFaceInfo.a(cursor.getString(cursor.getColumnIndex("name")));
                        mFaceInfo.c(cursor.getString(cursor.getColumnIndex("zipUrl")));
                        mFaceInfo.d(cursor.getString(cursor.getColumnIndex("iconUrl")));
                        mFaceInfo.e(cursor.getString(cursor.getColumnIndex("previewUrl")));
                        // d and e are overloaded: the String forms take the icon and preview urls,
                        // and the int forms take fileSize and categoryId.
                        mFaceInfo.d(cursor.getInt(cursor.getColumnIndex("fileSize")));
                        mFaceInfo.e(cursor.getInt(cursor.getColumnIndex("categoryId")));
                        mFaceInfo.b(cursor.getInt(cursor.getColumnIndex("isLocal"))==0?false:true);
                        faces.add(mFaceInfo);
                    }while (cursor.moveToNext());
                }
            }
            if (cursor!=null){
                cursor.close();
            }
        }
        return faces;
    }

    /**
     * 删除看盘数据
     * @param context
     * @param id
     * @return
     */
    public static int deleteDiyWatch(Context context, int id){
        int count = 0;
        if(context!=null){
            // The int id is joined into the clause as a quoted literal, so 42 gives _id = '42';
            // the result is the count of deleted rows, or 0 for a null context.
            count =context.getContentResolver().delete(Uri.parse("content://com.norratix.store.provider/diy_watch"), "_id = '"+id+"'", null );
        }
        return count;
    }
    public static ArrayList queryDiyWatches(Context context) {
        // A null context gives null here rather than an empty list; a table with no rows gives an
        // empty list.
        ArrayList list= null;
        if(context != null){
            list = new ArrayList<FaceInfo>();
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.norratix.store.provider/diy_watch"), null, null, null, null);
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()){
                    do{
                        FaceInfo diyWatch = new FaceInfo();
                        // Same column mapping as queryDiyWatchById, but each row gets its own
                        // FaceInfo.
                        diyWatch.a(cursor.getInt(cursor.getColumnIndex("_id")));
                        diyWatch.a(cursor.getString(cursor.getColumnIndex("name")));
                        diyWatch.b(cursor.getString(cursor.getColumnIndex("fileName")));
                        diyWatch.c(cursor.getString(cursor.getColumnIndex("zipPath")));
                        diyWatch.e(cursor.getString(cursor.getColumnIndex("previewPath")));
                        diyWatch.g(cursor.getInt( cursor.getColumnIndex( "shape" )));
                        diyWatch.d(cursor.getInt( cursor.getColumnIndex( "zipSize" )) );
                        diyWatch.a(cursor.getInt( cursor.getColumnIndex( "isUpload" )) == 0? false:true);
                        list.add(diyWatch);
                    }while(cursor.moveToNext());
                }
            }
            if (cursor!=null){
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 向 local_watches 数据库 插入数据
     */
    public static void insertLocalWatch(Context context, FaceInfo faceInfo){
        // A null context throws NullPointerException here, and the Uri returned by insert is
        // discarded.
        ContentValues values = new ContentValues();
        values.put("_id", faceInfo.h());
        values.put("name", faceInfo.i());
        values.put("zipUrl", faceInfo.l());
        values.put("iconUrl", faceInfo.m());
        values.put("previewUrl", faceInfo.n());
        values.put("fileSize", Integer.valueOf(faceInfo.o()));
        values.put("categoryId",  Integer.valueOf(faceInfo.p()));
        // isLocal is stored from faceInfo.k() and read back as an int, where non-zero means true.
        values.put("isLocal", Boolean.valueOf(faceInfo.k()));
        values.put("shape", Integer.valueOf(faceInfo.s()));
        context.getContentResolver().insert(Uri.parse("content://com.norratix.store.provider/local_watches"), values);
    }

    /**
     * 从 local_watches 数据库 删除数据
     * @param context
     * @param id
     * @return
     */
    public static int deleteLocalWatch(Context context, int id){
        int count = 0;
        if (context!=null){
            // Same quoted-literal clause as deleteDiyWatch, run against local_watches.
            count =context.getContentResolver().delete(Uri.parse("content://com.norratix.store.provider/local_watches"), "_id = '"+id+"'", null );
        }
        return count;
    }

    /**
     * 通过 id 更新 下载的在线看盘数据
     * @param context
     * @param info
     * @return
     */
    public static int updateLocalWatchFlag(Context context, FaceInfo info){
        ContentValues values = new ContentValues();
        // Only isLocal is written, so the other columns of the matching row keep their values; a
        // null context throws.
        values.put("isLocal", info.k());
        String id = String.valueOf(info.h());
        // The id is passed as a bound selection argument; the result is the number of rows
        // updated.
        return context.getContentResolver().update(Uri.parse("content://com.norratix.store.provider/local_watches"), values,
                "_id = ?", new String[]{id});
    }

    //get the first DiyWatch from database
    public static FaceInfo queryFirstDiyWatch(Context context) {
        FaceInfo faceInfo = null;
        if(context != null){
            // With no selection and no sort order, the first row is whichever row the provider
            // returns first.
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.norratix.store.provider/diy_watch")
                    , null, null , null,null);
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()){
                    // Only the first row is read; a null context or an empty table gives null.
                    faceInfo = new FaceInfo();
                    faceInfo.a(cursor.getInt(cursor.getColumnIndex("_id")));
                    faceInfo.a(cursor.getString(cursor.getColumnIndex("name")));
                    faceInfo.b(cursor.getString(cursor.getColumnIndex("fileName")));
                    faceInfo.c(cursor.getString(cursor.getColumnIndex("zipPath")));
                    faceInfo.e(cursor.getString(cursor.getColumnIndex("previewPath")));
                    faceInfo.g(cursor.getInt( cursor.getColumnIndex( "shape" )));
                    faceInfo.d(cursor.getInt(cursor.getColumnIndex("zipSize") ) );
                    faceInfo.a(cursor.getInt( cursor.getColumnIndex( "isUpload" )) == 0? false:true);
                }
            }
            if (cursor!=null){
                cursor.close();
            }
        }
        return faceInfo;
    }

    /**
     * 从 download_face 查询看盘数量。
     * @param context
     * @return the num of face for download
     */
    public static int countDownloadedFaces(Context context) {
        int toatalNum= 0;
        if(context != null){
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.norratix.store.provider/download_face"), null, null, null, null);
            if (cursor != null) {
                // Counts every row of download_face; all columns are fetched just to be counted.
                toatalNum = cursor.getCount();
                cursor.close();
            }
        }
        return toatalNum;
    }

    public static boolean hasLocalWatch(Context context,int faceId){
        if (context==null){
            return false;
        }
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.norratix.store.provider/local_watches"), null, "_id = ?", new String[]{String.valueOf(faceId)}, null);
        // True when at least one local_watches row has this _id; false for a null context or a
        // null cursor.
        boolean exists = cursor!= null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    public static ArrayList queryLocalWatches(Context context) {
        // The list is created before the context check, so callers always get a list, even when
        // the context is null.
        ArrayList list= new ArrayList<FaceInfo>();
        if(context != null){
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.norratix.store.provider/local_watches"), null, null, null, null);
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()){
                    do{
                        FaceInfo faceWatch = new FaceInfo(cursor.getInt(cursor.getColumnIndex("_id")));
                        faceWatch.a(cursor.getString(cursor.getColumnIndex("name")));
                        faceWatch.c(cursor.getString(cursor.getColumnIndex("zipUrl")));
                        faceWatch.d(cursor.getString(cursor.getColumnIndex("iconUrl")));
                        faceWatch.e(cursor.getString(cursor.getColumnIndex("previewUrl")));
                        faceWatch.d(cursor.getInt(cursor.getColumnIndex("fileSize")));
                        faceWatch.e(cursor.getInt(cursor.getColumnIndex("categoryId")));
                        faceWatch.b(cursor.getInt(cursor.getColumnIndex("isLocal"))==0?false:true);
                        // shape is read here, as it is in the diy_watch queries.
                        faceWatch.g(cursor.getInt( cursor.getColumnIndex( "shape" )));
                        list.add(faceWatch);
                    }while(cursor.moveToNext());
                }
            }
            if (cursor!=null){
                cursor.close();
            }
        }
        return list;
    }
}

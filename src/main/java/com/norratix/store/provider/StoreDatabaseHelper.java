/*
 * Creates and versions the SQLite database store.db, which holds seven tables for downloaded apps,
 * local and vibration app lists, watch faces, DIY watches and music sync. The schema version
 * passed to the framework decides when onUpgrade runs. Any upgrade throws away all stored rows,
 * because it drops every table and rebuilds the schema through onCreate.
 */
package com.norratix.store.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class StoreDatabaseHelper extends SQLiteOpenHelper {
    private Context context = null;

    public StoreDatabaseHelper(Context context) {
        // 9 is the schema version; raising it makes the framework call onUpgrade on the next open.
        // The null cursor factory selects the default cursors.
        super(context, "store.db", null, 9);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("Create table download_apps (_id INTEGER PRIMARY KEY,iAppId INTEGER,sAppName TEXT,sApkUrl TEXT,sIconUrl TEXT,sVerName TEXT,sPkg TEXT,iTotalSize INTEGER,refer TEXT);");

            db.execSQL("Create table local_apps (_id INTEGER PRIMARY KEY,name TEXT,pkg TEXT,verName TEXT,verCode INTEGER,block BOOLEAN,vibration BOOLEAN,size INTEGER);");
            db.execSQL("Create table vibration_apps (_id INTEGER PRIMARY KEY,name TEXT,pkg TEXT,verName TEXT,verCode INTEGER,block BOOLEAN,vibration BOOLEAN,size INTEGER);");
            db.execSQL("Create table download_face (_id INTEGER PRIMARY KEY,name TEXT,zipUrl TEXT,iconUrl TEXT,previewUrl TEXT,fileSize INTEGER,categoryId INTEGER,isLocal BOOLEAN,shape INTEGER);");
            db.execSQL("Create table diy_watch (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT ,fileName TEXT ,zipPath TEXT ,previewPath TEXT ,isUpload BOOLEAN , shape INTEGER ,zipSize INTEGER);");
            db.execSQL("Create table local_watches (_id INTEGER PRIMARY KEY,name TEXT,zipUrl TEXT,iconUrl TEXT,previewUrl TEXT,fileSize INTEGER,categoryId INTEGER,isLocal BOOLEAN,shape INTEGER);");
            db.execSQL("Create table music_sync (_id INTEGER PRIMARY KEY,musicid INTEGER,title TEXT);");
        } catch (Exception ex) {
            // Any SQL failure is rethrown as an Error carrying only the message, so the original
            // exception type and stack are lost and creation aborts.
            throw new Error(ex.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("", "----------------- oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        db.execSQL("DROP TABLE IF EXISTS download_apps;");
        db.execSQL("DROP TABLE IF EXISTS local_apps;");
        db.execSQL("DROP TABLE IF EXISTS vibration_apps;");
        db.execSQL("DROP TABLE IF EXISTS download_face;");
        db.execSQL("DROP TABLE IF EXISTS diy_watch;");
        db.execSQL("DROP TABLE IF EXISTS local_watches;");
        db.execSQL("DROP TABLE IF EXISTS music_sync;");
        // Every table was dropped above, so onCreate can recreate them without name clashes; a
        // table added to onCreate also needs a matching DROP here.
        onCreate(db);
    }
}

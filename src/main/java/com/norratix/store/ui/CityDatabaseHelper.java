/*
 * An absolute path makes SQLiteOpenHelper open that file instead of one in the databases
 * directory. On a file with no schema version yet, it creates the city table and fills it from
 * CITIES. Version 1 has no upgrade step.
 */
package com.norratix.store.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Opens cities.db in the files directory (where CityDbLoadTask copies it). Without a bundled copy
 * the table is made here: city(name_cn, pinyin, pym), one row per city the weather can be set for.
 */
class CityDatabaseHelper extends SQLiteOpenHelper {

    /**
     * One row per entry: name, pinyin and pym, as in {"北京", "beijing", "bj"}. pym values are not
     * unique: 深圳 and 苏州 both use "sz".
     */
    static final String[][] CITIES = {
            {"北京", "beijing", "bj"}, {"上海", "shanghai", "sh"}, {"广州", "guangzhou", "gz"},
            {"深圳", "shenzhen", "sz"}, {"杭州", "hangzhou", "hz"}, {"成都", "chengdu", "cd"},
            {"武汉", "wuhan", "wh"}, {"南京", "nanjing", "nj"}, {"西安", "xian", "xa"},
            {"重庆", "chongqing", "cq"}, {"天津", "tianjin", "tj"}, {"苏州", "suzhou", "sz"},
            {"长沙", "changsha", "cs"}, {"青岛", "qingdao", "qd"}, {"厦门", "xiamen", "xm"},
            {"哈尔滨", "haerbin", "heb"}};

    CityDatabaseHelper(Context context, ChooseLocationActivity activity) {
        // The helper opens with the context passed in; activity only supplies the files directory.
        super(context, new File(activity.getFilesDir(), "cities.db").getPath(), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique constraint, so rows are not checked for duplicates.
        db.execSQL("create table city (name_cn text, pinyin text, pym text)");
        for (String[] city : CITIES) {
            ContentValues values = new ContentValues();
            values.put("name_cn", city[0]);
            values.put("pinyin", city[1]);
            values.put("pym", city[2]);
            db.insert("city", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

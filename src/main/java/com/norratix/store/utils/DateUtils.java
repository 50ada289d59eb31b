/*
 * Formats millisecond timestamps as text with the Chinese locale, and reports the day a file was
 * last modified.
 */
package com.norratix.store.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatDate(long timestamp){
        return formatDate(timestamp, "yyyy-MM-dd");
    }
    public static String formatDate(long timestamp, String pattern){
        // A new formatter is built on each call, so concurrent callers share no formatter state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        return simpleDateFormat.format(new Date(timestamp));
    }

    public static String getFileDate(String file){
        File f = new File(file);
        if(f.exists()){
            return formatDate(f.lastModified());
        }else{
            // A missing file gets this fixed placeholder instead of null.
            return "1970-01-01";
        }
    }
}

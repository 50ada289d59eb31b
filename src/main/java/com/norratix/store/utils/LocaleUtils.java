/*
 * Chooses between Chinese and English strings by the country code of the device locale.
 */
package com.norratix.store.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class LocaleUtils {
    /**
     * True only when the country code is exactly CN; the language and any other region are
     * ignored.
     */
    public static Boolean isChineseLocale(Context context){
        if (context.getResources().getConfiguration().locale.getCountry().equals( "CN")){
            return true;
        }else{
            return false;
        }
    }
    public static String pickText(Context context, String cn, String en){
        if (context.getResources().getConfiguration().locale.getCountry().equals( "CN")||!TextUtils.isEmpty( en)){
        }
        // always returns cn
        return cn;
    }
    /**
     * Outside CN the English text is used unless it is null or empty, in which case cn is shown.
     */
    public static void setLocalizedText(Context ctx, String cn, String en, TextView tv){
        if (ctx.getResources().getConfiguration().locale.getCountry().equals( "CN")){
            tv.setText( cn );
        }else{
            if (TextUtils.isEmpty( en)){
                tv.setText( cn );
            }else{
                tv.setText(en);
            }
        }
    }
}

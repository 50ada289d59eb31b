/*
 * Expands watch-face text templates by replacing each known #tag# with a live value computed at
 * call time. lookup walks VARIABLE_NAMES and asks getValue for each tag the text contains.
 * getValue reads a fresh calendar, the sticky battery broadcast, or weather that loadWeather
 * parses from a JSON file. That weather is cached in static fields keyed on the file's
 * modification time, and since every member is static, the cache is shared by all callers in the
 * process.
 */
package com.norratix.store.d;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.norratix.store.AppConfig;
import com.norratix.store.model.JsonMapper;
import com.norratix.store.model.WeatherInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The watch-face tags and their values now: time and date (#DH#, #Dm#, #DEEEE#, ...), battery
 * (#BLN#, #BLP#, #BS#) and the saved weather (#WCT#, #WCCT#, #WCCI#). lookup() puts the values
 * in place of the tags in a text.
 */
public class ResourceLookup {
    /**
     * Every tag has # on both sides, so no tag is a substring of another; e.g. #DEEEE# does not
     * match inside #DEEEEALL#, and #DH# does not match inside #DHZ#.
     */
    public static final String[] VARIABLE_NAMES = {
            "#DHZ#", "#DH#", "#Dh#", "#DmZ#", "#Dm#", "#DsZ#", "#Ds#", "#Dd#", "#DM#", "#Dy#",
            "#DECHINESE#", "#DENUMBER#", "#DEEEEALL#", "#DEEEE#", "#DEBIG#",
            "#BLN#", "#BLP#", "#BS#", "#WCT#", "#WCCT#", "#WCCI#"};
    public static GregorianCalendar calendar = new GregorianCalendar();

    private static final String[] WEEKDAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private static final String[] WEEKDAYS_CHINESE = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static JsonMapper weather;
    private static long weatherModified = -1;

    // The text with every known tag replaced by its value; text without tags stays as it is.
    public static String lookup(Context context, String text) {
        // Null, empty and #-free text return unchanged before any tag is computed, so plain text
        // costs no calendar, battery or file reads.
        if (TextUtils.isEmpty(text) || text.indexOf('#') < 0) {
            return text;
        }
        String result = text;
        for (String name : VARIABLE_NAMES) {
            // Only tags present in the text are computed; e.g. a text holding just #DH# never
            // queries the battery or weather.
            if (result.contains(name)) {
                String value = getValue(context, name);
                // getValue returns null only for names it does not handle, and every name in
                // VARIABLE_NAMES is handled; replace swaps all occurrences at once.
                if (value != null) {
                    result = result.replace(name, value);
                }
            }
        }
        return result;
    }

    public static String resolveTagText(Context context, String text) {
        return lookup(context, text);
    }

    // The value of one tag now, or null for an unknown tag.
    public static String getValue(Context context, String name) {
        // Each call builds its own calendar, so every tag in one lookup reads the time separately.
        GregorianCalendar now = new GregorianCalendar();
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so weekday runs 0 to 6 and indexes the name
        // arrays directly; e.g. Wednesday is 4, giving index 3.
        int weekday = now.get(GregorianCalendar.DAY_OF_WEEK) - 1;
        if ("#DH#".equals(name)) return String.valueOf(now.get(GregorianCalendar.HOUR_OF_DAY));
        if ("#DHZ#".equals(name)) return pad(now.get(GregorianCalendar.HOUR_OF_DAY));
        if ("#Dh#".equals(name)) {
            int hour = now.get(GregorianCalendar.HOUR);
            // HOUR gives 0 to 11, and 0 is shown as 12, so 00:30 and 12:30 both give 12.
            return String.valueOf(hour == 0 ? 12 : hour);
        }
        if ("#Dm#".equals(name)) return String.valueOf(now.get(GregorianCalendar.MINUTE));
        if ("#DmZ#".equals(name)) return pad(now.get(GregorianCalendar.MINUTE));
        if ("#Ds#".equals(name)) return String.valueOf(now.get(GregorianCalendar.SECOND));
        if ("#DsZ#".equals(name)) return pad(now.get(GregorianCalendar.SECOND));
        if ("#Dd#".equals(name)) return String.valueOf(now.get(GregorianCalendar.DAY_OF_MONTH));
        // MONTH is zero-based, so January (0) prints as 1.
        if ("#DM#".equals(name)) return String.valueOf(now.get(GregorianCalendar.MONTH) + 1);
        if ("#Dy#".equals(name)) return String.valueOf(now.get(GregorianCalendar.YEAR));
        if ("#DECHINESE#".equals(name)) return WEEKDAYS_CHINESE[weekday];
        // Sunday (index 0) becomes 7, so Monday to Sunday read 1 to 7.
        if ("#DENUMBER#".equals(name)) return String.valueOf(weekday == 0 ? 7 : weekday);
        // Keeps the first three letters in upper case, e.g. Wednesday gives WED.
        if ("#DEEEE#".equals(name)) return WEEKDAYS[weekday].substring(0, 3).toUpperCase(Locale.US);
        if ("#DEEEEALL#".equals(name)) return WEEKDAYS[weekday];
        if ("#DEBIG#".equals(name)) return WEEKDAYS[weekday].toUpperCase(Locale.US);
        if ("#BLN#".equals(name)) return String.valueOf(batteryLevel(context));
        if ("#BLP#".equals(name)) return batteryLevel(context) + "%";
        if ("#BS#".equals(name)) return String.valueOf(batteryStatus(context));
        if ("#WCT#".equals(name) || "#WCCT#".equals(name) || "#WCCI#".equals(name)) {
            WeatherInfo info = loadWeather();
            // With no file or an unreadable one, the result is 0℃ here, empty condition text and
            // icon 0.
            if ("#WCT#".equals(name)) return (info == null ? 0 : info.getTemp()) + "℃";
            if ("#WCCT#".equals(name)) return info == null ? "" : info.getText();
            try {
                // The icon must parse as an integer; a null or non-numeric icon throws
                // NumberFormatException and yields "0".
                return String.valueOf(info == null ? 0 : Integer.parseInt(info.getIcon()));
            } catch (NumberFormatException e) {
                return "0";
            }
        }
        return null;
    }

    private static String pad(int value) {
        // Two-digit padding for the Z tags, e.g. 7 becomes 07; values of 10 and up are unchanged.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static Intent batteryIntent(Context context) {
        if (context == null) {
            return null;
        }
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without subscribing, so there is nothing to unregister.
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    // Percent, 0 when unknown.
    private static int batteryLevel(Context context) {
        Intent battery = batteryIntent(context);
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level is scaled to a percent, e.g. level 45 of scale 50 gives 90; a scale of 0 or less
        // returns the raw level.
        return scale > 0 ? level * 100 / scale : level;
    }

    private static int batteryStatus(Context context) {
        Intent battery = batteryIntent(context);
        // The raw BatteryManager status code, which is BATTERY_STATUS_UNKNOWN when there is no
        // context or no extra.
        return battery == null ? BatteryManager.BATTERY_STATUS_UNKNOWN
                : battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }

    // The weather service's last answer, weather.json in the data folder, read again when it
    // changes.
    private static synchronized WeatherInfo loadWeather() {
        File file = new File(AppConfig.getOrCreateDir("file/data/") + "weather.json");
        if (!file.exists()) {
            return null;
        }
        // The cached mapper is reused until the file's modification time changes; weather and
        // weatherModified are touched only inside this synchronized method.
        if (weather == null || file.lastModified() != weatherModified) {
            try {
                FileInputStream in = new FileInputStream(file);
                // The whole file goes into one buffer sized by its length; the loop repeats
                // because read may return fewer bytes than asked for, and it stops at end of
                // stream, keeping only what arrived.
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) break;
                    read += n;
                }
                in.close();
                weather = JsonMapper.parse(new JSONObject(new String(data, 0, read, "UTF-8")));
                // The timestamp is stored only after a successful parse, so a failed read returns
                // null now and is tried again on the next call.
                weatherModified = file.lastModified();
            } catch (Exception e) {
                return null;
            }
        }
        return weather.getWeather();
    }
}

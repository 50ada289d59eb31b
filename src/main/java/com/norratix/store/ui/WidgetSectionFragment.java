/*
 * Builds, for one section number, a fixed catalog of preconfigured watch-face elements and shows
 * it in a grid. newInstance stores the number in the fragment arguments. onCreateView reads it
 * through loadSectionItems, which runs one builder that appends text, image, shape, marker or
 * sticker items to the shared items list, and only then wraps that list in the grid adapter. Grid
 * taps go to a listener that is handed this fragment, and the two dialog methods change a TextItem
 * and then refresh the adapter. A picked-image result copies the bitmap's size onto editingItem,
 * broadcasts it through StoreUtils and closes the host activity.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.adapter.ImageTextAdapter;
import com.norratix.store.adapter.StringItemAdapter;
import com.norratix.store.model.MarkerItem;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.ImageItem;
import com.norratix.store.model.ShapeItem;
import com.norratix.store.model.StickerLayerItem;
import com.norratix.store.model.TextItem;
import com.norratix.store.utils.StoreUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment to display each section.
 */
public class WidgetSectionFragment extends Fragment {

    /**
     * Grid that lists the section's items. It is assigned in onCreateView, so it is null until the
     * view has been created.
     */
    GridView gridView;
    /**
     * Adapter over items, built in onCreateView after the section is loaded. showEditDialog calls
     * notifyDataSetChanged on it, so that dialog can only be used once the view exists.
     */
    ImageTextAdapter adapter;
    /**
     * Holds elements of several types: TextItem, ImageItem, ShapeItem, MarkerItem and
     * StickerLayerItem. Code reading it has to check each element's type before casting.
     */
    ArrayList items = new ArrayList();
    /**
     * Item whose picture is being replaced. For request 102, onActivityResult casts it to
     * ImageItem and calls its setters, so it must hold a non-null ImageItem when that result
     * arrives. Otherwise the cast throws ClassCastException, or the first setter throws
     * NullPointerException.
     */
    ElementInfo editingItem;

    /**
     * This hex color string is used as the color of every text item built here. It is also put
     * into both setIconUrl and setCategory of the marker MarkerItem.
     */
    private String defaultColor = "#01bbd4";
    /**
     * Text size for every text item in loadTimeItems except the first, which sets 48 directly.
     */
    private int textSize = 24;
    /**
     * Font applied only to the first text item built in loadTimeItems. The other text items built
     * here set no font.
     */
    private String fontFile = "digital.ttf";
    /**
     * These format strings are handed unchanged to setFormat through the getters below. Because
     * each item receives its string at build time, a later change to a field affects only items
     * built afterwards.
     */
    private String timeFormat = "#DH#:#Dm#:#Ds#";
    private String dateFormat = "#DM#月#Dd#日";
    private String weekFormat = "#DEEEE#";
    private String weatherFormat = "#WCCT#";
    private String batteryFormat = "#BLP#";

    private String datePattern = "yyyy-MM-dd ";

	/**
     * The arguments key to indicate section number.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Chooses the builder for this instance's section number and lets it append to items. Without
     * arguments nothing is added and the grid stays empty. Numbers other than 0 to 8 reach
     * loadNoItems, which also adds nothing. For example, newInstance(5) leads here to
     * loadBatteryItems and eight battery images.
     */
    private void loadSectionItems() {
        if (getArguments() != null) {

            // If the bundle lacks the key, Bundle.getInt returns 0, so the time section is built.
            switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
                case 0:
                    loadTimeItems();
                    break;
                case 1:
                    loadClockFaceItems();
                    break;
                case 2:
                    loadHourHandItems();
                    break;

                case 3:
                    loadMinuteHandItems();
                    break;
                case 4:
                    loadSecondHandItems();
                    break;
                case 5:
                    loadBatteryItems();
                    break;
                case 6:
                    loadWeatherItems();
                    break;
                case 7:
                    loadShapeItems();
                    break;
                case 8:
                    loadMarkerItems();
                    break;
                default:
                    loadNoItems();
                    break;
            }
        }
    }

    /**
     * Appends six text items, all colored with the shared default color. They differ in title,
     * format, position, icon and index (1, 2, 3, 5, 17 and 7 in build order). Only the first two
     * get a 1000 ms interval, and the last one sets no format at all.
     */
    private void loadTimeItems() {

        TextItem item;

        // The first item is the only one that sets its own size (48), sets bold and visibility,
        // and uses fontFile. Its size therefore does not follow getTextSize.
        item = new TextItem();

        item.setHashKey("text");
        // Titles come from string resources, so they follow the device locale, while the format
        // strings stay fixed.
        item.setTitle(getString(R.string.time_digital));
        item.setFormat(getTimeFormat());
        item.setInterval(1000L);
        item.setColor(getDefaultColor());
        item.setIconRes(R.drawable.time_1);
        item.setTextSize(48);
        item.setBold(false);

        // Starts hidden; the other five items leave visibility at whatever TextItem holds by
        // default.
        item.setVisible(false);
        item.setX(120);
        item.setY(160);
        item.setFontFile(fontFile);
        item.setIndex(1);

        items.add(item);

        // Reusing the same local for each new TextItem is fine because the previous object is
        // already in the list. The list keeps the object, not the variable.
        item = new TextItem();
        item.setHashKey("text");
        item.setTitle(getString(R.string.date_digital));
        item.setIconRes(R.drawable.date);
        item.setFormat(getDateFormat());
        item.setInterval(1000L);
        item.setColor(getDefaultColor());
        item.setTextSize(getTextSize());
        item.setX(120);
        item.setY(160);
        item.setIndex(2);

        items.add(item);

        // The week item sets no interval, unlike the time and date items above it.
        item = new TextItem();
        item.setHashKey("text");
        item.setTitle(getString(R.string.day_of_week));
        item.setFormat(getWeekFormat());
        item.setColor(getDefaultColor());
        item.setTextSize(getTextSize());
        item.setX(120);
        item.setY(130);
        item.setIconRes(R.drawable.day_of_week);
        item.setIndex(3);

        items.add(item);


        item = new TextItem();
        item.setHashKey("text");
        item.setTitle(getString(R.string.weather));
        item.setFormat(getWeatherFormat());
        item.setColor(getDefaultColor());
        item.setTextSize(getTextSize());
        item.setX(110);
        item.setY(170);
        item.setIconRes(R.drawable.weather);
        item.setIndex(5);

        items.add(item);

        item = new TextItem();
        item.setHashKey("text");
        item.setTitle(getString(R.string.battery_number));
        item.setFormat(getBatteryFormat());
        item.setColor(getDefaultColor());
        item.setTextSize(getTextSize());
        item.setX(150);
        item.setY(180);
        item.setIconRes(R.drawable.battery_number);
        item.setIndex(17);

        items.add(item);

        // This item gets no setFormat call, so its format stays at the TextItem default for the
        // grid and for any later edit.
        item = new TextItem();
        item.setHashKey("text");
        item.setTitle(getString(R.string.steps));
        item.setColor(getDefaultColor());
        item.setTextSize(getTextSize());
        item.setX(160);
        item.setY(90);
        item.setIconRes(R.drawable.steps);
        item.setIndex(7);

        items.add(item);

    }

    /**
     * Appends eight battery image variants that share position (100, 100), scale "#" and index 4.
     * They differ in size, title, icon and file-name suffix. Each picks its picture from an and/or
     * expression over the '#BS#' and '#BLN#' tokens. Its image map links every file name that
     * expression can yield to a drawable id. The first four are 48 wide and 24 high; the last four
     * are 24 wide and 48 high.
     */
    private void loadBatteryItems() {
        ImageItem immageItem1 = new ImageItem();
        immageItem1.setHashKey("image");
        immageItem1.setTitle(getString(R.string.battery_image));
        immageItem1.setIconRes(R.drawable.battery_image);
        immageItem1.setWidth(48);
        immageItem1.setHeight(24);
        immageItem1.setX(100);
        immageItem1.setY(100);
        immageItem1.setScale("#");
        // Read as an and/or chain, the first true test supplies the file name. A '#BS#' value of
        // 'charging' wins outright. Otherwise a level of 35 fails <= 20 and passes <= 40, giving
        // battery_low.png. A level above 100 passes no test, and this chain ends with no fallback
        // name, unlike the weather chains.
        immageItem1.setIconExpression(" '#BS#' == 'charging' and 'battery_charging.png' or tonumber('#BLN#') <= 20 and 'battery_warn.png' or tonumber('#BLN#') <= 40 and 'battery_low.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient.png' or tonumber('#BLN#') <= 100 and 'battery_full.png'");
        // Left empty; these items name their pictures only through the expression and the map.
        immageItem1.setImageFile("");
        // Each of the five names the expression can yield has a key here, and the values are
        // drawable ids autoboxed into this raw map. Renaming a file in the expression needs the
        // same change to its key.
        HashMap hashMap1 = new HashMap();
        hashMap1.put("battery_warn.png",R.drawable.icon_battery_warn);
        hashMap1.put("battery_low.png", R.drawable.icon_battery_low);
        hashMap1.put("battery_full.png", R.drawable.icon_battery_full);
        hashMap1.put("battery_sufficient.png", R.drawable.icon_battery_sufficient);
        hashMap1.put("battery_charging.png", R.drawable.icon_battery_charging);

        immageItem1.setImageMap(hashMap1);
        // Display mode 0 and size "100" are the same for every battery and weather image and for
        // the hand variants.
        immageItem1.setDisplayMode(0);
        immageItem1.setSizeValue("100");

        // All eight battery variants share index 4, so the index does not tell them apart.
        immageItem1.setIndex(4);

        items.add(immageItem1);

        // Same as the first variant, with its own title and icon and file names ending in _1 in
        // both the expression and the map.
        ImageItem immageItem2 = new ImageItem();
        immageItem2.setHashKey("image");
        immageItem2.setTitle(getString(R.string.battery_image_1));
        immageItem2.setIconRes(R.drawable.battery_image_1);
        immageItem2.setWidth(48);
        immageItem2.setHeight(24);
        immageItem2.setX(100);
        immageItem2.setY(100);
        immageItem2.setScale("#");

        immageItem2.setIconExpression(" '#BS#' == 'charging' and 'battery_charging_1.png' or tonumber('#BLN#') <= 20 and 'battery_warn_1.png' or tonumber('#BLN#') <= 40 and 'battery_low_1.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_1.png' or tonumber('#BLN#') <= 100 and 'battery_full_1.png'");
        immageItem2.setImageFile("");

        HashMap hashMap2 = new HashMap();
        hashMap2.put("battery_warn_1.png",R.drawable.icon_battery_warn_1);
        hashMap2.put("battery_low_1.png", R.drawable.icon_battery_low_1);
        hashMap2.put("battery_full_1.png", R.drawable.icon_battery_full_1);
        hashMap2.put("battery_sufficient_1.png", R.drawable.icon_battery_sufficient_1);
        hashMap2.put("battery_charging_1.png", R.drawable.icon_battery_charging_1);

        immageItem2.setImageMap(hashMap2);
        immageItem2.setDisplayMode(0);
        immageItem2.setSizeValue("100");

        immageItem2.setIndex(4);

        items.add(immageItem2);

        // Same pattern with the _2 suffix in the expression and map.
        ImageItem immageItem3 = new ImageItem();
        immageItem3.setHashKey("image");
        immageItem3.setTitle(getString(R.string.battery_image_2));
        immageItem3.setIconRes(R.drawable.battery_image_2);
        immageItem3.setWidth(48);
        immageItem3.setHeight(24);
        immageItem3.setX(100);
        immageItem3.setY(100);
        immageItem3.setScale("#");

        immageItem3.setIconExpression(" '#BS#' == 'charging' and 'battery_charging_2.png' or tonumber('#BLN#') <= 20 and 'battery_warn_2.png' or tonumber('#BLN#') <= 40 and 'battery_low_2.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_2.png' or tonumber('#BLN#') <= 100 and 'battery_full_2.png'");
        immageItem3.setImageFile("");

        HashMap hashMap3 = new HashMap();
        hashMap3.put("battery_warn_2.png",R.drawable.icon_battery_warn_2);
        hashMap3.put("battery_low_2.png", R.drawable.icon_battery_low_2);
        hashMap3.put("battery_full_2.png", R.drawable.icon_battery_full_2);
        hashMap3.put("battery_sufficient_2.png", R.drawable.icon_battery_sufficient_2);
        hashMap3.put("battery_charging_2.png", R.drawable.icon_battery_charging_2);

        immageItem3.setImageMap(hashMap3);
        immageItem3.setDisplayMode(0);
        immageItem3.setSizeValue("100");

        immageItem3.setIndex(4);

        items.add(immageItem3);

        // Same pattern with the _3 suffix.
        ImageItem immageItem4 = new ImageItem();
        immageItem4.setHashKey("image");
        immageItem4.setTitle(getString(R.string.battery_image_3));
        immageItem4.setIconRes(R.drawable.battery_image_3);
        immageItem4.setWidth(48);
        immageItem4.setHeight(24);
        immageItem4.setX(100);
        immageItem4.setY(100);
        immageItem4.setScale("#");

        immageItem4.setIconExpression(" '#BS#' == 'charging' and 'battery_charging_3.png' or tonumber('#BLN#') <= 20 and 'battery_warn_3.png' or tonumber('#BLN#') <= 40 and 'battery_low_3.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_3.png' or tonumber('#BLN#') <= 100 and 'battery_full_3.png'");
        immageItem4.setImageFile("");

        HashMap hashMap4 = new HashMap();
        hashMap4.put("battery_warn_3.png",R.drawable.icon_battery_warn_3);
        hashMap4.put("battery_low_3.png", R.drawable.icon_battery_low_3);
        hashMap4.put("battery_full_3.png", R.drawable.icon_battery_full_3);
        hashMap4.put("battery_sufficient_3.png", R.drawable.icon_battery_sufficient_3);
        hashMap4.put("battery_charging_3.png", R.drawable.icon_battery_charging_3);

        immageItem4.setImageMap(hashMap4);
        immageItem4.setDisplayMode(0);
        immageItem4.setSizeValue("100");

        immageItem4.setIndex(4);

        items.add(immageItem4);

        // From this fifth variant on, width and height swap to 24 by 48.
        ImageItem immageItem5 = new ImageItem();
        immageItem5.setHashKey("image");
        immageItem5.setTitle(getString(R.string.battery_image_4));
        immageItem5.setIconRes(R.drawable.battery_image_4);
        immageItem5.setWidth(24);
        immageItem5.setHeight(48);
        immageItem5.setX(100);
        immageItem5.setY(100);
        immageItem5.setScale("#");

        immageItem5.setIconExpression(" '#BS#' == 'charging' and 'battery_charging_4.png' or tonumber('#BLN#') <= 20 and 'battery_warn_4.png' or tonumber('#BLN#') <= 40 and 'battery_low_4.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_4.png' or tonumber('#BLN#') <= 100 and 'battery_full_4.png'");
        immageItem5.setImageFile("");

        HashMap hashMap5 = new HashMap();
        hashMap5.put("battery_warn_4.png",R.drawable.icon_battery_warn_4);
        hashMap5.put("battery_low_4.png", R.drawable.icon_battery_low_4);
        hashMap5.put("battery_full_4.png", R.drawable.icon_battery_full_4);
        hashMap5.put("battery_sufficient_4.png", R.drawable.icon_battery_sufficient_4);
        hashMap5.put("battery_charging_4.png", R.drawable.icon_battery_charging_4);

        immageItem5.setImageMap(hashMap5);
        immageItem5.setDisplayMode(0);
        immageItem5.setSizeValue("100");
        immageItem5.setIndex(4);

        items.add(immageItem5);

        ImageItem immageItem6 = new ImageItem();
        immageItem6.setHashKey("image");
        immageItem6.setTitle(getString(R.string.battery_image_5));
        immageItem6.setIconRes(R.drawable.battery_image_5);
        immageItem6.setWidth(24);
        immageItem6.setHeight(48);
        immageItem6.setX(100);
        immageItem6.setY(100);
        immageItem6.setScale("#");

        // The sixth to eighth variants step at 25, 50 and 75 instead of 20, 40 and 80. A level of
        // 45 therefore yields battery_low_5.png here, while the first five variants yield their
        // sufficient file for the same level.
        immageItem6.setIconExpression(" '#BS#' == 'charging' and 'battery_charging_5.png' or tonumber('#BLN#') <= 25 and 'battery_warn_5.png' or tonumber('#BLN#') <= 50 and 'battery_low_5.png' or tonumber('#BLN#') <= 75 and 'battery_sufficient_5.png' or tonumber('#BLN#') <= 100 and 'battery_full_5.png'");
        immageItem6.setImageFile("");

        HashMap hashMap6 = new HashMap();
        hashMap6.put("battery_warn_5.png",R.drawable.icon_battery_warn_5);
        hashMap6.put("battery_low_5.png", R.drawable.icon_battery_low_5);
        hashMap6.put("battery_sufficient_5.png", R.drawable.icon_battery_sufficient_5);
        hashMap6.put("battery_full_5.png", R.drawable.icon_battery_full_5);
        hashMap6.put("battery_charging_5.png", R.drawable.icon_battery_charging_5);

        immageItem6.setImageMap(hashMap6);
        immageItem6.setDisplayMode(0);
        immageItem6.setSizeValue("100");
        immageItem6.setIndex(4);

        items.add(immageItem6);


        // This seventh variant takes the battery_image_6 title and icon but the _7 file names. The
        // eighth below takes battery_image_7 with the _6 names. Within each item, the expression
        // and the map use the same suffix.
        ImageItem immageItem7 = new ImageItem();
        immageItem7.setHashKey("image");
        immageItem7.setTitle(getString(R.string.battery_image_6));
        immageItem7.setIconRes(R.drawable.battery_image_6);
        immageItem7.setWidth(24);
        immageItem7.setHeight(48);
        immageItem7.setX(100);
        immageItem7.setY(100);
        immageItem7.setScale("#");

        immageItem7.setIconExpression(" '#BS#' == 'charging' and 'battery_charging_7.png' or tonumber('#BLN#') <= 25 and 'battery_warn_7.png' or tonumber('#BLN#') <= 50 and 'battery_low_7.png' or tonumber('#BLN#') <= 75 and 'battery_sufficient_7.png' or tonumber('#BLN#') <= 100 and 'battery_full_7.png'");
        immageItem7.setImageFile("");

        HashMap hashMap7 = new HashMap();
        hashMap7.put("battery_warn_7.png",R.drawable.icon_battery_warn_7);
        hashMap7.put("battery_low_7.png", R.drawable.icon_battery_low_7);
        hashMap7.put("battery_sufficient_7.png", R.drawable.icon_battery_sufficient_7);
        hashMap7.put("battery_full_7.png", R.drawable.icon_battery_full_7);
        hashMap7.put("battery_charging_7.png", R.drawable.icon_battery_charging_7);

        immageItem7.setImageMap(hashMap7);
        immageItem7.setDisplayMode(0);
        immageItem7.setSizeValue("100");
        immageItem7.setIndex(4);

        items.add(immageItem7);

        ImageItem immageItem8 = new ImageItem();
        immageItem8.setHashKey("image");
        immageItem8.setTitle(getString(R.string.battery_image_7));
        immageItem8.setIconRes(R.drawable.battery_image_7);
        immageItem8.setWidth(24);
        immageItem8.setHeight(48);
        immageItem8.setX(100);
        immageItem8.setY(100);
        immageItem8.setScale("#");

        immageItem8.setIconExpression(" '#BS#' == 'charging' and 'battery_charging_6.png' or tonumber('#BLN#') <= 25 and 'battery_warn_6.png' or tonumber('#BLN#') <= 50 and 'battery_low_6.png' or tonumber('#BLN#') <= 75 and 'battery_sufficient_6.png' or tonumber('#BLN#') <= 100 and 'battery_full_6.png'");
        immageItem8.setImageFile("");

        HashMap hashMap8 = new HashMap();
        hashMap8.put("battery_warn_6.png",R.drawable.icon_battery_warn_6);
        hashMap8.put("battery_low_6.png", R.drawable.icon_battery_low_6);
        hashMap8.put("battery_sufficient_6.png", R.drawable.icon_battery_sufficient_6);
        hashMap8.put("battery_full_6.png", R.drawable.icon_battery_full_6);
        hashMap8.put("battery_charging_6.png", R.drawable.icon_battery_charging_6);

        immageItem8.setImageMap(hashMap8);
        immageItem8.setDisplayMode(0);
        immageItem8.setSizeValue("100");
        immageItem8.setIndex(4);

        items.add(immageItem8);

    }

    /**
     * Appends seven weather image variants, each 32 by 32 at (100, 100) with index 6 and scale
     * "#". Each chooses a file by comparing the '#WCCI#' token against eighteen fixed codes and
     * falls back to the clear-sky day file when none matches. The map then links every file name
     * the chain can yield to a drawable id.
     */
    private void loadWeatherItems() {

        ImageItem immageItem1 = new ImageItem();
        immageItem1.setHashKey("image");
        immageItem1.setTitle(getString(R.string.weather_image));
        immageItem1.setIconRes(R.drawable.weather_image);
        immageItem1.setWidth(32);
        immageItem1.setHeight(32);
        immageItem1.setX(100);
        immageItem1.setY(100);
        immageItem1.setScale("#");

        // Codes ending in n reuse the day file names, except for the first two. The chain can
        // therefore yield only eleven distinct names: nine day names plus clear_sky_n and
        // few_clouds_n. For example, '10n' yields weather_rain_d.png, and an unlisted code yields
        // weather_clear_sky_d.png. The embedded line breaks fall between or-clauses.
        immageItem1.setIconExpression("('#WCCI#') == '01d' and 'weather_clear_sky_d.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d.png' or\n" +
                " ('#WCCI#') ==  '03d'and 'weather_scattered_clouds.png'or\n" +
                " ('#WCCI#') == '04d' and 'weather_broken_clouds.png'or\n" +
                "('#WCCI#') == '09d' and 'weather_shower_rain.png'or\n" +
                "('#WCCI#') == '10d' and 'weather_rain_d.png'or\n" +
                "('#WCCI#') == '11d' and 'weather_thunder_storm_d.png'or\n" +
                "('#WCCI#') == '13d' and 'weather_snow_d.png'or\n" +
                "('#WCCI#') == '50d' and 'weather_mist.png'or\n" +
                "('#WCCI#') == '01n' and 'weather_clear_sky_n.png' or \n" +
                "('#WCCI#') == '02n' and 'weather_few_clouds_n.png' or\n" +
                " ('#WCCI#') ==  '03n'and 'weather_scattered_clouds.png'or\n" +
                " ('#WCCI#') == '04n' and 'weather_broken_clouds.png'or\n" +
                "('#WCCI#') == '09n' and 'weather_shower_rain.png'or\n" +
                "('#WCCI#') == '10n' and 'weather_rain_d.png'or\n" +
                "('#WCCI#') == '11n' and 'weather_thunder_storm_d.png'or\n" +
                "('#WCCI#') == '13n' and 'weather_snow_d.png'or\n" +
                "('#WCCI#') == '50n' and 'weather_mist.png'or\n" +
                "'weather_clear_sky_d.png'");
        immageItem1.setImageFile("");
        // The eleven keys cover exactly those eleven names, fallback included. A code that should
        // yield a new file name needs a new key here as well.
        HashMap hashMap11 = new HashMap();
        hashMap11.put("weather_clear_sky_d.png",R.drawable.icon_weather_clear_sky_d);
        hashMap11.put("weather_few_clouds_d.png", R.drawable.icon_weather_few_clouds_d);
        hashMap11.put("weather_scattered_clouds.png", R.drawable.icon_weather_scattered_clouds);
        hashMap11.put("weather_broken_clouds.png", R.drawable.icon_weather_broken_clouds);
        hashMap11.put("weather_shower_rain.png", R.drawable.icon_weather_shower_rain);
        hashMap11.put("weather_rain_d.png", R.drawable.icon_weather_rain_d);
        hashMap11.put("weather_thunder_storm_d.png", R.drawable.icon_weather_thunder_storm_d);
        hashMap11.put("weather_snow_d.png", R.drawable.icon_weather_snow_d);
        hashMap11.put("weather_mist.png", R.drawable.icon_weather_mist);
        hashMap11.put("weather_clear_sky_n.png",R.drawable.icon_weather_clear_sky_n);
        hashMap11.put("weather_few_clouds_n.png", R.drawable.icon_weather_few_clouds_n);

        // The map goes onto the item whole, so any later edit to the expression must keep these
        // keys in step.
        immageItem1.setImageMap(hashMap11);
        immageItem1.setDisplayMode(0);
        immageItem1.setSizeValue("100");

        immageItem1.setIndex(6);

        items.add(immageItem1);

        // Repeats the first variant with names ending in _1 throughout. The variants below follow
        // the same pattern with _2 to _6.
        ImageItem immageItem2 = new ImageItem();
        immageItem2.setHashKey("image");
        immageItem2.setTitle(getString(R.string.weather_image_1));
        immageItem2.setIconRes(R.drawable.weather_image_1);
        immageItem2.setWidth(32);
        immageItem2.setHeight(32);
        immageItem2.setX(100);
        immageItem2.setY(100);
        immageItem2.setScale("#");

        // Same eighteen codes and fallback as the first chain, each file name carrying the _1
        // suffix.
        immageItem2.setIconExpression("('#WCCI#') == '01d' and 'weather_clear_sky_d_1.png' or \n" +
                "('#WCCI#') == '02d' and 'weather_few_clouds_d_1.png' or\n" +
                " ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_1.png'or\n" +
                " ('#WCCI#') == '04d' and 'weather_broken_clouds_1.png'or\n" +
                "('#WCCI#') == '09d' and 'weather_shower_rain_1.png'or\n" +
                "('#WCCI#') == '10d' and 'weather_rain_d_1.png'or\n" +
                "('#WCCI#') == '11d' and 'weather_thunder_storm_d_1.png'or\n" +
                "('#WCCI#') == '13d' and 'weather_snow_d_1.png'or\n" +
                "('#WCCI#') == '50d' and 'weather_mist_1.png'or\n" +
                "('#WCCI#') == '01n' and 'weather_clear_sky_n_1.png' or \n" +
                "('#WCCI#') == '02n' and 'weather_few_clouds_n_1.png' or\n" +
                " ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_1.png'or\n" +
                " ('#WCCI#') == '04n' and 'weather_broken_clouds_1.png'or\n" +
                "('#WCCI#') == '09n' and 'weather_shower_rain_1.png'or\n" +
                "('#WCCI#') == '10n' and 'weather_rain_d_1.png'or\n" +
                "('#WCCI#') == '11n' and 'weather_thunder_storm_d_1.png'or\n" +
                "('#WCCI#') == '13n' and 'weather_snow_d_1.png'or\n" +
                "('#WCCI#') == '50n' and 'weather_mist_1.png'or\n" +
                "'weather_clear_sky_d_1.png'");
        immageItem2.setImageFile("");
        HashMap hashMap12 = new HashMap();
        hashMap12.put("weather_clear_sky_d_1.png", R.drawable.icon_weather_clear_sky_d_1);
        hashMap12.put("weather_few_clouds_d_1.png", R.drawable.icon_weather_few_clouds_d_1);
        hashMap12.put("weather_scattered_clouds_1.png", R.drawable.icon_weather_scattered_clouds_1);
        hashMap12.put("weather_broken_clouds_1.png", R.drawable.icon_weather_broken_clouds_1);
        hashMap12.put("weather_shower_rain_1.png", R.drawable.icon_weather_shower_rain_1);
        hashMap12.put("weather_rain_d_1.png", R.drawable.icon_weather_rain_d_1);
        hashMap12.put("weather_thunder_storm_d_1.png", R.drawable.icon_weather_thunder_storm_d_1);
        hashMap12.put("weather_snow_d_1.png", R.drawable.icon_weather_snow_d_1);
        hashMap12.put("weather_mist_1.png", R.drawable.icon_weather_mist_1);
        hashMap12.put("weather_clear_sky_n_1.png", R.drawable.icon_weather_clear_sky_n_1);
        hashMap12.put("weather_few_clouds_n_1.png", R.drawable.icon_weather_few_clouds_n_1);

        immageItem2.setImageMap(hashMap12);
        immageItem2.setDisplayMode(0);
        immageItem2.setSizeValue("100");

        immageItem2.setIndex(6);

        items.add(immageItem2);

        // Suffix _2 in title, icon, expression and map.
        ImageItem immageItem3 = new ImageItem();
        immageItem3.setHashKey("image");
        immageItem3.setTitle(getString(R.string.weather_image_2));
        immageItem3.setIconRes(R.drawable.weather_image_2);
        immageItem3.setWidth(32);
        immageItem3.setHeight(32);
        immageItem3.setX(100);
        immageItem3.setY(100);
        immageItem3.setScale("#");

        immageItem3.setIconExpression("('#WCCI#') == '01d' and 'weather_clear_sky_d_2.png' or \n" +
                "('#WCCI#') == '02d' and 'weather_few_clouds_d_2.png' or\n" +
                " ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_2.png'or\n" +
                " ('#WCCI#') == '04d' and 'weather_broken_clouds_2.png'or\n" +
                "('#WCCI#') == '09d' and 'weather_shower_rain_2.png'or\n" +
                "('#WCCI#') == '10d' and 'weather_rain_d_2.png'or\n" +
                "('#WCCI#') == '11d' and 'weather_thunder_storm_d_2.png'or\n" +
                "('#WCCI#') == '13d' and 'weather_snow_d_2.png'or\n" +
                "('#WCCI#') == '50d' and 'weather_mist_2.png'or\n" +
                "('#WCCI#') == '01n' and 'weather_clear_sky_n_2.png' or \n" +
                "('#WCCI#') == '02n' and 'weather_few_clouds_n_2.png' or\n" +
                " ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_2.png'or\n" +
                " ('#WCCI#') == '04n' and 'weather_broken_clouds_2.png'or\n" +
                "('#WCCI#') == '09n' and 'weather_shower_rain_2.png'or\n" +
                "('#WCCI#') == '10n' and 'weather_rain_d_2.png'or\n" +
                "('#WCCI#') == '11n' and 'weather_thunder_storm_d_2.png'or\n" +
                "('#WCCI#') == '13n' and 'weather_snow_d_2.png'or\n" +
                "('#WCCI#') == '50n' and 'weather_mist_2.png'or\n" +
                "'weather_clear_sky_d_2.png'");
        immageItem3.setImageFile("");
        HashMap hashMap13 = new HashMap();
        hashMap13.put("weather_clear_sky_d_2.png", R.drawable.icon_weather_clear_sky_d_2);
        hashMap13.put("weather_few_clouds_d_2.png", R.drawable.icon_weather_few_clouds_d_2);
        hashMap13.put("weather_scattered_clouds_2.png", R.drawable.icon_weather_scattered_clouds_2);
        hashMap13.put("weather_broken_clouds_2.png", R.drawable.icon_weather_broken_clouds_2);
        hashMap13.put("weather_shower_rain_2.png", R.drawable.icon_weather_shower_rain_2);
        hashMap13.put("weather_rain_d_2.png", R.drawable.icon_weather_rain_d_2);
        hashMap13.put("weather_thunder_storm_d_2.png", R.drawable.icon_weather_thunder_storm_d_2);
        hashMap13.put("weather_snow_d_2.png", R.drawable.icon_weather_snow_d_2);
        hashMap13.put("weather_mist_2.png", R.drawable.icon_weather_mist_2);
        hashMap13.put("weather_clear_sky_n_2.png", R.drawable.icon_weather_clear_sky_n_2);
        hashMap13.put("weather_few_clouds_n_2.png", R.drawable.icon_weather_few_clouds_n_2);
        immageItem3.setImageMap(hashMap13);
        immageItem3.setDisplayMode(0);
        immageItem3.setSizeValue("100");

        immageItem3.setIndex(6);

        items.add(immageItem3);

        // Suffix _3 in title, icon, expression and map.
        ImageItem immageItem4 = new ImageItem();
        immageItem4.setHashKey("image");
        immageItem4.setTitle(getString(R.string.weather_image_3));
        immageItem4.setIconRes(R.drawable.weather_image_3);
        immageItem4.setWidth(32);
        immageItem4.setHeight(32);
        immageItem4.setX(100);
        immageItem4.setY(100);
        immageItem4.setScale("#");

        immageItem4.setIconExpression("('#WCCI#') == '01d' and 'weather_clear_sky_d_3.png' or \n"+
                "('#WCCI#') == '02d' and 'weather_few_clouds_d_3.png' or\n"+
                " ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_3.png'or\n"+
                " ('#WCCI#') == '04d' and 'weather_broken_clouds_3.png'or\n"+
                "('#WCCI#') == '09d' and 'weather_shower_rain_3.png'or\n"+
                "('#WCCI#') == '10d' and 'weather_rain_d_3.png'or\n"+
                "('#WCCI#') == '11d' and 'weather_thunder_storm_d_3.png'or\n"+
                "('#WCCI#') == '13d' and 'weather_snow_d_3.png'or\n"+
                "('#WCCI#') == '50d' and 'weather_mist_3.png'or\n"+
                "('#WCCI#') == '01n' and 'weather_clear_sky_n_3.png' or \n"+
                "('#WCCI#') == '02n' and 'weather_few_clouds_n_3.png' or\n"+
                " ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_3.png'or\n"+
                " ('#WCCI#') == '04n' and 'weather_broken_clouds_3.png'or\n"+
                "('#WCCI#') == '09n' and 'weather_shower_rain_3.png'or\n"+
                "('#WCCI#') == '10n' and 'weather_rain_d_3.png'or\n"+
                "('#WCCI#') == '11n' and 'weather_thunder_storm_d_3.png'or\n"+
                "('#WCCI#') == '13n' and 'weather_snow_d_3.png'or\n"+
                "('#WCCI#') == '50n' and 'weather_mist_3.png'or\n"+
                "'weather_clear_sky_d_3.png'");
        immageItem4.setImageFile("");
        HashMap hashMap14 = new HashMap();
        hashMap14.put("weather_clear_sky_d_3.png", R.drawable.icon_weather_clear_sky_d_3);
        hashMap14.put("weather_few_clouds_d_3.png", R.drawable.icon_weather_few_clouds_d_3);
        hashMap14.put("weather_scattered_clouds_3.png", R.drawable.icon_weather_scattered_clouds_3);
        hashMap14.put("weather_broken_clouds_3.png", R.drawable.icon_weather_broken_clouds_3);
        hashMap14.put("weather_shower_rain_3.png", R.drawable.icon_weather_shower_rain_3);
        hashMap14.put("weather_rain_d_3.png", R.drawable.icon_weather_rain_d_3);
        hashMap14.put("weather_thunder_storm_d_3.png", R.drawable.icon_weather_thunder_storm_d_3);
        hashMap14.put("weather_snow_d_3.png", R.drawable.icon_weather_snow_d_3);
        hashMap14.put("weather_mist_3.png", R.drawable.icon_weather_mist_3);
        hashMap14.put("weather_clear_sky_n_3.png", R.drawable.icon_weather_clear_sky_n_3);
        hashMap14.put("weather_few_clouds_n_3.png", R.drawable.icon_weather_few_clouds_n_3);
        immageItem4.setImageMap(hashMap14);
        immageItem4.setDisplayMode(0);
        immageItem4.setSizeValue("100");

        immageItem4.setIndex(6);

        items.add(immageItem4);

        // Suffix _4 in title, icon, expression and map.
        ImageItem immageItem5 = new ImageItem();
        immageItem5.setHashKey("image");
        immageItem5.setTitle(getString(R.string.weather_image_4));
        immageItem5.setIconRes(R.drawable.weather_image_4);
        immageItem5.setWidth(32);
        immageItem5.setHeight(32);
        immageItem5.setX(100);
        immageItem5.setY(100);
        immageItem5.setScale("#");

        immageItem5.setIconExpression("('#WCCI#') == '01d' and 'weather_clear_sky_d_4.png' or \n"+
                "('#WCCI#') == '02d' and 'weather_few_clouds_d_4.png' or\n"+
                " ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_4.png'or\n"+
                " ('#WCCI#') == '04d' and 'weather_broken_clouds_4.png'or\n"+
                "('#WCCI#') == '09d' and 'weather_shower_rain_4.png'or\n"+
                "('#WCCI#') == '10d' and 'weather_rain_d_4.png'or\n"+
                "('#WCCI#') == '11d' and 'weather_thunder_storm_d_4.png'or\n"+
                "('#WCCI#') == '13d' and 'weather_snow_d_4.png'or\n"+
                "('#WCCI#') == '50d' and 'weather_mist_4.png'or\n"+
                "('#WCCI#') == '01n' and 'weather_clear_sky_n_4.png' or \n"+
                "('#WCCI#') == '02n' and 'weather_few_clouds_n_4.png' or\n"+
                " ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_4.png'or\n"+
                " ('#WCCI#') == '04n' and 'weather_broken_clouds_4.png'or\n"+
                "('#WCCI#') == '09n' and 'weather_shower_rain_4.png'or\n"+
                "('#WCCI#') == '10n' and 'weather_rain_d_4.png'or\n"+
                "('#WCCI#') == '11n' and 'weather_thunder_storm_d_4.png'or\n"+
                "('#WCCI#') == '13n' and 'weather_snow_d_4.png'or\n"+
                "('#WCCI#') == '50n' and 'weather_mist_4.png'or\n"+
                "'weather_clear_sky_d_4.png'");
        immageItem5.setImageFile("");
        HashMap hashMap15 = new HashMap();
        hashMap15.put("weather_clear_sky_d_4.png", R.drawable.icon_weather_clear_sky_d_4);
        hashMap15.put("weather_few_clouds_d_4.png", R.drawable.icon_weather_few_clouds_d_4);
        hashMap15.put("weather_scattered_clouds_4.png", R.drawable.icon_weather_scattered_clouds_4);
        hashMap15.put("weather_broken_clouds_4.png", R.drawable.icon_weather_broken_clouds_4);
        hashMap15.put("weather_shower_rain_4.png", R.drawable.icon_weather_shower_rain_4);
        hashMap15.put("weather_rain_d_4.png", R.drawable.icon_weather_rain_d_4);
        hashMap15.put("weather_thunder_storm_d_4.png", R.drawable.icon_weather_thunder_storm_d_4);
        hashMap15.put("weather_snow_d_4.png", R.drawable.icon_weather_snow_d_4);
        hashMap15.put("weather_mist_4.png", R.drawable.icon_weather_mist_4);
        hashMap15.put("weather_clear_sky_n_4.png", R.drawable.icon_weather_clear_sky_n_4);
        hashMap15.put("weather_few_clouds_n_4.png", R.drawable.icon_weather_few_clouds_n_4);
        immageItem5.setImageMap(hashMap15);
        immageItem5.setDisplayMode(0);
        immageItem5.setSizeValue("100");
        immageItem5.setIndex(6);

        items.add(immageItem5);

        // Suffix _5 in title, icon, expression and map.
        ImageItem immageItem6 = new ImageItem();
        immageItem6.setHashKey("image");
        immageItem6.setTitle(getString(R.string.weather_image_5));
        immageItem6.setIconRes(R.drawable.weather_image_5);
        immageItem6.setWidth(32);
        immageItem6.setHeight(32);
        immageItem6.setX(100);
        immageItem6.setY(100);
        immageItem6.setScale("#");

        immageItem6.setIconExpression("('#WCCI#') == '01d' and 'weather_clear_sky_d_5.png' or \n"+
                "('#WCCI#') == '02d' and 'weather_few_clouds_d_5.png' or\n"+
                " ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_5.png'or\n"+
                " ('#WCCI#') == '04d' and 'weather_broken_clouds_5.png'or\n"+
                "('#WCCI#') == '09d' and 'weather_shower_rain_5.png'or\n"+
                "('#WCCI#') == '10d' and 'weather_rain_d_5.png'or\n"+
                "('#WCCI#') == '11d' and 'weather_thunder_storm_d_5.png'or\n"+
                "('#WCCI#') == '13d' and 'weather_snow_d_5.png'or\n"+
                "('#WCCI#') == '50d' and 'weather_mist_5.png'or\n"+
                "('#WCCI#') == '01n' and 'weather_clear_sky_n_5.png' or \n"+
                "('#WCCI#') == '02n' and 'weather_few_clouds_n_5.png' or\n"+
                " ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_5.png'or\n"+
                " ('#WCCI#') == '04n' and 'weather_broken_clouds_5.png'or\n"+
                "('#WCCI#') == '09n' and 'weather_shower_rain_5.png'or\n"+
                "('#WCCI#') == '10n' and 'weather_rain_d_5.png'or\n"+
                "('#WCCI#') == '11n' and 'weather_thunder_storm_d_5.png'or\n"+
                "('#WCCI#') == '13n' and 'weather_snow_d_5.png'or\n"+
                "('#WCCI#') == '50n' and 'weather_mist_5.png'or\n"+
                "'weather_clear_sky_d_5.png'");
        immageItem6.setImageFile("");
        HashMap hashMap16 = new HashMap();
        hashMap16.put("weather_clear_sky_d_5.png", R.drawable.icon_weather_clear_sky_d_5);
        hashMap16.put("weather_few_clouds_d_5.png", R.drawable.icon_weather_few_clouds_d_5);
        hashMap16.put("weather_scattered_clouds_5.png", R.drawable.icon_weather_scattered_clouds_5);
        hashMap16.put("weather_broken_clouds_5.png", R.drawable.icon_weather_broken_clouds_5);
        hashMap16.put("weather_shower_rain_5.png", R.drawable.icon_weather_shower_rain_5);
        hashMap16.put("weather_rain_d_5.png", R.drawable.icon_weather_rain_d_5);
        hashMap16.put("weather_thunder_storm_d_5.png", R.drawable.icon_weather_thunder_storm_d_5);
        hashMap16.put("weather_snow_d_5.png", R.drawable.icon_weather_snow_d_5);
        hashMap16.put("weather_mist_5.png", R.drawable.icon_weather_mist_5);
        hashMap16.put("weather_clear_sky_n_5.png", R.drawable.icon_weather_clear_sky_n_5);
        hashMap16.put("weather_few_clouds_n_5.png", R.drawable.icon_weather_few_clouds_n_5);
        immageItem6.setImageMap(hashMap16);
        immageItem6.setDisplayMode(0);
        immageItem6.setSizeValue("100");
        immageItem6.setIndex(6);

        items.add(immageItem6);

        // Last weather variant, suffix _6. If a code's file name changes, its chain entry and map
        // key must change together.
        ImageItem immageItem7 = new ImageItem();
        immageItem7.setHashKey("image");
        immageItem7.setTitle(getString(R.string.weather_image_6));
        immageItem7.setIconRes(R.drawable.weather_image_6);
        immageItem7.setWidth(32);
        immageItem7.setHeight(32);
        immageItem7.setX(100);
        immageItem7.setY(100);
        immageItem7.setScale("#");

        immageItem7.setIconExpression("('#WCCI#') == '01d' and 'weather_clear_sky_d_6.png' or \n"+
                "('#WCCI#') == '02d' and 'weather_few_clouds_d_6.png' or\n"+
                " ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_6.png'or\n"+
                " ('#WCCI#') == '04d' and 'weather_broken_clouds_6.png'or\n"+
                "('#WCCI#') == '09d' and 'weather_shower_rain_6.png'or\n"+
                "('#WCCI#') == '10d' and 'weather_rain_d_6.png'or\n"+
                "('#WCCI#') == '11d' and 'weather_thunder_storm_d_6.png'or\n"+
                "('#WCCI#') == '13d' and 'weather_snow_d_6.png'or\n"+
                "('#WCCI#') == '50d' and 'weather_mist_6.png'or\n"+
                "('#WCCI#') == '01n' and 'weather_clear_sky_n_6.png' or \n"+
                "('#WCCI#') == '02n' and 'weather_few_clouds_n_6.png' or\n"+
                " ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_6.png'or\n"+
                " ('#WCCI#') == '04n' and 'weather_broken_clouds_6.png'or\n"+
                "('#WCCI#') == '09n' and 'weather_shower_rain_6.png'or\n"+
                "('#WCCI#') == '10n' and 'weather_rain_d_6.png'or\n"+
                "('#WCCI#') == '11n' and 'weather_thunder_storm_d_6.png'or\n"+
                "('#WCCI#') == '13n' and 'weather_snow_d_6.png'or\n"+
                "('#WCCI#') == '50n' and 'weather_mist_6.png'or\n"+
                "'weather_clear_sky_d_6.png'");
        immageItem7.setImageFile("");
        HashMap hashMap17 = new HashMap();
        hashMap17.put("weather_clear_sky_d_6.png", R.drawable.icon_weather_clear_sky_d_6);
        hashMap17.put("weather_few_clouds_d_6.png", R.drawable.icon_weather_few_clouds_d_6);
        hashMap17.put("weather_scattered_clouds_6.png", R.drawable.icon_weather_scattered_clouds_6);
        hashMap17.put("weather_broken_clouds_6.png", R.drawable.icon_weather_broken_clouds_6);
        hashMap17.put("weather_shower_rain_6.png", R.drawable.icon_weather_shower_rain_6);
        hashMap17.put("weather_rain_d_6.png", R.drawable.icon_weather_rain_d_6);
        hashMap17.put("weather_thunder_storm_d_6.png", R.drawable.icon_weather_thunder_storm_d_6);
        hashMap17.put("weather_snow_d_6.png", R.drawable.icon_weather_snow_d_6);
        hashMap17.put("weather_mist_6.png", R.drawable.icon_weather_mist_6);
        hashMap17.put("weather_clear_sky_n_6.png", R.drawable.icon_weather_clear_sky_n_6);
        hashMap17.put("weather_few_clouds_n_6.png", R.drawable.icon_weather_few_clouds_n_6);
        immageItem7.setImageMap(hashMap17);
        immageItem7.setDisplayMode(0);
        immageItem7.setSizeValue("100");
        immageItem7.setIndex(6);

        items.add(immageItem7);
    }

    /**
     * Builds the face section. It adds a plain face entry (index 8, not clickable, no image file),
     * then a shape item with a 100 ms interval (index 10), then six face images (index 9) from
     * parallel resource arrays. Every face image is 320 by 320 at (160, 160), with scale "0",
     * scale type 1 and alignment 4.
     */
    private void loadClockFaceItems() {

        ImageItem immageItem1 = new ImageItem();
        immageItem1.setHashKey("image");
        immageItem1.setTitle(getString(R.string.clock_face_image));
        immageItem1.setIconRes(R.drawable.face_image);
        immageItem1.setWidth(320);
        immageItem1.setHeight(320);
        immageItem1.setX(160);
        immageItem1.setY(160);
        immageItem1.setEnabled(true);
        immageItem1.setScale("0");
        immageItem1.setScaleType(1);
        immageItem1.setIndex(8);
        immageItem1.setAlignment(4);
        // Only this entry is marked not clickable; the six faces in the loop leave clickability
        // unset.
        immageItem1.setClickable(false);

        items.add(immageItem1);

        // Unlike the shape section's items, this shape runs at 100 ms rather than 1000 ms, sits at
        // (0, 0) and spans the full 320 by 320.
        ShapeItem shapeItem = new ShapeItem();
        shapeItem.setHashKey("shape");
        shapeItem.setTitle(getString(R.string.dynamic_circle));
        shapeItem.setIconRes(R.drawable.f4);
        shapeItem.setInterval(100L);
        shapeItem.setScale("0");

        shapeItem.setX(0);
        shapeItem.setY(0);

        shapeItem.setContent("");

        shapeItem.setWidth(320);
        shapeItem.setHeight(320);
        shapeItem.setStrokeWidth(4);
        shapeItem.setIndex(10);
        shapeItem.setShapeType(1);

        items.add(shapeItem);

        // iconIds and titleId are read with the same index. They must stay in the same order, and
        // titleId must be at least as long as iconIds, whose length bounds the loop.
        final int iconIds[] = {
                R.drawable.img_clock_face1,
                R.drawable.img_clock_face2,
                R.drawable.img_clock_face3,
                R.drawable.img_clock_face4,
                R.drawable.img_clock_face5,
                R.drawable.img_clock_face6,
        };

        final int titleId[] = {
                R.string.clock_face_image1,
                R.string.clock_face_image2,
                R.string.clock_face_image3,
                R.string.clock_face_image4,
                R.string.clock_face_image5,
                R.string.clock_face_image6,
        };

        // Six passes, one image item each, appended after the two items above, so the grid order
        // is plain face, shape, then faces 1 to 6.
        for (int i = 0; i < iconIds.length; i++) {
            ImageItem item = new ImageItem();

            item.setHashKey("image");
            item.setTitle(getString(titleId[i]));
            // File names count from 1: i = 0 gives default_face1.png and i = 5 gives
            // default_face6.png.
            item.setImageFile("default_face" + (i + 1) + ".png");
            item.setIconRes(iconIds[i]);
            item.setWidth(320);
            item.setHeight(320);
            item.setX(160);
            item.setY(160);
            item.setEnabled(true);
            item.setScale("0");
            item.setScaleType(1);
            item.setIndex(9);
            item.setAlignment(4);
            items.add(item);
        }
    }

    /**
     * Builds the hour section. A leading entry reuses the face icon, with index 8 and no image
     * file, and is followed by seven hand variants at index 11. Every item carries the same
     * rotation expression. All seven variants write the same file name, hour.png, and differ only
     * by title and icon.
     */
    private void loadHourHandItems() {

        ImageItem imageItem = new ImageItem();
        imageItem.setHashKey("image");
        imageItem.setTitle(getString(R.string.hour_hand_image));
        imageItem.setIconRes(R.drawable.face_image);
        imageItem.setWidth(320);
        imageItem.setHeight(320);
        imageItem.setX(0);
        imageItem.setY(0);
        imageItem.setEnabled(true);
        imageItem.setScaleType(1);
        // The expression adds 30 per unit of #Dh# and 0.5 per unit of #Dm#, so 60 units of #Dm#
        // equal one unit of #Dh#. With 3 and 30 it gives 90 + 15 = 105; with 12 and 0 it gives
        // 360.
        imageItem.setScale("((#Dh#*30)+(#Dm#*0.5))");
        imageItem.setIndex(8);
        items.add(imageItem);

        // Same parallel-array rule as the face section: titleId needs an entry for every icon, in
        // the same order.
        final int iconIds[] = {
                R.drawable.img_hour1,
                R.drawable.img_hour2,
                R.drawable.img_hour3,
                R.drawable.img_hour4,
                R.drawable.img_hour5,
                R.drawable.img_hour6,
                R.drawable.img_hour7,
        };

        final int titleId[] = {
                R.string.hour_image1,
                R.string.hour_image2,
                R.string.hour_image3,
                R.string.hour_image4,
                R.string.hour_image5,
                R.string.hour_image6,
                R.string.hour_image7,
        };

        // Seven passes, matching the seven icons, each appended after the leading entry.
        for (int i = 0; i < iconIds.length; i++) {

            ImageItem item = new ImageItem();

            item.setHashKey("image");

            item.setTitle(getString(titleId[i]));
            item.setIconRes(iconIds[i]);
            item.setWidth(320);
            item.setHeight(320);
            item.setX(0);
            item.setY(0);
            item.setScale("((#Dh#*30)+(#Dm#*0.5))");
            // All seven variants share hour.png, so choosing a different variant changes the icon
            // and title but not this file name.
            item.setImageFile("hour.png");
            item.setScaleType(1);

            item.setDisplayMode(0);
            item.setSizeValue("100");

            item.setIndex(11);
            items.add(item);
        }
    }

    /**
     * Builds the minute section the same way as the hour section, with index 12 for the variants
     * and the file name minute.png.
     */
    private void loadMinuteHandItems() {

        ImageItem imageItem = new ImageItem();
        imageItem.setHashKey("image");

        imageItem.setTitle(getString(R.string.minute_hand_image));
        imageItem.setIconRes(R.drawable.face_image);
        imageItem.setWidth(320);
        imageItem.setHeight(320);
        imageItem.setX(0);
        imageItem.setY(0);
        imageItem.setEnabled(true);

        imageItem.setScaleType(1);
        // The expression gives 6 per unit of #Dm# plus 0.1 per unit of #Ds#, so 60 units of #Ds#
        // add 6, the same as one unit of #Dm#. With 20 and 30 the result is 120 + 3 = 123.
        imageItem.setScale("((#Dm#*6)+(#Ds#*0.1))");

        imageItem.setIndex(8);
        items.add(imageItem);

        final int iconIds[] = {
                R.drawable.img_minute1,
                R.drawable.img_minute2,
                R.drawable.img_minute3,
                R.drawable.img_minute4,
                R.drawable.img_minute5,
                R.drawable.img_minute6,
                R.drawable.img_minute7,
        };

        final int titleId[] = {
                R.string.minute_image1,
                R.string.minute_image2,
                R.string.minute_image3,
                R.string.minute_image4,
                R.string.minute_image5,
                R.string.minute_image6,
                R.string.minute_image7,
        };

        for (int i = 0; i < iconIds.length; i++) {

            ImageItem item = new ImageItem();
            item.setHashKey("image");

            item.setTitle(getString(titleId[i]));
            item.setIconRes(iconIds[i]);
            item.setWidth(320);
            item.setHeight(320);
            item.setX(0);
            item.setY(0);
            // Kept as a separate literal from the leading entry's expression above, so a change to
            // one must be copied to the other.
            item.setScale("((#Dm#*6)+(#Ds#*0.1))");
            item.setImageFile("minute.png");
            item.setScaleType(1);

            item.setDisplayMode(0);
            item.setSizeValue("100");

            item.setIndex(12);
            items.add(item);
        }
    }

    /**
     * Builds the second section: the leading entry plus seven variants at index 13 that share
     * second.png.
     */
    private void loadSecondHandItems() {

        ImageItem imageItem = new ImageItem();
        imageItem.setHashKey("image");

        imageItem.setTitle(getString(R.string.second_hand_image));
        imageItem.setIconRes(R.drawable.face_image);
        imageItem.setWidth(320);
        imageItem.setHeight(320);
        imageItem.setX(0);
        imageItem.setY(0);
        imageItem.setScaleType(1);
        imageItem.setEnabled(true);

        // A single term: 15 gives 90 and 60 gives 360. Unlike the hour and minute expressions, it
        // has no finer term, so its value changes only when #Ds# does.
        imageItem.setScale("#Ds#*6");

        imageItem.setIndex(8);
        items.add(imageItem);

        final int iconIds[] = {
                R.drawable.img_second1,
                R.drawable.img_second2,
                R.drawable.img_second3,
                R.drawable.img_second4,
                R.drawable.img_second5,
                R.drawable.img_second6,
                R.drawable.img_second7,
        };

        final int titleId[] = {
                R.string.seconds_image1,
                R.string.seconds_image2,
                R.string.seconds_image3,
                R.string.seconds_image4,
                R.string.seconds_image5,
                R.string.seconds_image6,
                R.string.seconds_image7,
        };

        // Seven passes over the parallel icon and title arrays, the same as in the hour and minute
        // sections.
        for (int i = 0; i < iconIds.length; i++) {

            ImageItem item = new ImageItem();
            item.setHashKey("image");
            item.setTitle(getString(titleId[i]));
            item.setIconRes(iconIds[i]);
            item.setWidth(320);
            item.setHeight(320);
            item.setX(0);
            item.setY(0);

            item.setScale("#Ds#*6");

            item.setImageFile("second.png");
            item.setScaleType(1);

            item.setDisplayMode(0);
            item.setSizeValue("100");

            item.setIndex(13);
            items.add(item);
        }
    }

    /**
     * Appends three shapes, each 80 by 80 at (120, 120) with stroke 4 and a 1000 ms interval. They
     * differ in shape type (1, 0, 4), index (14, 15, 16), title and icon. Only the second sets a
     * corner radius.
     */
    private void loadShapeItems() {
        ShapeItem shapeItem1 = new ShapeItem();
        shapeItem1.setHashKey("shape");
        shapeItem1.setTitle(getString(R.string.dynamic_rectangle));
        shapeItem1.setIconRes(R.drawable.dynamic_triangle);
        shapeItem1.setInterval(1000L);

        shapeItem1.setX(120);
        shapeItem1.setY(120);

        shapeItem1.setContent("");

        shapeItem1.setWidth(80);
        shapeItem1.setHeight(80);
        shapeItem1.setStrokeWidth(4);
        shapeItem1.setIndex(14);
        shapeItem1.setShapeType(1);

        items.add(shapeItem1);

        ShapeItem shapeItem2 = new ShapeItem();
        shapeItem2.setHashKey("shape");
        shapeItem2.setTitle(getString(R.string.dynamic_round_rectangle));
        shapeItem2.setIconRes(R.drawable.shape_round_rect);
        shapeItem2.setInterval(1000L);

        shapeItem2.setX(120);
        shapeItem2.setY(120);

        shapeItem2.setContent("");

        shapeItem2.setWidth(80);
        shapeItem2.setHeight(80);
        shapeItem2.setStrokeWidth(4);
        // Radius 30 is set only on this shape-type 0 item; the other two keep the ShapeItem
        // default.
        shapeItem2.setRadiusValue(30);
        shapeItem2.setIndex(15);
        shapeItem2.setShapeType(0);

        items.add(shapeItem2);

        ShapeItem shapeItem3 = new ShapeItem();
        shapeItem3.setHashKey("shape");
        shapeItem3.setTitle(getString(R.string.dynamic_oval));
        shapeItem3.setIconRes(R.drawable.ring_shape);
        shapeItem3.setInterval(1000L);

        shapeItem3.setX(120);
        shapeItem3.setY(120);

        shapeItem3.setContent("");

        shapeItem3.setWidth(80);
        shapeItem3.setHeight(80);
        shapeItem3.setStrokeWidth(4);
        shapeItem3.setIndex(16);
        shapeItem3.setShapeType(4);

        items.add(shapeItem3);
    }

    /**
     * Lets the user type free text for a TextItem. A non-empty entry replaces both its title and
     * its format, so the typed text becomes what the item formats. An empty entry leaves the item
     * as it was. Either way, submit refreshes the grid and closes the dialog.
     */
    void showEditDialog(final TextItem timeItem) {
        // Inflated with a null parent because the dialog, not a view group, hosts this layout.
        final View alertDlgView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_edit, null);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(alertDlgView)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Back press or cancel reaches here; it only closes the dialog and leaves the
                    // item unchanged.
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                })
                .create();

        // The dialog is shown before the buttons are wired. This works because the views come from
        // alertDlgView, inflated above, and clicks are handled on the same UI thread only after
        // this method returns.
        dialog.show();

        TextView tvEditText = (TextView) alertDlgView
                .findViewById(R.id.tv_edittext_title);
        tvEditText.setText(getString(R.string.input_text));

        final EditText editText = (EditText) alertDlgView
                .findViewById(R.id.et_edittext);
        editText.setHint(getString(R.string.input_text_hint));

        TextView tvCancel = (TextView) alertDlgView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without touching the item or refreshing the grid.
                dialog.dismiss();
                dialog.cancel();
            }
        });

        TextView tvSubmit = (TextView) alertDlgView.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so a string of spaces
                // passes and becomes both the title and the format.
                if (!TextUtils.isEmpty(str)) {
                    timeItem.setTitle(str);
                    timeItem.setFormat(str);
                }
                // Runs even when nothing changed. It needs adapter to exist, which holds only
                // after onCreateView.
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    /**
     * Shows a list dialog of choices for a TextItem, titled with the item's current title. Any
     * null argument returns before anything is inflated. text fills the rows. key, text, item and
     * the dialog all go to ChoiceItemClickListener, which is attached only after the dialog is
     * created because it takes that dialog as an argument.
     */
    void showOptionsDialog(final TextItem item, String[] key, String[] text) {

        if (item == null || key == null || text == null)
            return;

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_choice_option_list, null);

        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setText(item.getTitle());

        ListView listView = (ListView) view.findViewById(R.id.lv_options);
        // Only text feeds the visible rows; key is not shown and reaches the click listener alone.
        StringItemAdapter timePatternAdapter = new StringItemAdapter(getActivity(), text);
        listView.setAdapter(timePatternAdapter);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                })
                .create();
        // Tapping outside counts as a cancel, which reaches the cancel listener above.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        listView.setOnItemClickListener(new ChoiceItemClickListener(this, key, text, item, dialog));
    }

    /**
     * Builds section 8: one MarkerItem and one StickerLayerItem, both with index 18 and a 1000
     * ms interval. Several fields take string values, and the default color string goes into
     * setIconUrl and setCategory.
     */
    private void loadMarkerItems() {

        // Offsets, title and rating all take strings here, with the title being "160" and the
        // readable name going to setLabel instead.
        MarkerItem buttonItem = new MarkerItem();
        buttonItem.setHashKey("markers_hm");
        buttonItem.setLabel(getString(R.string.marker));
        buttonItem.setIconRes(R.drawable.ic_widget_sticker);
        buttonItem.setOffsetX("0");
        buttonItem.setOffsetY("0");
        buttonItem.setTitle("160");
        buttonItem.setRating("0");
        buttonItem.setIconUrl(getDefaultColor());
        buttonItem.setCategory(getDefaultColor());

        buttonItem.setDescription("Medium");
        buttonItem.setDeveloper("Medium");

        // Shares the 1000 ms interval and index 18 with the sticker below, so both marker-section
        // items carry the same index.
        buttonItem.setInterval(1000L);
        buttonItem.setIndex(18);
        items.add(buttonItem);

        // The sticker carries its size as the strings "160" and "0", plus style 1 and layer 1,
        // under the hash key "text_ring".
        StickerLayerItem stickerItem = new StickerLayerItem();

        stickerItem.setHashKey("text_ring");
        stickerItem.setTitle(getString(R.string.drawing_marker));
        stickerItem.setIconRes(R.drawable.ic_widget_sticker);
        stickerItem.setOffsetX("0");
        stickerItem.setOffsetY("0");
        stickerItem.setWidth("160");
        stickerItem.setHeight("0");

        stickerItem.setInterval(1000L);

        stickerItem.setIndex(18);
        stickerItem.setStyle(1);
        stickerItem.setLayer(1);
        stickerItem.setContent("");
        items.add(stickerItem);

    }

    /**
     * Fallback for section numbers with no builder; it leaves items empty, so the grid shows
     * nothing.
     */
    private void loadNoItems() {

    }

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static WidgetSectionFragment newInstance(int sectionNumber) {
        // Stores the number in the arguments bundle rather than a field, because the framework
        // keeps arguments when it recreates the fragment through the empty constructor.
        WidgetSectionFragment fragment = new WidgetSectionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor that the framework calls when restoring the fragment; the
     * section number then comes back from the arguments.
     */
    public WidgetSectionFragment() {
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Getters read by loadTimeItems while it builds its items, each returning the field as set
     * above.
     */
    public String getTimeFormat() {
        return timeFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getWeekFormat() {
        return weekFormat;
    }

    public String getWeatherFormat() {
        return weatherFormat;
    }

    public String getBatteryFormat() {
        return batteryFormat;
    }

    /**
     * Inflates the grid, wires the click listener, fills items for this section and only then
     * creates the adapter, so the adapter sees the full list. Items are appended without clearing,
     * so a second call on the same instance adds the section's items again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root means the container's layout params are not applied to the
        // root view; the fragment manager attaches the returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_section_gridview, null);

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        // The listener is handed this fragment rather than the items list.
        AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);
        gridView.setOnItemClickListener(itemClickListener);

        loadSectionItems();
        adapter = new ImageTextAdapter(items, getActivity());

        gridView.setAdapter(adapter);

        return rootView;

    }

    /**
     * Shared by every text item and, twice, by the marker item.
     */
    public String getDefaultColor() {
        return defaultColor;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 102 is handled; every code, handled or not, is then passed to the
        // superclass.
        switch (requestCode) {
            // picked image, together with whether to compress it
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                        StringBuilder builder = new StringBuilder();
                        // Paths are appended back to back with no separator, so with one selected
                        // path abPath is exactly that path.
                        for (String path : paths) {
                            builder.append(path);
                        }
                        String abPath = builder.toString();
                        // Whether the copy is to be compressed ("compress") comes in its own
                        // extra, separate from the original path in abPath. Both are passed on together.
                        String relativePath = data.getStringExtra("compress");
                        // decodeFile returns null when the file cannot be decoded. The switch is
                        // then left, and nothing is changed or broadcast.
                        Bitmap src = BitmapFactory.decodeFile(abPath);
                        if (src == null) {
                            break;
                        }
                        // Height over width as doubles, so the division is not truncated: a
                        // 640-wide, 480-high picture gives 480 / 640 = 0.75, not 0.
                        double aspectRatio = Double.valueOf(src.getHeight()) / Double.valueOf(src.getWidth());
                        ((ImageItem) editingItem).setAspectRatio(aspectRatio);
                        ((ImageItem) editingItem).setHeight(src.getHeight());
                        ((ImageItem) editingItem).setWidth(src.getWidth());
                        ((ImageItem) editingItem).setEnabled(true);
                        // Called after the size setters, so the item passed on already carries the
                        // new dimensions, along with abPath and the compress extra.
                        StoreUtils.broadcastImageWatchItemAdded(getActivity(), abPath, relativePath, editingItem);
                        // Closes the host activity right after broadcasting, so an accepted image
                        // ends this screen; getActivity must still be non-null here.
                        getActivity().finish();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        // Only defers to the superclass; nothing in this fragment depends on attach.
        super.onAttach(activity);
    }
}

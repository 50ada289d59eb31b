package com.norratix.store.utils;

/**
 * These are literal drawable ids. Adding or removing resources can change the generated ids, so
 * they must be kept in step.
 */
public class IconResources {

    // drawable resource ids
    public static int[] iconResIds= new int[]{
            2130837994, 2130837995, 2130837996, 2130837997, 2130837998, 2130837999, 2130838000,
            2130838001, 2130838002, 2130838003, 2130838004, 2130838005, 2130838006, 2130838007,
            2130838008, 2130838009, 2130838010, 2130838011, 2130838012, 2130838013, 2130838014,
            2130838015, 2130838016, 2130838017, 2130838018, 2130838019, 2130838020, 2130838021
    };
}

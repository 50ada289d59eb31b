/*
 * Holds option tables for display settings. Each Formats array pairs by index with its Samples
 * array, so index 1 of timeFormats displays as "12:05". It also lists bundled font file names,
 * numeric samples and value ranges.
 */
package com.norratix.store.utils;

public class DisplayFormats {
    /**
     * Keep each format array the same length and order as its sample array; a new format needs its
     * sample at the same index.
     */
    public static String[] timeFormats = {"#DHZ#:#DmZ#:#DsZ#", "#DHZ#:#DmZ#", "#DmZ#:#DsZ#"};
    public static String[] timeSamples = {"12:05:33", "12:05", "05:33"};

    public static String[] dateFormats = {"#Dy#-#DM#-#Dd# ", "#DM#-#Dd#-#Dy# ", "#DM#-#Dd# "};
    public static String[] dateSamples = {"2015-08-01", "08-01-2015", "08-01"};
    public static String[] batteryFormats = {"#BLN#", "#BLP#"};
    public static String[] batterySamples = {"87", "87%"};
    public static String[] weatherFormats = {"#WCCT#", "#WCT#"};
    public static String[] weatherSamples = {"晴", "37℃"};

    public static String[] weekdayFormats = {"#DECHINESE#", "#DENUMBER#", "#DEEEE#", "#DEEEEALL#", "#DEBIG#"};
    public static String[] weekdaySamples = {"星期三", "3", "WED", "Wednesday", "WEDNESDAY"};

    public static String[] customLabels = {"自定义"};

    /**
     * Ten values in steps of 100, from 100 to 1000.
     */
    public static String[] numberSamples = new String[]{"100", "200", "300", "400", "500", "600", "700", "800", "900", "1000"};

    public static String[] fontFiles = new String[]{"BebasNeue.ttf",
                                                    "canaro_extra_bold.otf",
                                                    "CaviarDreams.ttf",
                                                    "digital.ttf",
                                                    "GothamBook.ttf",
                                                    "LaurenScript.ttf",
                                                    "LEDCounter7.ttf",
                                                    "LEDFont.ttf",
                                                    "MyriadWebPro.ttf",
                                                    "z.ttf"};

    /**
     * Each range is written as a first-last label, such as "1-12" or "Mon-Sun".
     */
    public static String[] rangeFormats = new String[]{"1-12", "1-24", "1-30", "1-31", "1-60", "1-100","I-XII","Mon-Sun","Jan-Dec"};
}

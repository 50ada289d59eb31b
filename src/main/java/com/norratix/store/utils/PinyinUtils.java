/*
 * Turns Chinese text into toneless pinyin with no spaces and takes its first letter as an A-Z
 * index, or "#". getSortOrder then places such a letter from 0 to 26, so "#" entries follow Z.
 */
package com.norratix.store.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Pinyin of Chinese text (through the platform's ICU Han-Latin transliterator) and the A-Z index
 * that the music list sorts and jumps by.
 */
public class PinyinUtils {
    /**
     * Built on the first call to toPinyin and shared after that; the method is synchronized, so
     * only one thread builds or uses it at a time.
     */
    private static Transliterator transliterator;

    // Chinese characters become their toneless pinyin; other text is left as it is.
    public static synchronized String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        // Han-Latin gives syllables with tone marks and spaces between them, Latin-ASCII strips
        // the marks, and removing the spaces joins the syllables, so "北京" becomes "beijing".
        return transliterator.transliterate(text).replace(" ", "");
    }

    // "A" to "Z" give 0 to 25; anything else (shown as "#") sorts last, at 26.
    public static int getSortOrder(String letter) {
        // Only a single character can match; "AB", "" and null all fall through to 26.
        if (letter != null && letter.length() == 1) {
            char c = Character.toUpperCase(letter.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return c - 'A';
            }
        }
        return 26;
    }

    // The upper-case first letter of the text's pinyin, or "#".
    public static String getFirstLetter(String text) {
        // Trimming first means leading spaces do not turn a name into "#".
        String pinyin = toPinyin(text == null ? "" : text.trim());
        if (pinyin.length() > 0) {
            String letter = pinyin.substring(0, 1).toUpperCase(Locale.US);
            // Text that starts with a digit or a symbol gives "#"; for example, "2pac" starts with
            // "2", which fails the match.
            if (letter.matches("[A-Z]")) {
                return letter;
            }
        }
        return "#";
    }
}

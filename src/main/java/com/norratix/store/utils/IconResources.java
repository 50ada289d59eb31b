/*
 * Holds 28 drawable ids, emoji_01 through emoji_28 in order, so an index from 0 to 27 selects an
 * image.
 */
package com.norratix.store.utils;

import com.norratix.store.R;

/**
 * Static data only; callers index the array directly, and an index outside 0 to 27 throws
 * ArrayIndexOutOfBoundsException.
 */
public class IconResources {

    // drawable resource ids
    public static int[] iconResIds= new int[]{
            R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04, R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07,
            R.drawable.emoji_08, R.drawable.emoji_09, R.drawable.emoji_10, R.drawable.emoji_11, R.drawable.emoji_12, R.drawable.emoji_13, R.drawable.emoji_14,
            R.drawable.emoji_15, R.drawable.emoji_16, R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20, R.drawable.emoji_21,
            R.drawable.emoji_22, R.drawable.emoji_23, R.drawable.emoji_24, R.drawable.emoji_25, R.drawable.emoji_26, R.drawable.emoji_27, R.drawable.emoji_28
    };
}

/*
 * Adds nothing to ScrollView: both constructors pass straight through, so it behaves exactly like
 * the platform ScrollView with the same attributes.
 */
package com.norratix.store.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The face detail screen's ScrollView; its touch listeners pause and restart the live clock.
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

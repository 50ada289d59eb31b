/*
 * One callback, given the held view itself on each repeat.
 */
package com.norratix.store.widgets.common;

import android.view.View;

/**
 * Called by a LongPressImageView again and again, at its interval, while it is held down.
 */
public interface LongPressListener {
    void handleClick(View view);
}

/*
 * Declares one callback that receives the touch event together with the letter under it.
 */
package com.norratix.store.widgets;

import android.view.MotionEvent;

/**
 * Told which index letter a touch on a letter bar is over.
 */
public interface SideBarListener {
    void onLetterSelected(MotionEvent event, String letter);
}

package com.norratix.store.widgets.common.pull;

import android.view.View;

/**
 * Handed to a PullListener when a pull is released: the view that was pulled.
 */
public class PullEvent {
    private final View source;

    public PullEvent(View source) {
        this.source = source;
    }

    public View getSource() {
        return source;
    }
}

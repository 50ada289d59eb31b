/*
 * Handles item clicks in the face editor's popup menu. Row 0 shows the save hint, row 1 returns to
 * the manager, and the popup window is closed after any row.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class WatchFaceEditMenuClickListener implements AdapterView.OnItemClickListener {
    final WatchFaceEditActivity activity;
    final PopupWindow window;

    WatchFaceEditMenuClickListener(WatchFaceEditActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions other than 0 and 1 run no action but still fall through to the dismiss below.
        switch (i) {
            case 0:
                activity.showSaveHint();
                break;
            case 1:
                activity. returnToManager();
                break;
        }
        // Runs after the chosen action, so the popup closes even when that action opens another
        // screen or hint.
        window.dismiss();
    }
}

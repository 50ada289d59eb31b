package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PopupItemClickListener2 implements AdapterView.OnItemClickListener {
    final WatchFaceEditActivity activity;
    final PopupWindow window;

    PopupItemClickListener2(WatchFaceEditActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0:
                activity.showSaveHint();
                break;
            case 1:
                activity. returnToManager();
                break;
        }
        window.dismiss();
    }
}

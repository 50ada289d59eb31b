/*
 * Recolors the given view with the picked color and passes the color's signed decimal text to
 * cn.a.a.a.a.d.a; e.g. opaque red gives "-65536".
 */
package com.norratix.store.ui;

import android.widget.TextView;

import com.norratix.store.widgets.common.colorpicker.ColorPickListener;

class WatchFaceColorPickListener implements ColorPickListener
{
    WatchFaceColorPickListener(WatchFaceFragment fragment, TextView view)
    {
        this.fragment = fragment;
        this.view = view;

    }



    @Override
    public void onColorPicked(int selector)
    {
        view.setBackgroundColor(selector);

        cn.a.a.a.a.d.a(fragment.i(), "" + selector);
    }

    final WatchFaceFragment fragment;
    final TextView view;
}

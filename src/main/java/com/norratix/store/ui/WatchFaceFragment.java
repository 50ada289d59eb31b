/*
 * Base fragment that holds an ElementInfo model set from outside and offers a color picker whose
 * result goes to WatchFaceColorPickListener; WatchFaceEditFragment replaces the picker with its
 * own listener.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.norratix.store.model.ElementInfo;
import com.norratix.store.widgets.common.colorpicker.ColorPickerDialog;

public class WatchFaceFragment extends Fragment
{

    public WatchFaceFragment()
    {
        tag = "WearADay";
    }

    public ElementInfo getModel()
    {
        return model;
    }

    /**
     * colorValue seeds the picker; view is the swatch recolored on pick.
     */
    public void showColorPicker(int colorValue, TextView view)
    {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(i(),colorValue,new WatchFaceColorPickListener(this,view));
        colorPickerDialog.show();
    }

    @Override
    public void onAttach(Activity activity1)
    {
        super.onAttach(activity1);
    }

    public void setModel(ElementInfo iteminfo)
    {
        model = iteminfo;
    }

    public ElementInfo model;
    private static boolean initialized = true;

    String tag;

}

/*
 * Single-method callback through which the dialog reports its colour when picked.
 */
package com.norratix.store.widgets.common.colorpicker;

/**
 * Gets the colour picked in a ColorPickerDialog, as an ARGB int.
 */
public interface ColorPickListener {
    void onColorPicked(int color);
}

/*
 * Saves the quiet time range chosen in the two time pickers and then dismisses the activity's time
 * dialog.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.TimePicker;

import com.norratix.store.utils.StoreUtils;

class TimeSetConfirmListener implements View.OnClickListener {
    final NotificationManagerActivity activity;
    final TimePicker startPicker;
    final TimePicker endPicker;

    TimeSetConfirmListener(NotificationManagerActivity activity, TimePicker startPicker, TimePicker endPicker) {
        this.activity = activity;
        this.startPicker = startPicker;
        this.endPicker = endPicker;
    }

    @Override
    public void onClick(View v) {
        // Both hours come from TimePicker in 24-hour form (0–23). The range is saved before the
        // dialog is dismissed, and saving happens even when no dialog is set.
        StoreUtils.saveDisturbTime(startPicker.getCurrentHour(), startPicker.getCurrentMinute(), endPicker.getCurrentHour(), endPicker.getCurrentMinute());
        if (activity.timeDialog != null) {
            activity.timeDialog.dismiss();
        }
    }
}

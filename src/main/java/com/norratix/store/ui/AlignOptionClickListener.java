/*
 * Handles a pick in the text-alignment popup that WatchFaceItemFragment opens. It shows the chosen
 * label in the fragment's alignment field and stores a numeric alignment on the fragment's model.
 * It then redraws the clock and rect views of the hosting WatchFaceEditActivity and closes the
 * popup.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.R;
import com.norratix.store.model.ImageCondItem;

class AlignOptionClickListener implements AdapterView.OnItemClickListener {
    final WatchFaceItemFragment owner;
    final String[] options;
    final PopupWindow popup;

    AlignOptionClickListener(WatchFaceItemFragment paramWatchFaceItemFragment, String[] paramArrayOfString, PopupWindow paramPopupWindow) {
        this.owner = paramWatchFaceItemFragment;
        this.options = paramArrayOfString;
        this.popup = paramPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        owner.alignText.setText(this.options[paramInt]);
        // The label is matched against localized strings, giving 2 for right, 0 for left and 1 for
        // center; a label matching none leaves the model's alignment unchanged, but both views are
        // still redrawn.
        if (this.options[paramInt].equals(owner.getString(R.string.watch_text_align_right))) {
            ((ImageCondItem) this.owner.model).setTextAlign(2);
        } else if (this.options[paramInt].equals(owner.getString(R.string.watch_text_align_left))) {
            ((ImageCondItem) this.owner.model).setTextAlign(0);
        } else if (this.options[paramInt].equals(owner.getString(R.string.watch_text_align_center))) {
            ((ImageCondItem) this.owner.model).setTextAlign(1);
        }
        ((WatchFaceEditActivity) this.owner.getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity) this.owner.getActivity()).getRectView().invalidate();
        popup.dismiss();
    }
}

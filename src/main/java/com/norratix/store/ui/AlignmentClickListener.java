/*
 * Handles a pick from the alignment popup list. It shows the picked label, turns it into a numeric
 * alignment on the fragment's MarkerItem model, redraws the activity's clock and rect views, and
 * then closes the popup.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.R;
import com.norratix.store.model.MarkerItem;

class AlignmentClickListener implements AdapterView.OnItemClickListener {
    final MarkerLayerFragment fragment;
    final String[] options;
    final PopupWindow popup;

    AlignmentClickListener(MarkerLayerFragment fragment, String[] options, PopupWindow popup) {
        this.fragment = fragment;
        this.options = options;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The label is shown even when it matches none of the three options below, and in that
        // case the model keeps its old alignment.
        this.fragment.alignmentText.setText(this.options[position]);
        // Each option is matched by string equality against its string resource: right maps to 2,
        // center to 1 and none to 0.
        if (this.options[position].equals(this.fragment.getString(R.string.align_option_right))) {
            ((MarkerItem) this.fragment.model).setAlignment(2);
        } else if (this.options[position].equals(this.fragment.getString(R.string.align_option_none))) {
            ((MarkerItem) this.fragment.model).setAlignment(0);
        } else if (this.options[position].equals(this.fragment.getString(R.string.align_option_center))) {
            ((MarkerItem) this.fragment.model).setAlignment(1);
        }

        ((WatchFaceEditActivity) this.fragment.getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity) this.fragment.getActivity()).getRectView().invalidate();
        // The popup closes only after both views have been asked to redraw.
        this.popup.dismiss();
    }
}

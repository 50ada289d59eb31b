/*
 * Assembles a vertical box holding a ProgressWheel above a white message and wraps it in a
 * focusable PopupWindow sized to its content.
 */
package com.norratix.store.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Builds the small popups that screens show while they wait.
 */
public class PopupFactory {

    /**
     * A dark rounded box with a spinning wheel over the given message. The caller shows it.
     */
    public static PopupWindow createLoadingPopup(Context context, String message) {
        // 16 dp converted to pixels for this display.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        // The colour is ARGB, and the 0xcc alpha makes the black about 80 percent opaque.
        content.setBackgroundColor(0xcc000000);
        content.addView(new ProgressWheel(context));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(message);
        content.addView(text);
        // The true argument makes the popup focusable, so it takes focus and key input while
        // shown.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent drawable gives the window a background without covering the box's own
        // colour.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(false);
        return popup;
    }
}

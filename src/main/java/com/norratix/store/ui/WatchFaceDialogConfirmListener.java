/*
 * Confirm button of the edit dialog: reads the trimmed text and, by the field key it was built
 * with, writes it to the matching text view of WatchFaceEditFragment. The name also goes to the
 * host activity, and a background value is validated before the swatch and the clock view are
 * recolored.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norratix.store.R;

class WatchFaceDialogConfirmListener implements View.OnClickListener
{
    WatchFaceDialogConfirmListener(WatchFaceEditFragment fragment, EditText editText, String s, AlertDialog alertDialog)
    {
        this.fragment = fragment;
        this.editText = editText;
        this.key =s;
        this.dialog= alertDialog;
    }

    @Override
    public void onClick(View view){
        String editStr = editText.getText().toString().trim();
        if (key.equals("name")){
            // Also stored on the host, from which onResume() reloads the name.
            fragment.nameText.setText(editStr);
            ((WatchFaceEditActivity)fragment.i()).setWatchName(editStr);
        } else if (key.equals("description")){
            fragment.descriptionText.setText(editStr);
        } else if (key.equals("author")){
            fragment.authorText.setText(editStr);
        } else if (key.equals("web_link")){
            fragment.webLinkText.setText(editStr);
        } else if (key.equals("background")){
            if(TextUtils.isEmpty(editStr)){
                cn.a.a.a.a.d.a(fragment.i(),fragment.getString(R.string.message_input_color_value));
                return;
            }
            // A missing "#" is added, so "ff00ff00" and "#ff00ff00" are both accepted.
            if(!editStr.startsWith("#")){
                editStr = "#" + editStr;
            }

            // Exactly eight hex digits after "#" are required, the alpha-first form; "#ff0000"
            // (length 7) is refused.
            if(editStr.length() != 9){
                cn.a.a.a.a.d.a(fragment.i(),fragment.getString(R.string.message_wrong_color));
                return;
            }

            try {
                // Catches text of the right length that is not hex, such as "#zzzzzzzz".
                Color.parseColor(editStr);
            } catch (IllegalArgumentException e) {
                cn.a.a.a.a.d.a(fragment.i(),fragment.getString(R.string.message_wrong_color));
                return;
            }
            fragment.backgroundText.setText(editStr);
            fragment.backgroundColorView.setBackgroundColor(Color.parseColor(editStr));
            ((WatchFaceEditActivity)fragment.i()).getClockView().setBackgroundColor(Color.parseColor(editStr));
            ((WatchFaceEditActivity)fragment.i()).getClockView().invalidate();
        }
        // Reached after any non-background key and after a valid color; an invalid color returns
        // earlier and keeps the dialog open for correction.
        dialog.dismiss();
    }

    final WatchFaceEditFragment fragment;
    final EditText editText;
    final String key;
    final AlertDialog dialog;

}

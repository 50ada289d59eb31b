/*
 * Edits a watch face's name, description, author, web link and background color. Each text row
 * opens a dialog keyed by a string ("name", "description", "author", "web_link", "background") and
 * prefilled from the row's text view; WatchFaceDialogConfirmListener writes the confirmed value
 * back to that view, and for the name and background also to the host WatchFaceEditActivity. The
 * background row instead opens a color picker seeded with the swatch's current color. The host is
 * cast to WatchFaceEditActivity in several places, so the fragment works only inside that
 * activity.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.widgets.common.colorpicker.ColorPickerDialog;

public class WatchFaceEditFragment extends WatchFaceFragment
        implements View.OnClickListener, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
{

    /**
     * currentValue starts empty and apiClient unset; onDestroy() touches the client only when one
     * is set.
     */
    public WatchFaceEditFragment()
    {
        currentValue = "";
        apiClient = null;
    }

    private void bindViews(View view)
    {
        nameRow = view.findViewById(R.id.name_row);
        nameText = (TextView)view.findViewById(R.id.name_text);
        descriptionRow = view.findViewById(R.id.description_row);
        descriptionText = (TextView)view.findViewById(R.id.description_text);
        authorRow = view.findViewById(R.id.author_row);
        authorText = (TextView)view.findViewById(R.id.author_text);
        webLinkRow = view.findViewById(R.id.web_link_row);
        webLinkText = (TextView)view.findViewById(R.id.web_link_text);
        rowBackground = view.findViewById(R.id.background_row);
        backgroundColorView = (TextView)view.findViewById(R.id.background_color);
        backgroundText = (TextView)view.findViewById(R.id.background_text);
        // Author defaults to the stored user name; without one it is blank.
        if (PrefUtils.hasUserName(i()))
        {
            authorText.setText(PrefUtils.getUserName(i()));
        } else
        {
            authorText.setText("");
        }
        // Every row routes to onClick(), which dispatches on the view id.
        nameRow.setOnClickListener(this);
        descriptionRow.setOnClickListener(this);
        authorRow.setOnClickListener(this);
        webLinkRow.setOnClickListener(this);
        rowBackground.setOnClickListener(this);
    }

    /**
     * s is the title, s1 the message and s2 the field key; with an empty title or message no
     * dialog is built. s2 must be non-null and should match a key handled by
     * WatchFaceDialogConfirmListener, or the edit box starts empty and confirming only dismisses.
     */
    private void showEditDialog(String s, String s1, String s2)
    {
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1))
        {
            View view = LayoutInflater.from(i()).inflate(R.layout.dialog_edit_watchface, null);
            // Cancelling the dialog goes to WatchFaceCancelListener, whose handler changes
            // nothing.
            android.app.AlertDialog alertdialog = (new android.app.AlertDialog.Builder(i())).setView(view).setOnCancelListener(new WatchFaceCancelListener(this)).create();
            alertdialog.show();
            ((TextView)view.findViewById(R.id.title)).setText(s);
            ((TextView)view.findViewById(R.id.description)).setText(s1);
            EditText edittext = (EditText)view.findViewById(R.id.edit_text);
            if (s2.equals("name"))
            {
                // The name field is prefilled from the current nameText.
                edittext.setText(nameText.getText().toString().trim());
            } else
            if (s2.equals("description"))
            {
                edittext.setText(descriptionText.getText().toString().trim());
            } else
            if (s2.equals("author"))
            {
                edittext.setText(authorText.getText().toString().trim());
            } else
            if (s2.equals("web_link"))
            {
                edittext.setText(webLinkText.getText().toString().trim());
            } else
            if (s2.equals("background"))
            {
                edittext.setText(backgroundText.getText().toString().trim());
            }
            TextView textview = (TextView)view.findViewById(R.id.cancel);
            TextView textview1 = (TextView)view.findViewById(R.id.confirm);
            textview.setOnClickListener(new WatchFaceInfoDismissListener(this, alertdialog));
            // Confirm receives the same dialog so it can dismiss it once the value is accepted.
            textview1.setOnClickListener(new WatchFaceDialogConfirmListener(this, edittext, s2, alertdialog));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = layoutinflater.inflate(R.layout.editor_tool_watchface_edit, null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onConnected(Bundle bundle)
    {
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result)
    {
    }

    @Override
    public void onConnectionSuspended(int j)
    {
    }

    /**
     * Overrides the base picker so the chosen color goes both to the given swatch and, as hex
     * text, to backgroundText.
     */
    @Override
    public void showColorPicker(int initColor, TextView textView)
    {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(i(), initColor, new WatchFaceBackgroundColorListener(this, textView));
        colorPickerDialog.show();
    }

    @Override
    public void onAttach(Activity activity1)
    {
        super.onAttach(activity1);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads the name from the host on every resume, so a name set through the dialog, which
        // also calls setWatchName, is shown again after the fragment returns.
        nameText.setText(((WatchFaceEditActivity)i()).getWatchName());
    }

    @Override
    public void onClick(View view)
    {
        currentValue = ((WatchFaceEditActivity)i()).getFacePath();
        switch (view.getId()){
            case R.id.name_row:
                showEditDialog(getString(R.string.watchface_name_title), getString(R.string.watchface_name_message), "name");
                break;
            case R.id.description_row:
                showEditDialog(getString(R.string.description), getString(R.string.watchface_description_message), "description");
                break;
            case R.id.author_row:
                showEditDialog(getString(R.string.author), getString(R.string.watchface_author_message), "author");
                break;
            case R.id.web_link_row:
                showEditDialog(getString(R.string.web_link), getString(R.string.watchface_web_link_message), "web_link");
                break;
            case R.id.background_row:
                // The swatch's background must be a ColorDrawable for this cast; its color seeds
                // the picker, e.g. a swatch filled with #ff000000 opens the picker on opaque
                // black.
                int j = ((ColorDrawable)backgroundColorView.getBackground()).getColor();
                showColorPicker(j, backgroundColorView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (apiClient != null && apiClient.isConnected()){
            apiClient.disconnect();
        }
    }


    /**
     * Package-private so the dialog and color listeners can write confirmed values into these
     * views.
     */
    TextView nameText;
    TextView descriptionText;
    TextView authorText;
    TextView webLinkText;
    /**
     * backgroundColorView is the swatch whose fill shows the chosen color; backgroundText holds
     * the same color as "#" hex text.
     */
    TextView backgroundColorView;
    TextView backgroundText;
    private View rootView;
    private View rowBackground;
    private View nameRow;
    private View descriptionRow;
    private View authorRow;
    private View webLinkRow;
    private String currentValue;
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
}

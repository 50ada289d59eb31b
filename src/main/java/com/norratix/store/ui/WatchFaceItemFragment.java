/*
 * Edits the properties of one ImageCondItem on a watch face: position, size, opacity, rotation,
 * secondary angle, flip, tag value and text alignment. createView inflates the layout, binds every
 * control and copies the model into the text fields. Clicks then reach handleClick through
 * onClick, which reads the current field text, applies a clamped one-step change, writes it to
 * field and model and has WatchFaceEditActivity redraw its clock and rect views. Tag text goes out
 * to WatchItemTagActivity and returns through onActivityResult, while tag value and alignment come
 * from popups whose listeners write into this fragment's package-private fields.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.adapter.StringListAdapter;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.ImageCondItem;
import com.norratix.store.utils.DisplayFormats;
import com.norratix.store.widgets.common.LongPressImageView;
import com.norratix.store.widgets.common.LongPressListener;

/**
 * Implementing the click, checked-change and long-press interfaces lets this one fragment instance
 * serve as the listener for every control bound in bindViews.
 */
public class WatchFaceItemFragment extends WatchFaceFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        LongPressListener {
    View bottomDivider;
    View flipRow;
    View styleRow;
    LongPressImageView heightDecButton;
    LongPressImageView heightIncButton;
    View heightRow;
    /**
     * Mirrors the lock-ratio checkbox; while true, each width or height step also moves the other
     * dimension by one in the same direction.
     */
    public boolean linked = false;
    LongPressImageView opacityDecButton;
    LongPressImageView opacityIncButton;
    View opacityRow;
    LongPressImageView rotationDecButton;
    LongPressImageView rotationIncButton;
    EditText rotationInput;
    LongPressImageView secondaryAngleDecButton;
    LongPressImageView secondaryAngleIncButton;
    View secondaryAngleRow;
    EditText secondaryAngleInput;
    /**
     * Choices for the tag popup, taken from DisplayFormats.numberSamples in createView;
     * TagOptionClickListener parses the chosen one as a long.
     */
    public String[] tagOptions;
    /**
     * Alignment labels loaded from a string-array resource in createView; AlignOptionClickListener
     * maps a chosen label back to 0, 1 or 2.
     */
    public String[] alignOptions;
    View tagRow;
    View textRow;
    LongPressImageView widthDecButton;
    LongPressImageView widthIncButton;
    View widthRow;
    LongPressImageView yDecButton;
    LongPressImageView yIncButton;
    View yLabelRow;
    TextView nameText;
    TextView imageFileLabel;
    EditText widthInput;
    EditText heightInput;
    public CheckBox lockRatioCheck;
    TextView xTagLabel;
    TextView yTagLabel;
    TextView widthTagLabel;
    TextView heightTagLabel;
    TextView opacityTagLabel;
    CheckBox flipCheck;
    LongPressImageView xDecButton;
    EditText xInput;
    /**
     * alignText and textInput are package-private because the popup listeners write the picked
     * option straight into them.
     */
    TextView alignText;
    LongPressImageView xIncButton;
    EditText textInput;
    TextView flipLabel;
    EditText yInput;
    View xRow;
    EditText opacityInput;
    View imageFileRow;

    /**
     * bindViews must run before populateFields, since populateFields writes into the views that
     * bindViews looks up; the container argument is not used.
     */
    private ViewGroup createView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent leaves the root unattached and its layout parameters
        // unresolved against a container; the returned view is attached when onCreateView hands it
        // back.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.watch_object_list_item, null);
        bindViews(rootView);
        populateFields((ImageCondItem) getModel());
        // The option arrays are set only after the fields are filled, and they are read only once
        // a popup is opened from handleClick.
        tagOptions = DisplayFormats.numberSamples;
        alignOptions = getActivity().getResources().getStringArray(R.array.watch_text_align_list);
        return rootView;
    }

    /**
     * findViewById returns null for an id missing from the layout, and the listener calls below
     * would then throw, so every id here must exist in watch_object_list_item.
     */
    private void bindViews(ViewGroup view) {
        nameText = (TextView) view.findViewById(R.id.watch_item_name);
        xDecButton = (LongPressImageView) view.findViewById(R.id.dec_x);
        xIncButton = (LongPressImageView) view.findViewById(R.id.inc_x);
        xInput = (EditText) view.findViewById(R.id.watch_item_x_coordinate);
        yDecButton = (LongPressImageView) view.findViewById(R.id.dec_y);
        yIncButton = (LongPressImageView) view.findViewById(R.id.inc_y);
        yInput = (EditText) view.findViewById(R.id.watch_item_y_coordinate);
        widthDecButton = (LongPressImageView) view.findViewById(R.id.dec_width);
        widthIncButton = (LongPressImageView) view.findViewById(R.id.inc_width);
        widthInput = (EditText) view.findViewById(R.id.watch_item_width);
        heightDecButton = (LongPressImageView) view.findViewById(R.id.dec_height);
        heightIncButton = (LongPressImageView) view.findViewById(R.id.inc_height);
        heightRow = view.findViewById(R.id.divider_height);
        heightInput = (EditText) view.findViewById(R.id.watch_item_height);
        opacityDecButton = (LongPressImageView) view.findViewById(R.id.dec_opacity);
        opacityIncButton = (LongPressImageView) view.findViewById(R.id.inc_opacity);
        opacityInput = (EditText) view.findViewById(R.id.watch_item_opacity);
        textInput = (EditText) view.findViewById(R.id.watch_item_text);
        alignText = (TextView) view.findViewById(R.id.watch_item_text_align);
        imageFileLabel = (TextView) view.findViewById(R.id.lbl_imgfile);
        imageFileRow = view.findViewById(R.id.imgfile);
        xRow = view.findViewById(R.id.divider_x);
        yLabelRow = view.findViewById(R.id.divider_y);
        widthRow = view.findViewById(R.id.divider_width);
        heightRow = view.findViewById(R.id.divider_height);
        tagRow = view.findViewById(R.id.item_tag);
        styleRow = view.findViewById(R.id.item_style);
        opacityRow = view.findViewById(R.id.item_opacity);
        textRow = view.findViewById(R.id.layout_text);
        lockRatioCheck = (CheckBox) view.findViewById(R.id.item_lock_ratio);
        bottomDivider = view.findViewById(R.id.divider_down);
        flipLabel = (TextView) view.findViewById(R.id.item_flip_label);
        flipCheck = (CheckBox) view.findViewById(R.id.item_flip_check);
        flipRow = view.findViewById(R.id.item_flip_background);
        rotationInput = (EditText) view.findViewById(R.id.watch_item_rotation);
        rotationDecButton = (LongPressImageView) view.findViewById(R.id.dec_rotation);
        rotationIncButton = (LongPressImageView) view.findViewById(R.id.inc_rotation);
        secondaryAngleInput = (EditText) view.findViewById(R.id.watch_item_secondary_angle);
        secondaryAngleRow = view.findViewById(R.id.layout_secondary_angle);
        secondaryAngleDecButton = (LongPressImageView) view.findViewById(R.id.dec_secondary_angle);
        secondaryAngleIncButton = (LongPressImageView) view.findViewById(R.id.inc_secondary_angle);
        xTagLabel = (TextView) view.findViewById(R.id.watch_item_x_coordinate_empty);
        yTagLabel = (TextView) view.findViewById(R.id.watch_item_y_coordinate_empty);
        widthTagLabel = (TextView) view.findViewById(R.id.watch_item_width_empty);
        heightTagLabel = (TextView) view.findViewById(R.id.watch_item_height_empty);
        opacityTagLabel = (TextView) view.findViewById(R.id.watch_item_opacity_empty);
        // The five empty-value labels open WatchItemTagActivity through handleClick, each with its
        // own flag.
        yTagLabel.setOnClickListener(this);
        xTagLabel.setOnClickListener(this);
        widthTagLabel.setOnClickListener(this);
        heightTagLabel.setOnClickListener(this);
        opacityTagLabel.setOnClickListener(this);
        flipCheck.setOnCheckedChangeListener(this);
        flipRow.setOnClickListener(this);
        rotationDecButton.setOnClickListener(this);
        // Each step button gets both a plain click registration and a long-press registration with
        // the same 50L argument.
        rotationDecButton.setLongPressListener(this, 50L);
        rotationIncButton.setOnClickListener(this);
        rotationIncButton.setLongPressListener(this, 50L);
        secondaryAngleRow.setOnClickListener(this);
        secondaryAngleDecButton.setOnClickListener(this);
        secondaryAngleDecButton.setLongPressListener(this, 50L);
        secondaryAngleIncButton.setOnClickListener(this);
        secondaryAngleIncButton.setLongPressListener(this, 50L);
        lockRatioCheck.setOnCheckedChangeListener(this);
        alignText.setOnClickListener(this);
        textInput.setOnClickListener(this);
        textRow.setOnClickListener(this);
        imageFileRow.setOnClickListener(this);
        xRow.setOnClickListener(this);
        yLabelRow.setOnClickListener(this);
        widthRow.setOnClickListener(this);
        heightRow.setOnClickListener(this);
        tagRow.setOnClickListener(this);
        styleRow.setOnClickListener(this);
        opacityRow.setOnClickListener(this);
        bottomDivider.setOnClickListener(this);
        xDecButton.setOnClickListener(this);
        xDecButton.setLongPressListener(this, 50L);
        xIncButton.setOnClickListener(this);
        xIncButton.setLongPressListener(this, 50L);
        yDecButton.setOnClickListener(this);
        yDecButton.setLongPressListener(this, 50L);
        yIncButton.setOnClickListener(this);
        yIncButton.setLongPressListener(this, 50L);
        widthInput.setOnClickListener(this);
        widthDecButton.setOnClickListener(this);
        widthDecButton.setLongPressListener(this, 50L);
        widthIncButton.setOnClickListener(this);
        widthIncButton.setLongPressListener(this, 50L);
        heightRow.setOnClickListener(this);
        heightDecButton.setOnClickListener(this);
        heightDecButton.setLongPressListener(this, 50L);
        heightIncButton.setOnClickListener(this);
        heightIncButton.setLongPressListener(this, 50L);
        opacityDecButton.setOnClickListener(this);
        opacityDecButton.setLongPressListener(this, 50L);
        opacityIncButton.setOnClickListener(this);
        opacityIncButton.setLongPressListener(this, 50L);
    }

    /**
     * Copies the model into the fields without writing anything back; numbers become their
     * String.valueOf text, which handleClick later parses from these same fields.
     */
    private void populateFields(ImageCondItem item) {
        nameText.setText(item.getName());
        xInput.setText(String.valueOf(item.getX()));
        yInput.setText(String.valueOf(item.getY()));
        widthInput.setText(String.valueOf(item.getWidth()));
        heightInput.setText(String.valueOf(item.getHeight()));
        // Opacity is held on the model as text, so it is shown as is; handleClick likewise passes
        // setOpacity the String.valueOf of the new number.
        opacityInput.setText(item.getOpacity());
        // The tag value is shown in textInput, the same field the tag popup writes its choice
        // into.
        textInput.setText(String.valueOf(item.getTagValue()));
        // Alignment code 2 shows the right label, 1 the center label and any other value the left
        // label; these are the codes AlignOptionClickListener stores.
        alignText.setText(item.getTextAlign() == 2 ? this.getString(R.string.watch_ItemProperties_TextAlignRight) : item.getTextAlign() == 1 ? this.getString(R.string.watch_ItemProperties_TextAlignCenter) : this
                .getString(R.string.watch_ItemProperties_TextAlignLeft));
        // Flip 0 shows the No label and any other value shows Yes, while onCheckedChanged only
        // ever stores 0 or 1.
        flipLabel.setText(item.getFlip() == 0 ? this.getString(R.string.watch_ItemProperties_Flip_No) : this.getString(R.string.watch_ItemProperties_Flip_Yes));
        rotationInput.setText(String.valueOf(item.getRotation()));
        secondaryAngleInput.setText(String.valueOf(item.getSecondaryAngle()));
    }

    /**
     * Passes the property name as flag and the field's current text as content. The result returns
     * to onActivityResult under request code 102, the only code that method acts on.
     */
    private void openTagEditor(String flag, String content) {
        Intent localIntent = new Intent(getActivity(), WatchItemTagActivity.class);
        localIntent.putExtra("flag", flag);
        localIntent.putExtra("content", content);
        startActivityForResult(localIntent, 102);
    }

    /**
     * Shows the tag-value popup just above the anchor view; a pick is handled by
     * TagOptionClickListener, which fills textInput and the model.
     */
    private void showOptionsPopup(String title, String[] list, View view) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.watch_popup_list, null);
        ((TextView) popupView.findViewById(R.id.popup_title)).setText(title);
        ListView listView = (ListView) popupView.findViewById(R.id.popup_list);
        // Width and height come from dimension resources and are cast to int, so any fractional
        // pixel part is dropped.
        PopupWindow popupWindow = new PopupWindow(popupView, (int) getActivity().getResources().getDimension(R.dimen.watch_popup_width), (int) getActivity().getResources()
                .getDimension(R.dimen.watch_popup_height), false);
        // A transparent background with outside-touchable and focusable set lets a touch outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] arrayOfInt = new int[2];
        view.getLocationOnScreen(arrayOfInt);
        // Gravity 0 places the window by raw screen coordinates, and subtracting the popup height
        // puts its bottom edge on the anchor's top edge: for an anchor at y 900 and a 400-pixel
        // popup, the popup starts at y 500.
        popupWindow.showAtLocation(view, 0, arrayOfInt[0], arrayOfInt[1] - popupWindow.getHeight());
        listView.setAdapter(new StringListAdapter(this.getActivity(), list));
        // The listener receives the popup so that it can dismiss it after a pick.
        listView.setOnItemClickListener(new TagOptionClickListener(this, list, popupWindow));
    }

    /**
     * Works like showOptionsPopup, except that picks go to AlignOptionClickListener.
     */
    private void showCompactPopup(String title, String[] list, View view) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.watch_popup_list, null);
        ((TextView) popupView.findViewById(R.id.popup_title)).setText(title);
        ListView listView = (ListView) popupView.findViewById(R.id.popup_list);
        // The height also uses the popup width dimension, so this window is square.
        PopupWindow popupWindow = new PopupWindow(popupView, (int) getActivity().getResources().getDimension(R.dimen.watch_popup_width), (int) getActivity().getResources()
                .getDimension(R.dimen.watch_popup_width), false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] arrayOfInt = new int[2];
        view.getLocationOnScreen(arrayOfInt);
        popupWindow.showAtLocation(view, 0, arrayOfInt[0], arrayOfInt[1] - popupWindow.getHeight());
        listView.setAdapter(new StringListAdapter(this.getActivity(), list));
        listView.setOnItemClickListener(new AlignOptionClickListener(this, list, popupWindow));
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return createView(paramLayoutInflater, paramViewGroup);
    }

    /**
     * Updates only the x and y text fields, not the model; the next step in handleClick starts
     * from these values.
     */
    public void setPosition(int x, int y) {
        xInput.setText(String.valueOf(x));
        yInput.setText(String.valueOf(y));
    }

    /**
     * Only RESULT_OK (-1) with non-null data is applied; the flag extra picks which field and
     * model property receive the result string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                getActivity();
                if (resultCode != -1 || data == null) {
                    break;
                }
                String flag = data.getStringExtra("flag");
                String value = data.getStringExtra("result");
                // equals is called on the flag, so the result intent must carry it; a flag
                // matching none of the five names changes nothing, but both views below are still
                // redrawn.
                if (flag.equals("x")) {
                    xInput.setText(value);
                    ((ImageCondItem) model).setX(value);
                } else if (flag.equals("y")) {
                    yInput.setText(value);
                    ((ImageCondItem) model).setY(value);
                } else if (flag.equals("width")) {
                    widthInput.setText(value);
                    ((ImageCondItem) model).setWidth(value);
                } else if (flag.equals("height")) {
                    heightInput.setText(value);
                    ((ImageCondItem) model).setHeight(value);
                } else if (flag.equals("opacity")) {
                    opacityInput.setText(value);
                    ((ImageCondItem) model).setOpacity(value);
                }
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
        }

    }

    @Override
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
    }

    // Handles both single clicks and repeated long-press steps on the property controls.
    @Override
    public void handleClick(View view) {
        // r1 and r2 hold the new value; r2 starts at -512, so dec_x and dec_y fall back to that
        // floor when a step would reach or pass it.
        int r1 = 0;
        int r2 = -512;
        int viewId = view.getId();
        // Steps start from the field text rather than the model, so typed edits count. Empty text
        // counts as 0; any other text goes through ElementInfo.toFloat and is cast to int, which
        // drops the fraction toward zero.
        int x = TextUtils.isEmpty(xInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(xInput.getText().toString());
        int y = TextUtils.isEmpty(yInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(yInput.getText().toString());
        int width = TextUtils.isEmpty(widthInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(widthInput.getText().toString());
        int opacity = TextUtils.isEmpty(opacityInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(opacityInput.getText().toString());
        int height = TextUtils.isEmpty(heightInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(heightInput.getText().toString());
        // Rotation and secondary angle use Integer.parseInt, so these two fields must be empty or
        // hold whole numbers; otherwise every call here throws NumberFormatException before the
        // switch.
        int rotation = TextUtils.isEmpty(rotationInput.getText().toString()) ? 0 : Integer.parseInt(rotationInput.getText().toString());
        int secondaryAngle = TextUtils.isEmpty(secondaryAngleInput.getText().toString()) ? 0 : Integer.parseInt(secondaryAngleInput.getText().toString());
        // Each step case clamps the value, writes the text field, writes the model and then
        // invalidates both the clock view and the rect view; ids with no case are ignored.
        switch (viewId) {
            // x and y stay within -512 to 512: from -511 a decrement gives -512, and from -512 it
            // stays at -512.
            case R.id.dec_x:
                if (x - 1 > -512) {
                    r2 = x - 1;
                }
                xInput.setText(String.valueOf(r2));
                ((ImageCondItem) model).setX(r2);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.inc_x:
                // From 511 an increment gives 512; from 512 or more it stays at 512.
                r2 = x + 1 < 512 ? x + 1 : 512;
                xInput.setText(String.valueOf(r2));
                ((ImageCondItem) model).setX(r2);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.inc_y:
                r2 = y + 1 < 512 ? y + 1 : 512;
                yInput.setText(String.valueOf(r2));
                ((ImageCondItem) model).setY(r2);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.dec_y:
                if (y - 1 > -512) {
                    r2 = y - 1;
                }
                yInput.setText(String.valueOf(r2));
                ((ImageCondItem) model).setY(r2);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            // Width and height run from 0 to 512. With the ratio locked, width 100 and height 50
            // become 101 and 51. Each dimension is clamped on its own, so their proportion is not
            // kept once one of them hits a bound.
            case R.id.inc_width:
                r2 = width + 1 < 512 ? width + 1 : 512;
                if (this.linked) {
                    if (height + 1 < 512) {
                        r1 = height + 1;
                    } else {
                        r1 = 512;
                    }
                    heightInput.setText(String.valueOf(r1));
                    ((ImageCondItem) model).setHeight(r1);
                }
                widthInput.setText(String.valueOf(r2));
                ((ImageCondItem) model).setWidth(r2);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            // With the ratio locked, r1 starts at 0, so a height of 1 or less becomes 0 alongside
            // the width decrement; dec_height treats width the same way.
            case R.id.dec_width:
                r2 = width - 1 > 0 ? width - 1 : 0;
                if (this.linked) {
                    if (height - 1 > 0) {
                        r1 = height - 1;
                    }
                    heightInput.setText(String.valueOf(r1));
                    ((ImageCondItem) model).setHeight(r1);
                }
                widthInput.setText(String.valueOf(r2));
                ((ImageCondItem) model).setWidth(r2);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.inc_height:
                r2 = height + 1 < 512 ? height + 1 : 512;
                if (this.linked) {
                    if (width + 1 < 512) {
                        r1 = width + 1;
                    } else {
                        r1 = 512;
                    }
                    widthInput.setText(String.valueOf(r1));
                    ((ImageCondItem) model).setWidth(r1);
                }
                heightInput.setText(String.valueOf(r2));
                ((ImageCondItem) model).setHeight(r2);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.dec_height:
                r2 = height - 1 > 0 ? height - 1 : 0;
                if (this.linked) {
                    if (width - 1 > 0) {
                        r1 = width - 1;
                    }
                    widthInput.setText(String.valueOf(r1));
                    ((ImageCondItem) model).setWidth(r1);
                }
                heightInput.setText(String.valueOf(r2));
                ((ImageCondItem) model).setHeight(r2);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            // Opacity stays between 0 and 100 and is stored on the model as text.
            case R.id.inc_opacity:
                r1 = opacity + 1 < 100 ? opacity + 1 : 100;
                opacityInput.setText(String.valueOf(r1));
                ((ImageCondItem) model).setOpacity(String.valueOf(r1));
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.dec_opacity:
                r1 = opacity - 1 > 0 ? opacity - 1 : 0;
                opacityInput.setText(String.valueOf(r1));
                ((ImageCondItem) model).setOpacity(String.valueOf(r1));
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            // Rotation and secondary angle both clamp to 0 through 360 without wrapping, so 360
            // plus one stays 360 and 0 minus one stays 0.
            case R.id.inc_rotation:
                r1 = rotation + 1 < 360 ? rotation + 1 : 360;
                rotationInput.setText(String.valueOf(r1));
                ((ImageCondItem) model).setRotation(r1);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.dec_rotation:
                r1 = rotation - 1 > 0 ? rotation - 1 : 0;
                rotationInput.setText(String.valueOf(r1));
                ((ImageCondItem) model).setRotation(r1);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.inc_secondary_angle:
                r1 = secondaryAngle + 1 < 360 ? secondaryAngle + 1 : 360;
                secondaryAngleInput.setText(String.valueOf(r1));
                ((ImageCondItem) model).setSecondaryAngle(r1);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.dec_secondary_angle:
                r1 = secondaryAngle - 1 > 0 ? secondaryAngle - 1 : 0;
                secondaryAngleInput.setText(String.valueOf(r1));
                ((ImageCondItem) model).setSecondaryAngle(r1);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            // These labels pass the property name and current field text to openTagEditor; the
            // result is applied later in onActivityResult.
            case R.id.watch_item_x_coordinate_empty:
                openTagEditor("x", xInput.getText().toString());
                break;
            case R.id.watch_item_y_coordinate_empty:
                openTagEditor("y", yInput.getText().toString());
                break;
            case R.id.watch_item_width_empty:
                openTagEditor("width", widthInput.getText().toString());
                break;
            case R.id.watch_item_height_empty:
                openTagEditor("height", heightInput.getText().toString());
                break;
            case R.id.watch_item_opacity_empty:
                openTagEditor("opacity", opacityInput.getText().toString());
                break;
            // Each popup is anchored to the tapped view, so it appears just above that view.
            case R.id.watch_item_text:
                showOptionsPopup(this.getString(R.string.watch_ItemProperties_Tag), this.tagOptions, this.textInput);
                break;
            case R.id.watch_item_text_align:
                showCompactPopup(this.getString(R.string.watch_ItemProperties_TextAlign), this.alignOptions, this.alignText);
                break;
        }
    }

    /**
     * Like setPosition, fills only the width and height fields and leaves the model untouched.
     */
    public void setSize(int width, int height) {
        widthInput.setText(String.valueOf(width));
        heightInput.setText(String.valueOf(height));
    }

    /**
     * The default case returns at once, so only the lock-ratio and flip checkboxes have an effect.
     * The lock-ratio case records the state and returns without a redraw, while the flip case
     * breaks out of the switch into the update below.
     */
    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        switch (paramCompoundButton.getId()) {
            default:
                return;
            case R.id.item_lock_ratio:
                this.linked = paramBoolean;
                return;
            case R.id.item_flip_check:
                break;
        }

        // Flip is stored as 1 when checked and 0 when not, and the label is switched to match
        // before both views are redrawn.
        if (paramBoolean) {
            ((ImageCondItem) model).setFlip(1);
            flipLabel.setText(getString(R.string.watch_ItemProperties_Flip_Yes));
        } else {
            ((ImageCondItem) model).setFlip(0);
            flipLabel.setText(getString(R.string.watch_ItemProperties_Flip_No));
        }
        ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
    }

    /**
     * Every registered click is routed to handleClick, whose switch ignores ids that have no case.
     */
    @Override
    public void onClick(View v) {
        handleClick(v);
    }


}

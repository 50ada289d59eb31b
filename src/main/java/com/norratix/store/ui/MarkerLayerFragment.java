/*
 * Lets the user adjust one watch face element whose model, taken from WatchFaceFragment, is a
 * MarkerItem. onCreateView builds the layout, binds the controls and fills them from the model;
 * from then on the edit texts hold the current numbers. Every tap and registered long press
 * reaches handleClick, which either steps a value, writes both the text and the model and redraws
 * the two previews, or opens an editor or a chooser. Text editors come back through
 * onActivityResult with request 102, while popup and color picks are applied by the listener
 * objects created here, each given this fragment.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.adapter.StringListAdapter;
import com.norratix.store.model.MarkerItem;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.utils.DisplayFormats;
import com.norratix.store.widgets.common.LongPressImageView;
import com.norratix.store.widgets.common.LongPressListener;
import com.norratix.store.widgets.common.colorpicker.ColorPickerDialog;

/**
 * Edit panel for one watch face element: +/- controls for x, y, radius, transform and opacity, two
 * color swatches and three popup pickers. Each change is written to the MarkerItem model, and
 * both preview views of WatchFaceEditActivity are then invalidated. The host activity must
 * therefore be a WatchFaceEditActivity.
 */
public class MarkerLayerFragment extends WatchFaceFragment implements
        View.OnClickListener, LongPressListener {

    ImageView firstIcon;
    ImageView secondIcon;
    TextView optionOneText;
    TextView optionTwoText;
    /**
     * A tap on valueEdit opens the value chooser; its text shows the model's value.
     */
    EditText valueEdit;
    TextView alignmentText;

    private LongPressImageView xDecrease;
    private LongPressImageView xIncrease;
    /**
     * The five edit texts are what the +/- steps read, so a value typed into one is where the next
     * step starts.
     */
    private EditText xEdit;
    private TextView xButton;
    private LongPressImageView yDecrease;
    private LongPressImageView yIncrease;
    private EditText yEdit;
    private TextView yButton;
    private LongPressImageView radiusDecrease;
    private LongPressImageView radiusIncrease;
    private EditText radiusEdit;
    private TextView radiusButton;
    private LongPressImageView transformDecrease;
    private LongPressImageView transformIncrease;
    private EditText transformEdit;
    private TextView transformButton;
    View secondColorView;
    TextView primaryColorText;
    TextView secondaryColorText;
    View primaryColorView;
    LongPressImageView opacityDecrease;
    LongPressImageView opacityIncrease;
    EditText opacityEdit;
    TextView opacityButton;
    /**
     * valueOptions holds the DisplayFormats.numberSamples array itself, not a copy, so changing an
     * element changes it for every user of that array.
     */
    public String[] valueOptions;
    public String[] alignmentOptions;
    /**
     * All three arrays are null until inflateLayout runs, which happens before any popup can be
     * opened.
     */
    String[] optionLabels;

    /**
     * bindViews must run before populateFields, which writes into the bound views, and the model
     * must be a MarkerItem. The option arrays are only read when a popup opens, so loading them
     * last is enough.
     */
    private ViewGroup inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the view is returned unattached and the root's layout_
        // attributes are not applied.
        ViewGroup layoutView = (ViewGroup) inflater.inflate(R.layout.c_fragment_group_item_edit2, null);

        bindViews(layoutView);
        populateFields((MarkerItem)super.getModel());
        this.valueOptions = DisplayFormats.numberSamples;
        // getActivity is non-null here because onCreateView only runs while the fragment is
        // attached.
        this.alignmentOptions = this.getActivity().getResources().getStringArray(R.array.alignment_options);
        this.optionLabels = this.getActivity().getResources().getStringArray(R.array.options_values);

        return layoutView;
    }

    /**
     * Looks up every control and sends taps to this fragment. The +/- buttons also get a
     * long-press registration with 50L.
     */
    private void bindViews(ViewGroup layoutView) {
        // Each id must exist in c_fragment_group_item_edit2 with the cast type; a missing one
        // leaves a null field and the listener calls below throw.
        this.xDecrease = (LongPressImageView) layoutView.findViewById(R.id.xDecrease);
        this.xIncrease = (LongPressImageView) layoutView.findViewById(R.id.xIncrease);
        this.xEdit = (EditText) layoutView.findViewById(R.id.xEdit);
        this.xButton = (TextView) layoutView.findViewById(R.id.xButton);
        this.yDecrease = (LongPressImageView) layoutView.findViewById(R.id.yDecrease);
        this.yIncrease = (LongPressImageView) layoutView.findViewById(R.id.yIncrease);
        this.yEdit = (EditText) layoutView.findViewById(R.id.yEdit);
        this.yButton = (TextView) layoutView.findViewById(R.id.yButton);
        this.radiusDecrease = (LongPressImageView) layoutView.findViewById(R.id.radiusDecrease);
        this.radiusIncrease = (LongPressImageView) layoutView.findViewById(R.id.radiusIncrease);
        this.radiusEdit = (EditText) layoutView.findViewById(R.id.radiusEdit);
        this.radiusButton = (TextView) layoutView.findViewById(R.id.radiusButton);
        this.transformDecrease = (LongPressImageView) layoutView.findViewById(R.id.transformDecrease);
        this.transformIncrease = (LongPressImageView) layoutView.findViewById(R.id.transformIncrease);
        this.transformEdit = (EditText) layoutView.findViewById(R.id.transformEdit);
        this.transformButton = (TextView) layoutView.findViewById(R.id.transformButton);
        this.opacityDecrease = (LongPressImageView) layoutView.findViewById(R.id.opacityDecrease);
        this.opacityIncrease = (LongPressImageView) layoutView.findViewById(R.id.opacityIncrease);
        this.opacityEdit = (EditText) layoutView.findViewById(R.id.opacityEdit);
        this.opacityButton = (TextView) layoutView.findViewById(R.id.opacityButton);
        this.optionOneText = (TextView) layoutView.findViewById(R.id.optionOneText);
        this.optionTwoText = (TextView) layoutView.findViewById(R.id.optionTwoText);
        this.primaryColorText = (TextView) layoutView.findViewById(R.id.primaryColorText);
        this.secondaryColorText = (TextView) layoutView.findViewById(R.id.secondaryColorText);
        this.firstIcon = (ImageView) layoutView.findViewById(R.id.firstIcon);
        this.secondIcon = (ImageView) layoutView.findViewById(R.id.secondIcon);
        this.secondColorView = layoutView.findViewById(R.id.secondColorView);
        this.primaryColorView = layoutView.findViewById(R.id.primaryColorView);
        this.valueEdit = (EditText) layoutView.findViewById(R.id.valueEdit);
        this.alignmentText = (TextView) layoutView.findViewById(R.id.alignmentText);

        this.xDecrease.setOnClickListener(this);
        // The fragment is also the LongPressListener, so held +/- buttons are reported back to it.
        this.xDecrease.setLongPressListener(this, 50L);
        this.xIncrease.setOnClickListener(this);
        this.xIncrease.setLongPressListener(this, 50L);
        // The x, y, radius, transform and opacity buttons open the text editor instead of
        // stepping.
        this.xButton.setOnClickListener(this);
        this.yDecrease.setOnClickListener(this);
        this.yDecrease.setLongPressListener(this, 50L);
        this.yIncrease.setOnClickListener(this);
        this.yIncrease.setLongPressListener(this, 50L);
        this.yButton.setOnClickListener(this);
        this.radiusDecrease.setOnClickListener(this);
        this.radiusDecrease.setLongPressListener(this, 50L);
        this.radiusIncrease.setOnClickListener(this);
        this.radiusIncrease.setLongPressListener(this, 50L);
        this.radiusButton.setOnClickListener(this);
        this.transformDecrease.setOnClickListener(this);
        this.transformDecrease.setLongPressListener(this, 50L);
        this.transformIncrease.setOnClickListener(this);
        this.transformIncrease.setLongPressListener(this, 50L);
        this.transformButton.setOnClickListener(this);
        this.opacityDecrease.setOnClickListener(this);
        this.opacityDecrease.setLongPressListener(this, 50L);
        this.opacityIncrease.setOnClickListener(this);
        this.opacityIncrease.setLongPressListener(this, 50L);
        this.opacityButton.setOnClickListener(this);
        // The option texts, valueEdit and alignmentText open their choosers from handleClick.
        this.optionOneText.setOnClickListener(this);
        this.optionTwoText.setOnClickListener(this);
        this.primaryColorText.setOnClickListener(this);
        this.secondaryColorText.setOnClickListener(this);
        this.secondColorView.setOnClickListener(this);
        this.primaryColorView.setOnClickListener(this);
        this.valueEdit.setOnClickListener(this);
        this.alignmentText.setOnClickListener(this);

        // A view keeps only one click listener, so these replace the fragment set just above.
        // Swatch taps open the color picker instead of reaching handleClick.
        this.primaryColorView.setOnClickListener(new PrimaryColorClickListener(this));
        this.secondColorView.setOnClickListener(new SecondaryColorClickListener(this));
    }

    /**
     * Copies the model into the controls. Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse, so category and icon URL must hold color strings such as
     * "#ffff0000". setBackgroundColor leaves a ColorDrawable as background, which the color click
     * listeners cast to.
     */
    private void populateFields(MarkerItem markerItem) {
        // The five number fields take the model's text forms as they are, without the clamping
        // that the +/- steps apply.
        xEdit.setText(markerItem.getXText());
        yEdit.setText(markerItem.getYText());
        radiusEdit.setText(markerItem.getTitle());
        transformEdit.setText(markerItem.currentSecond());
        opacityEdit.setText(markerItem.getOpacity());
        // The option texts show the description and developer fields, the same fields that picks
        // from showFieldOptionsPopup go to.
        optionOneText.setText(markerItem.getDescription());
        optionTwoText.setText(markerItem.getDeveloper());
        primaryColorText.setBackgroundColor(Color.parseColor(markerItem.getCategory()));
        secondaryColorText.setBackgroundColor(Color.parseColor(markerItem.getIconUrl()));
        // valueEdit shows the value as a plain decimal, the same form as the long picks from the
        // narrow popup.
        valueEdit.setText(String.valueOf(markerItem.getValue()));
        // Alignment 2 shows right, 1 shows center, and any other value shows left.
        alignmentText.setText(markerItem.getAlignment() == 2 ? getString(R.string.align_right) : (markerItem.getAlignment() == 1 ? getString(R.string.align_center) : getString(R.string.align_left)));
    }

    /**
     * onActivityResult matches request code 102 and reads "flag" from the returned data to pick
     * the field. type must be one of the flags handled there, spelled as written there,
     * "transfrom" included.
     */
    private void openTextEditor(String type, String prefill) {
        Intent intent = new Intent(this.getActivity(), WatchItemTagActivity.class);
        // flag is both the editor's type and the key onActivityResult branches on; content
        // prefills the editor.
        intent.putExtra("flag", type);
        intent.putExtra("content", prefill);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        this.startActivityForResult(intent, 102);
    }

    /**
     * Shows a chooser of items directly above anchor; a pick goes to AlignmentClickListener.
     */
    private void showOptionsPopup(String title, String[] items, View anchor) {
        // Each chooser builds a new popup view, so nothing from an earlier opening is reused.
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_activty, null);
        ((TextView) popupView.findViewById(R.id.title)).setText(title);
        ListView listView = (ListView) popupView.findViewById(R.id.listview);
        // Width and height both come from the space_16 dimension, truncated to whole pixels; the
        // popup starts unfocusable and is made focusable before it is shown.
        PopupWindow popup = new PopupWindow(popupView, (int) getActivity().getResources().getDimension(R.dimen.space_16), (int) getActivity().getResources().getDimension(R.dimen.space_16), false);
        // On older platform releases a PopupWindow only dismisses on an outside touch when it has
        // a background, so a transparent one is set.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        // Focus lets the list take key events and the back key close the popup; these settings are
        // applied before showAtLocation so they hold for this showing.
        popup.setFocusable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Gravity 0 places the popup by raw screen offsets. y is the anchor's top minus the popup
        // height, so the popup ends at the anchor's top edge. An anchor top of 800 px and a 300 px
        // popup give a popup top of 500.
        popup.showAtLocation(anchor, 0, location[0], location[1] - popup.getHeight());

        // The adapter is attached after the popup is shown; the list fills on its next layout.
        StringListAdapter adapter = new StringListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AlignmentClickListener(this, items, popup));
    }

    /**
     * Same chooser as showOptionsPopup. optionIndex 1 sends the pick to the description field, and
     * any other value sends it to the developer field.
     */
    private void showFieldOptionsPopup(String title, String[] items, View anchor, int optionIndex) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_activty, null);
        ((TextView) popupView.findViewById(R.id.title)).setText(title);
        ListView listView = (ListView) popupView.findViewById(R.id.listview);
        // Same sizing and placement as showOptionsPopup, so this popup also ends at the anchor's
        // top edge.
        PopupWindow popup = new PopupWindow(popupView, (int) getActivity().getResources().getDimension(R.dimen.space_16), (int) getActivity().getResources().getDimension(R.dimen.space_16), false);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.showAtLocation(anchor, 0, location[0], location[1] - popup.getHeight());

        StringListAdapter adapter = new StringListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        // optionIndex is handed to the listener unchanged; the callers pass 1 and 2.
        listView.setOnItemClickListener(new TextOptionClickListener(this, optionIndex, items, popup));
    }

    /**
     * Same chooser, but the height comes from space_13 instead of space_16.
     * ValueOptionClickListener parses the pick as a long.
     */
    private void showNarrowOptionsPopup(String title, String[] items, View anchor) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_activty, null);
        ((TextView) popupView.findViewById(R.id.title)).setText(title);
        ListView listView = (ListView) popupView.findViewById(R.id.listview);
        // The shorter space_13 height also moves the popup's top down, since y subtracts this
        // height from the anchor's top.
        PopupWindow popup = new PopupWindow(popupView, (int) getActivity().getResources().getDimension(R.dimen.space_16), (int) getActivity().getResources().getDimension(R.dimen.space_13), false);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.showAtLocation(anchor, 0, location[0], location[1] - popup.getHeight());

        StringListAdapter adapter = new StringListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ValueOptionClickListener(this, items, popup));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view setup happens here, so every view field is null before the first onCreateView.
        return this.inflateLayout(inflater, container);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102, sent by openTextEditor, is handled; other codes fall to default.
        switch(requestCode) {
            case 102:
                this.getActivity();
                // -1 is Activity.RESULT_OK; a cancelled editor or missing data changes nothing. A
                // flag that matches no case leaves every field as it is but still redraws.
                if (resultCode == -1 && data != null) {
                    // The returned data must carry the flag extra, since a null flag would make
                    // the first equals call throw.
                    String flag = data.getStringExtra("flag");
                    // The result is written as returned, with no range check, so an x of 600 from
                    // the editor stays 600 until a step changes it.
                    String edittextFiller = data.getStringExtra("result");

                    // Editor results go through the text setters setXText and setYText, while the
                    // +/- buttons write x and y through the int setters.
                    if (flag.equals("x")) {
                        xEdit.setText(edittextFiller);
                        ((MarkerItem) this.model).setXText(edittextFiller);
                    } else if (flag.equals("y")) {
                        yEdit.setText(edittextFiller);
                        ((MarkerItem) this.model).setYText(edittextFiller);
                    } else if (flag.equals("transfrom")) {
                        transformEdit.setText(edittextFiller);
                        ((MarkerItem) this.model).setTransform(edittextFiller);
                    } else if (flag.equals("radius")) {
                        // For radius, transform and opacity the same string setter serves both the
                        // editor result and the +/- steps.
                        radiusEdit.setText(edittextFiller);
                        ((MarkerItem) this.model).setRadius(edittextFiller);
                    } else if (flag.equals("opacity")) {
                        opacityEdit.setText(edittextFiller);
                        ((MarkerItem) this.model).setOpacity(edittextFiller);
                    }

                    ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                    ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the color dialog at color; the chosen color goes to ColorPickedCallback together with
     * textView and mode.
     */
    public void showColorPicker(int color, TextView textView, int mode) {
        new ColorPickerDialog(this.getActivity(), color, new ColorPickedCallback(this, textView, mode)).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    // Steps and clamps the value of a +/- control, or opens the editor or popup for the pressed view.
    @Override
    public void handleClick(View v) {
        // All five fields are parsed on every call, whichever control was pressed. An empty field
        // counts as 0, and the int cast truncates toward zero, so "12.7" steps from 12.
        int x = (int) (TextUtils.isEmpty(xEdit.getText().toString()) ? 0 : ElementInfo.toFloat(xEdit.getText().toString()));
        int y = (int) (TextUtils.isEmpty(yEdit.getText().toString()) ? 0 : ElementInfo.toFloat(yEdit.getText().toString()));
        int opacity = (int) (TextUtils.isEmpty(opacityEdit.getText().toString()) ? 0 : ElementInfo.toFloat(opacityEdit.getText().toString()));
        int radius = (int) (TextUtils.isEmpty(radiusEdit.getText().toString()) ? 0 : ElementInfo.toFloat(radiusEdit.getText().toString()));
        int transfrom = (int) (TextUtils.isEmpty(transformEdit.getText().toString()) ? 0 : ElementInfo.toFloat(transformEdit.getText().toString()));

        // Each step moves by one and then clamps: x and y to [-512, 512], radius to [0, 360],
        // transform to [-180, 180], opacity to [0, 100]. Only the bound in the step's direction is
        // checked. A typed 600 in x drops to 599 on decrease but jumps to 512 on increase.
        switch (v.getId()) {
            case R.id.xDecrease: {
                // At -512 a decrease stays at -512; at 512 it gives 511.
                x--;
                if (x <= -512) {
                    x = -512;
                }
                // The text is rewritten along with the model so the next parse starts from the
                // clamped value.
                xEdit.setText(String.valueOf(x));
                ((MarkerItem)this.model).setX(x);
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();

                break;
            }
            case R.id.xIncrease: {
                // From 511 an increase gives 512, and from 512 the clamp holds it there.
                x++;
                if (x >= 512) {
                    x = 512;
                }
                // Writing the text as well as the model leaves both holding the clamped number.
                xEdit.setText(String.valueOf(x));
                ((MarkerItem)this.model).setX(x);
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            }
            // The editor opens prefilled with the current text; its result arrives in
            // onActivityResult.
            case R.id.xButton:{
                this.openTextEditor("x",xEdit.getText().toString());
                break;
            }
            // y follows the same step, clamp, write and redraw order as x, within the same bounds.
            case R.id.yDecrease: {
                y--;
                if (y <= -512) {
                    y = -512;
                }
                yEdit.setText(String.valueOf(y));
                ((MarkerItem)this.model).setY(y);
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            }
            case R.id.yIncrease: {
                y++;
                if (y >= 512) {
                    y = 512;
                }
                yEdit.setText(String.valueOf(y));
                ((MarkerItem)this.model).setY(y);
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            }
            case R.id.yButton:{
                this.openTextEditor("y",yEdit.getText().toString());
                break;
            }
            case R.id.radiusDecrease: {
                // A radius of 0 stays 0, and a typed -5 steps to -6 and then clamps to 0.
                radius--;
                if (radius <= 0) {
                    radius = 0;
                }
                radiusEdit.setText(String.valueOf(radius));
                ((MarkerItem)this.model).setRadius(String.valueOf(radius));
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            }
            case R.id.radiusIncrease: {
                // 359 goes to 360 and 360 stays; the new value reaches the model as a string.
                radius++;
                if (radius >= 360) {
                    radius = 360;
                }
                radiusEdit.setText(String.valueOf(radius));
                ((MarkerItem)this.model).setRadius(String.valueOf(radius));
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            }
            case R.id.radiusButton:{
                this.openTextEditor("radius",radiusEdit.getText().toString());
                break;
            }
            case R.id.transformDecrease: {
                // Negative angles are kept, so 0 decreases to -1, and from -180 a decrease holds
                // at -180.
                transfrom--;
                if (transfrom <= -180) {
                    transfrom = -180;
                }
                transformEdit.setText(String.valueOf(transfrom));
                ((MarkerItem)this.model).setTransform(String.valueOf(transfrom));
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            }
            case R.id.transformIncrease: {
                transfrom++;
                if (transfrom >= 180) {
                    transfrom = 180;
                }
                transformEdit.setText(String.valueOf(transfrom));
                ((MarkerItem)this.model).setTransform(String.valueOf(transfrom));
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            }
            case R.id.transformButton:{
                this.openTextEditor("transfrom",transformEdit.getText().toString());
                break;
            }
            case R.id.opacityDecrease: {
                // Opacity runs from 0 to 100: 1 steps to 0 and stays there, and 100 increases to
                // 101 and clamps back to 100.
                opacity--;
                if (opacity <= 0) {
                    opacity = 0;
                }
                opacityEdit.setText(String.valueOf(opacity));
                ((MarkerItem)this.model).setOpacity(String.valueOf(opacity));
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            }
            case R.id.opacityIncrease: {
                opacity++;
                if (opacity >= 100) {
                    opacity = 100;
                }
                opacityEdit.setText(String.valueOf(opacity));
                ((MarkerItem)this.model).setOpacity(String.valueOf(opacity));
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            }
            case R.id.opacityButton:{
                this.openTextEditor("opacity",opacityEdit.getText().toString());
                break;
            }


            // Both option fields offer the same optionLabels list, and the index passed decides
            // which model field receives the pick.
            case R.id.optionOneText: {
                // Index 1 sends this pick to the description field that optionOneText shows.
                this.showFieldOptionsPopup(getString(R.string.n_linespace),optionLabels,optionOneText,1);
                break;
            }
            case R.id.optionTwoText: {
                // 2 is not 1, so picks here go to the developer field that populateFields shows in
                // optionTwoText.
                this.showFieldOptionsPopup(getString(R.string.n_alignment),optionLabels,optionTwoText,2);
                break;
            }
            case R.id.valueEdit: {
                // The value chooser lists DisplayFormats.numberSamples in the shorter popup.
                this.showNarrowOptionsPopup(getString(R.string.rotate_angle),valueOptions,valueEdit);
                break;
            }
            case R.id.alignmentText: {
                // Alignment picks go to AlignmentClickListener, which receives this fragment, the
                // items and the popup.
                this.showOptionsPopup(getString(R.string.alignment),alignmentOptions,alignmentText);
                break;
            }

        }
    }

    /**
     * Taps on every control registered in bindViews arrive here and share the step logic.
     */
    @Override
    public void onClick(View v) {
        // Views with no case in handleClick, such as primaryColorText and secondaryColorText,
        // still pass through the five parses and then change nothing.
        this.handleClick(v);
    }
}

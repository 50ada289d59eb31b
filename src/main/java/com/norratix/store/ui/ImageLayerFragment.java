/*
 * Builds and drives the editor panel for one ImageItem layer. createView inflates the layout,
 * bindViews finds the controls and makes this fragment every click, long-press and check listener,
 * and bindValues copies the model into them. handleClick is the one entry for steps and label
 * taps: step buttons parse the current input texts and write one clamped field back, while labels
 * open WatchItemTagActivity, whose answer onActivityResult stores. The source and mode controls
 * open popups whose item listeners receive this fragment, and both check boxes go through
 * onCheckedChanged.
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
import com.norratix.store.model.ImageItem;
import com.norratix.store.utils.DisplayFormats;
import com.norratix.store.widgets.common.LongPressImageView;
import com.norratix.store.widgets.common.LongPressListener;

/**
 * Settings panel for one ImageItem on the watch face editor. Every edit is written to the model
 * right away and both preview views are redrawn. The host must be a WatchFaceEditActivity, since
 * i() is cast to it throughout.
 */
public class ImageLayerFragment extends WatchFaceFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, LongPressListener {

    /**
     * bindViews must run before bindValues, because bindValues writes into the views that
     * bindViews looks up.
     */
    private ViewGroup createView(LayoutInflater inflater, ViewGroup parent) {

        // Inflated without a parent. onCreateView returns this root, and the fragment attaches it
        // afterwards.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.layout_watchface_item_fragment, null);

        bindViews(root);
        // The model must be an ImageItem; any other type fails this cast before a value is shown.
        bindValues((ImageItem) getModel());

        // Popup options are only read when the source or mode control is tapped, so loading them
        // after the bind calls is enough.
        sourceOptions = DisplayFormats.numberSamples;
        modeOptions = i().getResources().getStringArray(R.array.wf_countdown_mode_samples);

        return root;

    }

    /**
     * Each id must exist in layout_watchface_item_fragment. A missing view gives null, and the
     * listener registration further down then throws NullPointerException.
     */
    private void bindViews(ViewGroup root) {
        // titleText shows the model title and is filled in bindValues.
        titleText = (TextView) root.findViewById(R.id.watchface_item_title);

        // These casts need the layout to declare the step buttons as LongPressImageView; another
        // view type fails the cast.
        xDecButton = (LongPressImageView) root.findViewById(R.id.watchface_item_x_dec);
        xIncButton = (LongPressImageView) root.findViewById(R.id.watchface_item_x_inc);
        // Each axis has an input flanked by a dec and an inc button. The same pattern repeats for
        // y, width, height and opacity, and handleClick tells the buttons apart only by view id.
        xInput = (EditText) root.findViewById(R.id.watchface_item_x_input);

        yDecButton = (LongPressImageView) root.findViewById(R.id.watchface_item_y_dec);
        yIncButton = (LongPressImageView) root.findViewById(R.id.watchface_item_y_inc);
        yInput = (EditText) root.findViewById(R.id.watchface_item_y_input);

        widthDecButton = (LongPressImageView) root.findViewById(R.id.watchface_item_width_dec);
        widthIncButton = (LongPressImageView) root.findViewById(R.id.watchface_item_width_inc);
        widthInput = (EditText) root.findViewById(R.id.watchface_item_width_input);

        heightDecButton = (LongPressImageView) root.findViewById(R.id.watchface_item_height_dec);
        heightIncButton = (LongPressImageView) root.findViewById(R.id.watchface_item_height_inc);
        heightInput = (EditText) root.findViewById(R.id.watchface_item_height_input);

        opacityDecButton = (LongPressImageView) root.findViewById(R.id.watchface_item_opacity_dec);
        opacityIncButton = (LongPressImageView) root.findViewById(R.id.watchface_item_opacity_inc);
        opacityInput = (EditText) root.findViewById(R.id.watchface_item_opacity_input);

        // sourceInput and modeText are filled from popups rather than by steps.
        sourceInput = (EditText) root.findViewById(R.id.watchface_item_source_input);
        modeText = (TextView) root.findViewById(R.id.watchface_item_mode_text);
        unitText = (TextView) root.findViewById(R.id.watchface_item_unit_text);
        xRow = root.findViewById(R.id.watchface_x_row);
        nameRow = root.findViewById(R.id.watchface_item_title_row);
        opacityRow = root.findViewById(R.id.watchface_opacity_row);
        yRow = root.findViewById(R.id.watchface_y_row);
        sourceRow = root.findViewById(R.id.watchface_source_row);
        widthRow = root.findViewById(R.id.watchface_width_row);
        removeRow = root.findViewById(R.id.watchface_item_remove_layout);
        copyRow = root.findViewById(R.id.watchface_item_multi_select_layout);
        modeRow = root.findViewById(R.id.watchface_mode_row);
        sourceRow = root.findViewById(R.id.watchface_source_row);
        linkCheckBox = (CheckBox) root.findViewById(R.id.img_link_check_box);
        deleteRow = root.findViewById(R.id.watchface_item_delete_layout);

        // toggleText names the layer move that toggleCheckBox performs, and the two are always
        // updated together.
        toggleText = (TextView) root.findViewById(R.id.toggle_text);
        toggleCheckBox = (CheckBox) root.findViewById(R.id.toggle_check_box);
        // The angle controls follow the same input, dec and inc pattern, clamped to 0..360 in
        // handleClick.
        angleRow = root.findViewById(R.id.watchface_angle_row);
        angleInput = (EditText) root.findViewById(R.id.watchface_item_angle_input);
        angleDecButton = (LongPressImageView) root.findViewById(R.id.watchface_item_angle_dec);
        angleIncButton = (LongPressImageView) root.findViewById(R.id.watchface_item_angle_inc);

        // The secondary controls mirror the angle controls: one input and a dec and inc pair
        // clamped to the same range.
        secondaryInput = (EditText) root.findViewById(R.id.watchface_item_secondary_input);
        secondaryRow = root.findViewById(R.id.watchface_secondary_row);
        secondaryDecButton = (LongPressImageView) root.findViewById(R.id.watchface_item_secondary_dec);
        secondaryIncButton = (LongPressImageView) root.findViewById(R.id.watchface_item_secondary_inc);

        // Tapping one of these five labels opens the tag editor for its field instead of stepping
        // it.
        xLabel = (TextView) root.findViewById(R.id.watchface_x_lable);
        yLabel = (TextView) root.findViewById(R.id.watchface_y_lable);
        widthLabel = (TextView) root.findViewById(R.id.watchface_width_lable);
        heightLabel = (TextView) root.findViewById(R.id.watchface_height_lable);
        opacityLabel = (TextView) root.findViewById(R.id.watchface_opacity_lable);

        // Every listener below is this fragment. Taps and long presses both end in handleClick,
        // which branches on the view id.
        yLabel.setOnClickListener(this);
        xLabel.setOnClickListener(this);
        widthLabel.setOnClickListener(this);
        heightLabel.setOnClickListener(this);
        opacityLabel.setOnClickListener(this);

        // The listener is registered here, so bindValues must detach it before it sets the initial
        // checked state.
        toggleCheckBox.setOnCheckedChangeListener(this);

        angleRow.setOnClickListener(this);
        angleDecButton.setOnClickListener(this);
        // Each step button takes both plain clicks and long presses. Either one moves the value by
        // exactly one step.
        angleDecButton.setLongPressListener(this, 50);
        angleIncButton.setOnClickListener(this);
        angleIncButton.setLongPressListener(this, 50);

        secondaryRow.setOnClickListener(this);
        secondaryDecButton.setOnClickListener(this);
        secondaryDecButton.setLongPressListener(this, 50);
        secondaryIncButton.setOnClickListener(this);
        secondaryIncButton.setLongPressListener(this, 50);

        linkCheckBox.setOnCheckedChangeListener(this);

        // Taps on modeText and sourceInput open the mode and source popups from handleClick.
        modeText.setOnClickListener(this);
        sourceInput.setOnClickListener(this);
        modeRow.setOnClickListener(this);
        xRow.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        opacityRow.setOnClickListener(this);
        yRow.setOnClickListener(this);
        sourceRow.setOnClickListener(this);
        widthRow.setOnClickListener(this);
        removeRow.setOnClickListener(this);
        copyRow.setOnClickListener(this);
        deleteRow.setOnClickListener(this);

        xDecButton.setOnClickListener(this);
        xDecButton.setLongPressListener(this, 50);
        xIncButton.setOnClickListener(this);
        xIncButton.setLongPressListener(this, 50);

        yDecButton.setOnClickListener(this);
        yDecButton.setLongPressListener(this, 50);
        yIncButton.setOnClickListener(this);
        yIncButton.setLongPressListener(this, 50);

        widthInput.setOnClickListener(this);
        widthDecButton.setOnClickListener(this);
        widthDecButton.setLongPressListener(this, 50);
        widthIncButton.setOnClickListener(this);
        widthIncButton.setLongPressListener(this, 50);

        sourceRow.setOnClickListener(this);

        heightDecButton.setOnClickListener(this);
        heightDecButton.setLongPressListener(this, 50);
        heightIncButton.setOnClickListener(this);
        heightIncButton.setLongPressListener(this, 50);

        opacityDecButton.setOnClickListener(this);
        opacityDecButton.setLongPressListener(this, 50);
        opacityIncButton.setOnClickListener(this);
        opacityIncButton.setLongPressListener(this, 50);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return createView(inflater, parent);
    }

    /**
     * Fills the inputs from the model. Opacity is stored as text, so it is set as is rather than
     * through String.valueOf.
     */
    private void bindValues(ImageItem item) {
        titleText.setText(item.getTitle());
        xInput.setText(String.valueOf(item.getX()));
        yInput.setText(String.valueOf(item.getY()));

        widthInput.setText(String.valueOf(item.getWidth()));
        heightInput.setText(String.valueOf(item.getHeight()));
        opacityInput.setText(item.getOpacity());

        // The source value is shown in its string form. A new one is chosen through the source
        // popup.
        sourceInput.setText(String.valueOf(item.getSourceValue()));
        String mode;
        // Mode codes: 2 is seconds and 1 is minutes. Every other value, including 0, is shown as
        // hours. ModePopupClickListener writes back the same codes.
        if (item.getMode() == 2) {
            mode = getString(R.string.watchface_countdown_mode_seconds);
        } else if (item.getMode() == 1) {
            mode = getString(R.string.watchface_countdown_mode_minutes);
        } else {
            mode = getString(R.string.watchface_countdown_mode_hours);
        }
        modeText.setText(mode);

        String toggle;
        // Layer 0 shows the "go above" action and any other layer shows "go below", matching what
        // onCheckedChanged writes.
        if (item.getLayer() == 0) {
            toggle = getString(R.string.gesture_go_above);
        } else {
            toggle = getString(R.string.gesture_go_below);
        }
        toggleText.setText(toggle);
        // Detaching first keeps setChecked from calling onCheckedChanged, which would write the
        // layer back to the model and redraw both views during binding.
        toggleCheckBox.setOnCheckedChangeListener(null);
        // Any non-zero layer shows as checked. Toggling afterwards stores only 0 or 1.
        toggleCheckBox.setChecked(item.getLayer() != 0);
        toggleCheckBox.setOnCheckedChangeListener(this);
        // Angle and secondary are shown as their numeric strings, which become the starting point
        // of the next step.
        angleInput.setText(String.valueOf(item.getAngle()));
        secondaryInput.setText(String.valueOf(item.getSecondaryValue()));

    }

    // Opens the tag editor; the result comes back with request code 102
    private void openTagEditor(String flag, String content) {
        // Launched from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        Intent intent = new Intent(i(), WatchItemTagActivity.class);
        // The flag comes back in the result and picks which input and model field receive the
        // edited text.
        intent.putExtra("flag", flag);
        // Seeded with the input's current text rather than the model value, so whatever was typed
        // into the field goes into the editor.
        intent.putExtra("content", content);
        startActivityForResult(intent, 102);
    }

    /**
     * Updates only the text fields. The model's x and y are left as they are.
     */
    public void setPosition(int x, int y) {
        // The next step reads these inputs, so it writes a value based on the x and y set here
        // into the model.
        xInput.setText(String.valueOf(x));
        yInput.setText(String.valueOf(y));
    }

    /**
     * Updates only the text fields. The model's width and height are left as they are.
     */
    public void setSize(int width, int height) {
        // The next width or height step likewise starts from these values, and a linked step moves
        // both of them.
        widthInput.setText(String.valueOf(width));
        heightInput.setText(String.valueOf(height));
    }

    /**
     * While true, each width or height step moves the other dimension by the same one unit. It
     * starts true and follows linkCheckBox.
     */
    public boolean linked = true;

    // 102:tag
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the tag editor. The text is stored through the *Text setters, so non-numeric
        // content is kept as entered rather than parsed.
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 is handled. Any other code only goes to the superclass call above.
        switch (requestCode) {
            case 102:
                i();
                // A cancelled editor or one returning no data leaves every field unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String flag = data.getStringExtra("flag");
                    String result = data.getStringExtra("result");
                    // A missing or empty result clears the field to "" instead of passing null to
                    // setText and the model.
                    if (TextUtils.isEmpty(result)) {
                        result = "";
                    }
                    // The result must carry the flag sent by openTagEditor. An unknown flag
                    // changes nothing but still redraws the previews.
                    if (flag.equals("x")) {
                        // Input and model take the same text, so a later step parses this text as
                        // its starting value.
                        xInput.setText(result);
                        ((ImageItem) model).setXText(result);
                    } else if (flag.equals("y")) {
                        yInput.setText(result);
                        ((ImageItem) model).setYText(result);
                    } else if (flag.equals("width")) {
                        widthInput.setText(result);
                        ((ImageItem) model).setWidthText(result);
                    } else if (flag.equals("height")) {
                        heightInput.setText(result);
                        ((ImageItem) model).setHeightText(result);
                    } else if (flag.equals("opacity")) {
                        // Opacity has a single text setter, used both here and by the opacity
                        // steps.
                        opacityInput.setText(result);
                        ((ImageItem) model).setOpacity(result);
                    }

                    ((WatchFaceEditActivity) i()).getClockView().invalidate();
                    ((WatchFaceEditActivity) i()).getRectView().invalidate();
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Public so callers can read or change the link box. onCheckedChanged keeps linked in step
     * with it.
     */
    public CheckBox linkCheckBox;

    /**
     * linkCheckBox only sets the linked flag. toggleCheckBox moves the item between layers and
     * redraws.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both check boxes share this handler and are told apart by id; other ids are ignored.
        switch (buttonView.getId()) {
            case R.id.img_link_check_box:
                // Only later steps are affected; width and height keep their current values.
                linked = isChecked;
                break;
            case R.id.toggle_check_box:
                // Checked puts the item on layer 1 and offers "go below". Unchecked returns it to
                // layer 0.
                if (isChecked) {
                    ((ImageItem) model).setLayer(1);
                    toggleText.setText(getString(R.string.gesture_go_below));
                } else {
                    ((ImageItem) model).setLayer(0);
                    toggleText.setText(getString(R.string.gesture_go_above));
                }
                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
        }
    }

    /**
     * Row containers found in bindViews, each with this fragment as click listener.
     */
    View xRow, nameRow, opacityRow, yRow, sourceRow, widthRow, removeRow, copyRow, modeRow, deleteRow;
    /**
     * Null until createView runs. The source and mode popups receive these arrays as their list
     * content.
     */
    public String[] sourceOptions;
    public String[] modeOptions;
    /**
     * Each button is registered in bindViews for both clicks and long presses, and handleClick
     * maps its id to one field and one direction.
     */
    LongPressImageView angleDecButton, angleIncButton, xDecButton, xIncButton, yDecButton, yIncButton, widthDecButton,
            widthIncButton, heightDecButton, heightIncButton, opacityDecButton, opacityIncButton, secondaryDecButton,
            secondaryIncButton;
    /**
     * The inputs are where every step starts: handleClick parses their text, not the model, before
     * moving a value.
     */
    EditText angleInput, xInput, yInput, widthInput, heightInput, opacityInput, sourceInput, secondaryInput;
    /**
     * The labels for x, y, width, height and opacity open the tag editor when tapped.
     */
    TextView titleText, modeText, unitText, toggleText, xLabel, yLabel, widthLabel, heightLabel, opacityLabel;
    /**
     * Moves the item between layers 0 and 1.
     */
    CheckBox toggleCheckBox;

    View angleRow, secondaryRow;

    /**
     * Single handler for taps and long presses. Each step reads the current text, moves one unit,
     * clamps, then writes both the input and the model.
     */
    @Override
    public void handleClick(View v) {
        // Every input is parsed up front, although each case uses at most two of the values.
        int id = v.getId();
        // Empty inputs count as 0. These five go through ElementInfo.toFloat and are cut to int
        // toward zero, e.g. "12.7" becomes 12 and "-3.5" becomes -3.
        int xInt = TextUtils.isEmpty(xInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(xInput.getText().toString());
        int yInt = TextUtils.isEmpty(yInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(yInput.getText().toString());
        int widthInt = TextUtils.isEmpty(widthInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(widthInput.getText().toString());

        int opacityInt = TextUtils.isEmpty(opacityInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(opacityInput.getText().toString());
        int heightInt = TextUtils.isEmpty(heightInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(heightInput.getText().toString());

        // Angle and secondary are read the same way, so "45.0" becomes 45.
        int angleInt = TextUtils.isEmpty(angleInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(angleInput.getText().toString());
        int secondaryInt = TextUtils.isEmpty(secondaryInput.getText().toString()) ? 0 : (int) ElementInfo.toFloat(secondaryInput.getText().toString());

        // Row views are also registered but have no case here, so tapping a row does nothing.
        switch (id) {
            case R.id.watchface_x_lable:
                // The editor's answer comes back through onActivityResult with flag "x" and
                // replaces the whole input text.
                openTagEditor("x", xInput.getText().toString());
                break;

            case R.id.watchface_y_lable:
                openTagEditor("y", yInput.getText().toString());
                break;

            // For example, "5" becomes 4 in both input and model. At -512 a further decrement
            // keeps -512.
            case R.id.watchface_item_x_dec:
                xInt -= 1;
                // x and y are kept within -512..512. Only the bound in the direction of the step
                // is checked, so a typed 600 steps down to 599 without clamping.
                if (xInt <= -512)
                    xInt = -512;
                // The input is rewritten with the clamped integer, so a typed "12.7" steps down to
                // "11".
                xInput.setText(String.valueOf(xInt));
                ((ImageItem) model).setX(xInt);

                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
            case R.id.watchface_item_x_inc:
                xInt += 1;
                // A value typed above the limit snaps to it on the next increment, e.g. 600 + 1
                // gives 512.
                if (xInt >= 512)
                    xInt = 512;
                // For example, 511 + 1 gives 512, and further increments stay at 512.
                xInput.setText(String.valueOf(xInt));

                ((ImageItem) model).setX(xInt);

                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
            // y keeps the same -512..512 bounds as x, so -511 - 1 gives -512.
            case R.id.watchface_item_y_dec:
                yInt -= 1;
                if (yInt <= -512)
                    yInt = -512;
                yInput.setText(String.valueOf(yInt));

                ((ImageItem) model).setY(yInt);

                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
            case R.id.watchface_item_y_inc:
                yInt += 1;
                if (yInt >= 512)
                    yInt = 512;
                // Written as the clamped integer, so a typed "20.5" becomes "21".
                yInput.setText(String.valueOf(yInt));

                ((ImageItem) model).setY(yInt);

                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
            // Width and height stay within 0..512.
            case R.id.watchface_item_width_dec:
                // For example, width 1 goes to 0, and another press stays at 0.
                widthInt -= 1;
                if (widthInt <= 0)
                    widthInt = 0;
                // Linked mode adds or subtracts the same unit from both and clamps each on its
                // own. It does not keep the aspect ratio, e.g. 100x50 becomes 99x49.
                if (linked) {
                    heightInt -= 1;
                    if (heightInt <= 0)
                        heightInt = 0;
                    heightInput.setText(String.valueOf(heightInt));
                    ((ImageItem) model).setHeight(heightInt);
                }
                // With linked on, height is written before width, and both reach the model before
                // either view is redrawn.
                widthInput.setText(String.valueOf(widthInt));

                ((ImageItem) model).setWidth(widthInt);

                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
            case R.id.watchface_item_width_inc:
                // For example, when unlinked, 200 wide becomes 201 wide and the height is
                // untouched.
                widthInt += 1;
                if (widthInt >= 512)
                    widthInt = 512;
                // Each dimension clamps independently, so 512x300 increments to 512x301.
                if (linked) {
                    heightInt += 1;
                    if (heightInt >= 512)
                        heightInt = 512;
                    heightInput.setText(String.valueOf(heightInt));
                    ((ImageItem) model).setHeight(heightInt);
                }
                // Written after the linked height, so the model holds both new sizes before the
                // redraw.
                widthInput.setText(String.valueOf(widthInt));

                ((ImageItem) model).setWidth(widthInt);

                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
            // Height mirrors width with the roles swapped. For example, linked at 1 wide and 10
            // high, one press gives 0 wide and 9 high, and the next keeps the width at 0.
            case R.id.watchface_item_height_dec:
                heightInt -= 1;
                if (heightInt <= 0)
                    heightInt = 0;
                if (linked) {
                    widthInt -= 1;
                    if (widthInt <= 0)
                        widthInt = 0;
                    widthInput.setText(String.valueOf(widthInt));
                    ((ImageItem) model).setWidth(widthInt);
                }
                // Height is written last, after the optional width change, matching the order of
                // the width cases.
                heightInput.setText(String.valueOf(heightInt));

                ((ImageItem) model).setHeight(heightInt);

                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
            case R.id.watchface_item_height_inc:
                // For example, linked at 511 wide and 200 high, one press gives 512 and 201, and
                // the next gives 512 and 202.
                heightInt += 1;
                if (heightInt >= 512)
                    heightInt = 512;
                if (linked) {
                    widthInt += 1;
                    if (widthInt >= 512)
                        widthInt = 512;
                    // A linked width change is written to both input and model, not only to the
                    // text.
                    widthInput.setText(String.valueOf(widthInt));
                    ((ImageItem) model).setWidth(widthInt);
                }
                heightInput.setText(String.valueOf(heightInt));

                ((ImageItem) model).setHeight(heightInt);

                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;

            // Opacity steps within 0..100 and is written to the model as text, matching how the
            // tag editor stores it.
            case R.id.watchface_item_opacity_dec:
                // For example, "1" steps to 0, and another press keeps 0.
                opacityInt -= 1;
                if (opacityInt <= 0)
                    opacityInt = 0;
                opacityInput.setText(String.valueOf(opacityInt));
                ((ImageItem) model).setOpacity(String.valueOf(opacityInt));
                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
            case R.id.watchface_item_opacity_inc:
                // For example, 99 + 1 gives 100. A typed 150 drops to 100 on the next increment,
                // since 151 passes the bound.
                opacityInt += 1;
                if (opacityInt >= 100)
                    opacityInt = 100;
                // The new value is shown and stored as the same text, e.g. "100".
                opacityInput.setText(String.valueOf(opacityInt));
                ((ImageItem) model).setOpacity(String.valueOf(opacityInt));
                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
            // The source value and mode are chosen from popups instead of being typed.
            case R.id.watchface_item_source_input:
                // The popup is anchored to sourceInput and lists sourceOptions;
                // ValuePopupClickListener receives the pick.
                showPopupList(getString(R.string.watchface_source_value), sourceOptions, sourceInput);
                break;
            case R.id.watchface_item_mode_text:
                // Anchored to modeText; ModePopupClickListener receives the pick.
                showSquarePopup(getString(R.string.watch_mode), modeOptions, modeText);
                break;

            case R.id.watchface_opacity_lable:
                // Each label sends its field's current text and a flag that onActivityResult
                // matches back to the same input.
                openTagEditor("opacity", opacityInput.getText().toString());
                break;
            case R.id.watchface_width_lable:
                openTagEditor("width", widthInput.getText().toString());
                break;
            case R.id.watchface_height_lable:
                openTagEditor("height", heightInput.getText().toString());
                break;

            // Angle steps within 0..360, inclusive at both ends.
            case R.id.watchface_item_angle_dec:
                // For example, 1 - 1 gives 0, and 0 stays 0.
                angleInt -= 1;
                if (angleInt <= 0)
                    angleInt = 0;
                // Angle goes to the model as an int, unlike opacity, which is stored as text.
                angleInput.setText(String.valueOf(angleInt));
                ((ImageItem) model).setAngle(angleInt);
                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
            case R.id.watchface_item_angle_inc:
                // For example, 359 + 1 gives 360. A typed 400 is pulled to 360 only by an
                // increment; a decrement gives 399.
                angleInt += 1;
                if (angleInt >= 360)
                    angleInt = 360;
                angleInput.setText(String.valueOf(angleInt));
                ((ImageItem) model).setAngle(angleInt);
                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;

            case R.id.watchface_item_secondary_dec:
                // Secondary shares the angle's lower bound of 0, so "0" stays 0.
                secondaryInt -= 1;
                if (secondaryInt <= 0)
                    secondaryInt = 0;
                // Stored with setSecondaryValue, which bindValues reads back through
                // getSecondaryValue.
                secondaryInput.setText(String.valueOf(secondaryInt));
                ((ImageItem) model).setSecondaryValue(secondaryInt);
                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;

            case R.id.watchface_item_secondary_inc:
                secondaryInt += 1;
                // The secondary value uses the same 0..360 range as the angle.
                if (secondaryInt >= 360)
                    secondaryInt = 360;
                // For example, 359 + 1 gives 360, and a further increment keeps 360.
                secondaryInput.setText(String.valueOf(secondaryInt));
                ((ImageItem) model).setSecondaryValue(secondaryInt);
                ((WatchFaceEditActivity) i()).getClockView().invalidate();
                ((WatchFaceEditActivity) i()).getRectView().invalidate();
                break;
        }
    }

    /**
     * List popup anchored just above the given view. Its height comes from popup_text0_height.
     */
    private void showPopupList(String str, String[] strValues, View button) {
        // The popup content is inflated without a parent, and the PopupWindow created next hosts
        // it.
        View popupView = LayoutInflater.from(i()).inflate(R.layout.layout_texts0, null);
        TextView title = (TextView) popupView.findViewById(R.id.title_text);
        title.setText(str);
        ListView listView = (ListView) popupView.findViewById(R.id.list_view);
        // The final false creates the window non-focusable; focus is turned on before it is shown.
        final PopupWindow popupWindow = new PopupWindow(popupView, (int) i().getResources().getDimension(R.dimen.popup_window_width), (int) i().getResources().getDimension(R.dimen.popup_text0_height), false);
        // The fully transparent background allows outside touches to dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // Focusability has to be set before showAtLocation, because PopupWindow applies it only
        // when the window is shown or updated.
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        // Filled with the screen coordinates of the anchor's top-left corner in location[0] and
        // location[1].
        button.getLocationOnScreen(location);
        // Gravity 0 places the window at absolute screen coordinates. Subtracting the popup's
        // height puts its bottom edge at the top of the anchor view.
        popupWindow.showAtLocation(button, 0, location[0], location[1] - popupWindow.getHeight());
        // The adapter is attached after showAtLocation, so the window is already visible when the
        // list gets its rows.
        StringListAdapter Adapter = new StringListAdapter(i(), strValues);
        listView.setAdapter(Adapter);
        // The listener is given this fragment, the array and the window it was opened in.
        listView.setOnItemClickListener(new ValuePopupClickListener(this, strValues, popupWindow));
    }

    /**
     * Same as showPopupList, but uses popup_window_width for both sides to give a square window,
     * and applies picks as a mode.
     */
    private void showSquarePopup(String str, String[] strValues, View button) {
        View popupView = LayoutInflater.from(i()).inflate(R.layout.layout_texts0, null);
        TextView title = (TextView) popupView.findViewById(R.id.title_text);
        title.setText(str);
        ListView listView = (ListView) popupView.findViewById(R.id.list_view);
        // Because the height is also popup_window_width, the upward offset in showAtLocation
        // equals the window's width.
        final PopupWindow popupWindow = new PopupWindow(popupView, (int) i().getResources().getDimension(R.dimen.popup_window_width), (int) i().getResources().getDimension(R.dimen.popup_window_width), false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        // For example, an anchor at y 900 with a 300-pixel window puts the window's top at 900 -
        // 300 = 600.
        popupWindow.showAtLocation(button, 0, location[0], location[1] - popupWindow.getHeight());
        StringListAdapter Adapter = new StringListAdapter(i(), strValues);
        listView.setAdapter(Adapter);
        // Picks go to ModePopupClickListener, which holds this fragment, the mode strings and the
        // window.
        listView.setOnItemClickListener(new ModePopupClickListener(this, strValues, popupWindow));
    }

    /**
     * A tap does exactly what one long-press step does.
     */
    @Override
    public void onClick(View v) {
        handleClick(v);
    }

}

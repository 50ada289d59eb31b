/*
 * Edits one shape element of a watch face. It inflates a form, fills it from the ShapeItem model,
 * and turns taps on plus and minus buttons into clamped one-unit steps, each written to both the
 * text field and the model. Every step ends by invalidating the clock and rect views of the
 * hosting WatchFaceEditActivity so the preview redraws. Text-edit buttons open
 * WatchItemTagActivity with request code 102 and a field flag; onActivityResult reads that flag
 * back and stores the returned text on the model. Choice fields open a small list popup above
 * their anchor, and a separate listener class per popup handles the selection. createView must
 * bind the layout before any handler runs, because every handler reads the view fields.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.adapter.StringListAdapter;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.ShapeItem;
import com.norratix.store.utils.DisplayFormats;
import com.norratix.store.widgets.common.LongPressImageView;
import com.norratix.store.widgets.common.LongPressListener;
import com.norratix.store.widgets.common.colorpicker.ColorPickerDialog;

/**
 * Acts as the click, check-change and long-press listener for its own controls; every click goes
 * through handleClick, which dispatches on the view id.
 */
public class WatchItemEditFragment extends WatchFaceFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LongPressListener {
    /**
     * Labels for the element flag; bindItemData reads indices 0 and 1, so the element_flags array
     * needs at least two entries.
     */
    String[] flagNames;
    /**
     * Options listed in the fill mode popup, loaded from the fill_modes array in createView.
     */
    String[] fillModeNames;
    /**
     * Choices for the text option popup, taken from DisplayFormats.numberSamples rather than from
     * resources.
     */
    public String[] textOptionNames;
    // When checked, width and height are stepped together.
    boolean keepRatio = true;
    TextView shapeTypeText;
    EditText xText;
    EditText yText;
    EditText widthText;
    EditText heightText;
    EditText textOptionText;
    EditText opacityText;
    TextView fillModeText;
    EditText rotationText;
    EditText flagText;
    EditText radiusText;
    TextView colorHexText;
    TextView colorPreview;
    /**
     * Color sample whose background bindItemData sets with setBackgroundColor;
     * ColorSwatchClickListener casts that background to ColorDrawable to read the current color.
     */
    TextView colorSwatch;
    View shapeRow;
    View xRow;
    View xEditRow;
    View yRow;
    View widthRow;
    View opacityRow;
    View fillModeRow;
    View textOptionRow;
    View rotationRow;
    View flagRow;
    View sidesRow;
    View radiusRow;
    View colorRow;
    View shapeExtraRow;
    CheckBox keepRatioCheckBox;
    TextView xEditButton;
    TextView yEditButton;
    TextView widthEditButton;
    TextView heightEditButton;
    TextView opacityEditButton;
    TextView radiusEditButton;
    EditText sidesText;
    LongPressImageView xMinus;
    LongPressImageView xPlus;
    LongPressImageView yMinus;
    LongPressImageView yPlus;
    LongPressImageView widthMinus;
    LongPressImageView widthPlus;
    LongPressImageView heightMinus;
    LongPressImageView heightPlus;
    LongPressImageView opacityMinus;
    LongPressImageView opacityPlus;
    LongPressImageView rotationMinus;
    LongPressImageView rotationPlus;
    LongPressImageView sidesMinus;
    LongPressImageView sidesPlus;
    LongPressImageView radiusMinus;
    LongPressImageView radiusPlus;

    /**
     * Binds the views, loads the option arrays, then fills the form; this order matters because
     * bindItemData writes into the bound views and indexes flagNames. The layout is inflated
     * without a root, so the parent argument is not used.
     */
    private ViewGroup createView(LayoutInflater inflater, ViewGroup parent) {
        ViewGroup mainView = (ViewGroup) inflater.inflate(R.layout.fragment_rect_edit, null);
        bindViews(mainView);
        fillModeNames = getActivity().getResources().getStringArray(R.array.fill_modes);
        flagNames = getActivity().getResources().getStringArray(R.array.element_flags);
        textOptionNames = DisplayFormats.numberSamples;
        bindItemData((ShapeItem) getModel());
        return mainView;
    }

    /**
     * Looks up every control by id and registers this fragment as its listener. The one exception
     * is the color row, which gets a ColorSwatchClickListener and so opens the picker without
     * going through handleClick.
     */
    private void bindViews(ViewGroup mainView) {
        this.shapeTypeText = (TextView) mainView.findViewById(R.id.d_e_shape_type);
        this.xMinus = (LongPressImageView) mainView.findViewById(R.id.d_e_x_minus);
        this.xPlus = (LongPressImageView) mainView.findViewById(R.id.d_e_x_plus);
        this.xText = (EditText) mainView.findViewById(R.id.d_e_x_value);
        this.yMinus = (LongPressImageView) mainView.findViewById(R.id.d_e_y_minus);
        this.yPlus = (LongPressImageView) mainView.findViewById(R.id.d_e_y_plus);
        this.yText = (EditText) mainView.findViewById(R.id.d_e_y_value);
        this.widthMinus = (LongPressImageView) mainView.findViewById(R.id.d_e_width_minus);
        this.widthPlus = (LongPressImageView) mainView.findViewById(R.id.d_e_width_plus);
        this.widthText = (EditText) mainView.findViewById(R.id.d_e_width_value);
        this.heightMinus = (LongPressImageView) mainView.findViewById(R.id.d_e_height_minus);
        this.heightPlus = (LongPressImageView) mainView.findViewById(R.id.d_e_height_plus);
        this.widthRow = mainView.findViewById(R.id.d_e_width_row);
        this.heightText = (EditText) mainView.findViewById(R.id.d_e_height_value);
        this.opacityMinus = (LongPressImageView) mainView.findViewById(R.id.d_e_opacity_minus);
        this.opacityPlus = (LongPressImageView) mainView.findViewById(R.id.d_e_opacity_plus);
        this.opacityText = (EditText) mainView.findViewById(R.id.d_e_opacity_value);
        this.textOptionText = (EditText) mainView.findViewById(R.id.d_e_text_option_value);
        this.fillModeText = (TextView) mainView.findViewById(R.id.d_e_fill_mode_value);
        this.rotationMinus = (LongPressImageView) mainView.findViewById(R.id.d_e_rotation_minus);
        this.rotationPlus = (LongPressImageView) mainView.findViewById(R.id.d_e_rotation_plus);
        this.rotationText = (EditText) mainView.findViewById(R.id.d_e_rotation_value);
        this.flagText = (EditText) mainView.findViewById(R.id.d_e_flag);
        this.sidesMinus = (LongPressImageView) mainView.findViewById(R.id.d_e_sides_minus);
        this.sidesPlus = (LongPressImageView) mainView.findViewById(R.id.d_e_sides_plus);
        this.sidesText = (EditText) mainView.findViewById(R.id.d_e_sides_value);
        this.radiusMinus = (LongPressImageView) mainView.findViewById(R.id.d_e_radius_minus);
        this.radiusPlus = (LongPressImageView) mainView.findViewById(R.id.d_e_radius_plus);
        this.radiusText = (EditText) mainView.findViewById(R.id.d_e_radius_value);
        this.colorPreview = (TextView) mainView.findViewById(R.id.background_color_preview);
        this.colorSwatch = (TextView) mainView.findViewById(R.id.d_e_fore_color_widget);
        this.shapeExtraRow = mainView.findViewById(R.id.d_e_shape_extra_row);
        this.shapeRow = mainView.findViewById(R.id.d_e_shape_row);
        this.xRow = mainView.findViewById(R.id.d_e_x_row);
        this.xEditRow = mainView.findViewById(R.id.d_e_x_edit_row);
        this.yRow = mainView.findViewById(R.id.d_e_y_row);
        this.opacityRow = mainView.findViewById(R.id.d_e_opacity_row);
        this.fillModeRow = mainView.findViewById(R.id.d_e_fill_mode_row);
        this.textOptionRow = mainView.findViewById(R.id.d_e_text_option_row);
        this.rotationRow = mainView.findViewById(R.id.d_e_rotation_row);
        this.flagRow = mainView.findViewById(R.id.d_e_flag_row);
        this.sidesRow = mainView.findViewById(R.id.d_e_sides_row);
        this.radiusRow = mainView.findViewById(R.id.d_e_radius_row);
        this.colorRow = mainView.findViewById(R.id.d_e_fore_color_row);
        this.keepRatioCheckBox = (CheckBox) mainView.findViewById(R.id.d_e_keep_ratio_check_box);
        this.colorHexText = (TextView) mainView.findViewById(R.id.color_text);
        this.xEditButton = (TextView) mainView.findViewById(R.id.d_e_x_text_edit);
        this.yEditButton = (TextView) mainView.findViewById(R.id.d_e_y_text_edit);
        this.widthEditButton = (TextView) mainView.findViewById(R.id.d_e_width_text_edit);
        this.heightEditButton = (TextView) mainView.findViewById(R.id.d_e_height_text_edit);
        this.opacityEditButton = (TextView) mainView.findViewById(R.id.d_e_opacity_text_edit);
        this.radiusEditButton = (TextView) mainView.findViewById(R.id.d_e_radius_text_edit);
        this.xEditButton.setOnClickListener(this);
        this.yEditButton.setOnClickListener(this);
        this.heightEditButton.setOnClickListener(this);
        this.widthEditButton.setOnClickListener(this);
        this.opacityEditButton.setOnClickListener(this);
        this.radiusEditButton.setOnClickListener(this);
        this.keepRatioCheckBox.setOnCheckedChangeListener(this);
        this.textOptionText.setOnClickListener(this);
        this.textOptionRow.setOnClickListener(this);
        this.fillModeText.setOnClickListener(this);
        this.flagText.setOnClickListener(this);
        this.shapeRow.setOnClickListener(this);
        this.xRow.setOnClickListener(this);
        this.xEditRow.setOnClickListener(this);
        this.yRow.setOnClickListener(this);
        this.widthRow.setOnClickListener(this);
        this.opacityRow.setOnClickListener(this);
        this.fillModeRow.setOnClickListener(this);
        this.rotationRow.setOnClickListener(this);
        this.flagRow.setOnClickListener(this);
        this.sidesRow.setOnClickListener(this);
        this.radiusRow.setOnClickListener(this);
        this.xMinus.setOnClickListener(this);
        // Each of the sixteen step buttons also registers this fragment as its LongPressListener,
        // all with the same value 50.
        this.xMinus.setLongPressListener(this, 50);
        this.xPlus.setOnClickListener(this);
        this.xPlus.setLongPressListener(this, 50);
        this.yMinus.setOnClickListener(this);
        this.yMinus.setLongPressListener(this, 50);
        this.yPlus.setOnClickListener(this);
        this.yPlus.setLongPressListener(this, 50);
        this.widthMinus.setOnClickListener(this);
        this.widthMinus.setLongPressListener(this, 50);
        this.widthPlus.setOnClickListener(this);
        this.widthPlus.setLongPressListener(this, 50);
        this.heightMinus.setOnClickListener(this);
        this.heightMinus.setLongPressListener(this, 50);
        this.heightPlus.setOnClickListener(this);
        this.heightPlus.setLongPressListener(this, 50);
        this.opacityMinus.setOnClickListener(this);
        this.opacityMinus.setLongPressListener(this, 50);
        this.opacityPlus.setOnClickListener(this);
        this.opacityPlus.setLongPressListener(this, 50);
        this.rotationMinus.setOnClickListener(this);
        this.rotationMinus.setLongPressListener(this, 50);
        this.rotationPlus.setOnClickListener(this);
        this.rotationPlus.setLongPressListener(this, 50);
        this.sidesMinus.setOnClickListener(this);
        this.sidesMinus.setLongPressListener(this, 50);
        this.sidesPlus.setOnClickListener(this);
        this.sidesPlus.setLongPressListener(this, 50);
        this.radiusMinus.setOnClickListener(this);
        this.radiusMinus.setLongPressListener(this, 50);
        this.radiusPlus.setOnClickListener(this);
        this.radiusPlus.setLongPressListener(this, 50);
        this.colorRow.setOnClickListener(new ColorSwatchClickListener(this));
    }

    /**
     * Copies the model into the form and hides rows that do not apply to the shape type. Types 0
     * and 4 hide the extra row, type 1 hides only the radius row, and an unmatched type leaves the
     * label empty with all rows shown.
     */
    private void bindItemData(ShapeItem shape) {
        String typeName = "";
        switch (shape.getShapeType()) {
            case 0:
                typeName = "圆形";
                this.shapeExtraRow.setVisibility(View.GONE);
                break;
            case 1:
                // Type 1 gets a separate label when the element type is 10 and the rectangle label
                // otherwise.
                if (shape.getElementType() == 10) {
                    typeName = "背景";
                } else {
                    typeName = "矩形";
                }
                this.radiusRow.setVisibility(View.GONE);
                break;
            case 2:
                typeName = "多边形";
                break;
            case 3:
                typeName = "线条";
                break;
            case 4:
                typeName = "三角形";
                this.shapeExtraRow.setVisibility(View.GONE);
                break;
            // Type 5 uses the same label as type 0 but keeps the extra row visible.
            case 5:
                typeName = "圆形";
                break;
        }
        this.shapeTypeText.setText(typeName);
        this.xText.setText(String.valueOf(shape.getX()));
        this.yText.setText(String.valueOf(shape.getY()));
        this.widthText.setText(String.valueOf(shape.getWidth()));
        this.heightText.setText(String.valueOf(shape.getHeight()));
        this.opacityText.setText(shape.getOpacity());
        this.textOptionText.setText(String.valueOf(shape.getTextOption()));
        this.rotationText.setText(String.valueOf(shape.getRotation()));
        this.radiusText.setText(String.valueOf(shape.getRadius()));
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on text it cannot parse. The same string is shown as text in
        // colorHexText.
        this.colorPreview.setBackgroundColor(Color.parseColor(shape.getColor()));
        this.colorHexText.setText(shape.getColor());
        this.colorSwatch.setBackgroundColor(Color.parseColor(shape.getColor()));
        this.sidesText.setText(String.valueOf(shape.getSides()));
        // Fill mode 2 maps to the path label and 1 to the round label; any other value, 0 or
        // negative included, gets the solid label.
        this.fillModeText.setText(shape.getFillMode() == 2 ? getString(R.string.fill_path) : shape.getFillMode() == 1 ? getString(R.string.fill_round) : getString(R.string.fill_solid));
        // Flag 1 shows the second name; every other value falls back to the first.
        this.flagText.setText(shape.getFlag() == 1 ? this.flagNames[1] : this.flagNames[0]);
    }

    /**
     * Starts the tag editor with the field name as flag and the current text as content, using
     * request code 102. onActivityResult matches that code and reads the flag back to know which
     * field to fill.
     */
    private void openTagEditor(String flag, String text) {
        Intent intent = new Intent(getActivity(), WatchItemTagActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("content", text);
        startActivityForResult(intent, 102);
    }

    /**
     * Shows a w150 by w150 list popup just above the anchor, with its y set to the anchor's screen
     * top minus the popup height. ModeSelectListener handles the pick and receives both the items
     * and the popup.
     */
    private void showOptionPopup(String title, String[] items, View anchor) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_option_list, null);
        ((TextView) contentView.findViewById(R.id.select_title)).setText(title);
        ListView listView = (ListView) contentView.findViewById(R.id.ld_d_options_list);
        PopupWindow popup = new PopupWindow(contentView, (int) getActivity().getResources().getDimension(R.dimen.w150), (int) getActivity().getResources().getDimension(R.dimen.w150), false);
        // A transparent background together with outside touches enabled lets a tap outside the
        // window dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Gravity 0 means no gravity, so the coordinates are offsets from the screen's top-left.
        // For an anchor at y 400 and a popup 150 pixels tall, the popup top lands at 250.
        popup.showAtLocation(anchor, 0, location[0], location[1] - popup.getHeight());
        StringListAdapter adapter = new StringListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ModeSelectListener(this, items, popup));
    }

    /**
     * Same as showOptionPopup but with a height of w100 and a VisibilityOptionListener for the
     * selection; used for the flag names.
     */
    private void showShortOptionPopup(String title, String[] items, View anchor) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_option_list, null);
        ((TextView) contentView.findViewById(R.id.select_title)).setText(title);
        ListView listView = (ListView) contentView.findViewById(R.id.ld_d_options_list);
        PopupWindow popup = new PopupWindow(contentView, (int) getActivity().getResources().getDimension(R.dimen.w150), (int) getActivity().getResources().getDimension(R.dimen.w100), false);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.showAtLocation(anchor, 0, location[0], location[1] - popup.getHeight());
        StringListAdapter adapter = new StringListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VisibilityOptionListener(this, items, popup));
    }

    /**
     * Same layout with a height of w200 and a TimeoutSelectListener for the selection; used for
     * the text option names.
     */
    private void showTallOptionPopup(String title, String[] items, View anchor) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_option_list, null);
        ((TextView) contentView.findViewById(R.id.select_title)).setText(title);
        ListView listView = (ListView) contentView.findViewById(R.id.ld_d_options_list);
        PopupWindow popup = new PopupWindow(contentView, (int) getActivity().getResources().getDimension(R.dimen.w150), (int) getActivity().getResources().getDimension(R.dimen.w200), false);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.showAtLocation(anchor, 0, location[0], location[1] - popup.getHeight());
        StringListAdapter adapter = new StringListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TimeoutSelectListener(this, items, popup));
    }

    /**
     * Delegates to createView, which returns the inflated layout already filled from the model.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    /**
     * Writes only the text fields and leaves the model unchanged. Values outside the step range of
     * -512 to 512 are shown as given.
     */
    public void setPositionText(int x, int y) {
        this.xText.setText(String.valueOf(x));
        this.yText.setText(String.valueOf(y));
    }

    /**
     * Handles results from the tag editor. Only request code 102 with RESULT_OK (-1) and non-null
     * data is processed; any other result leaves both form and model unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                getActivity();
                if (resultCode == -1 && data != null) {
                    // The flag extra must be present, since equals is called on it. The result
                    // text is stored as-is, without parsing.
                    String flag = data.getStringExtra("flag");
                    String result = data.getStringExtra("result");
                    // x, y, width, height and radius results are stored as tags, while opacity
                    // goes through setOpacity, the same setter the opacity buttons use. An
                    // unmatched flag skips every branch but still invalidates both views.
                    if (flag.equals("x")) {
                        this.xText.setText(result);
                        ((ShapeItem) this.model).setXTag(result);
                    } else if (flag.equals("y")) {
                        this.yText.setText(result);
                        ((ShapeItem) this.model).setYTag(result);
                    } else if (flag.equals("width")) {
                        this.widthText.setText(result);
                        ((ShapeItem) this.model).setWidthTag(result);
                    } else if (flag.equals("height")) {
                        this.heightText.setText(result);
                        ((ShapeItem) this.model).setHeightTag(result);
                    } else if (flag.equals("opacity")) {
                        this.opacityText.setText(result);
                        ((ShapeItem) this.model).setOpacity(result);
                    } else if (flag.equals("radius")) {
                        this.radiusText.setText(result);
                        ((ShapeItem) this.model).setRadiusTag(result);
                    }
                    ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                    ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Opens the color picker seeded with the given color, with a ColorPickCallback built from this
     * fragment and the swatch.
     */
    @Override
    public void showColorPicker(int color, TextView swatch) {
        new ColorPickerDialog(getActivity(), color, new ColorPickCallback(this, swatch)).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Parses every numeric field first, although each click uses at most two of them. An empty
     * field counts as 0, and casting the float to int drops the fraction toward zero: 12.7 becomes
     * 12 and -3.5 becomes -3. The switch then steps one value by 1, clamps it, writes it to the
     * field and the model, and invalidates the clock and rect views.
     */
    @Override
    public void handleClick(View v) {
        // Scratch value for the width and height decrements; it stays 0 unless the decremented
        // value is still positive.
        int i = 0;
        int id = v.getId();
        int x = 0;
        if (!TextUtils.isEmpty(this.xText.getText().toString())) {
            x = (int) ElementInfo.toFloat(this.xText.getText().toString());
        }
        int y = 0;
        if (!TextUtils.isEmpty(this.yText.getText().toString())) {
            y = (int) ElementInfo.toFloat(this.yText.getText().toString());
        }
        int width = 0;
        if (!TextUtils.isEmpty(this.widthText.getText().toString())) {
            width = (int) ElementInfo.toFloat(this.widthText.getText().toString());
        }
        int opacity = 0;
        if (!TextUtils.isEmpty(this.opacityText.getText().toString())) {
            opacity = (int) ElementInfo.toFloat(this.opacityText.getText().toString());
        }
        int height = 0;
        if (!TextUtils.isEmpty(this.heightText.getText().toString())) {
            height = (int) ElementInfo.toFloat(this.heightText.getText().toString());
        }
        int sides = 0;
        if (!TextUtils.isEmpty(this.sidesText.getText().toString())) {
            // Sides is read like the other fields, and the cast truncates any decimal part.
            sides = (int) ElementInfo.toFloat(this.sidesText.getText().toString());
        }
        int rotation = 0;
        if (!TextUtils.isEmpty(this.rotationText.getText().toString())) {
            rotation = (int) ElementInfo.toFloat(this.rotationText.getText().toString());
        }
        int radius = 0;
        if (!TextUtils.isEmpty(this.radiusText.getText().toString())) {
            radius = (int) ElementInfo.toFloat(this.radiusText.getText().toString());
        }
        switch (id) {
            // x is clamped to -512..512 only on the side it moves toward. From -512 a decrement
            // gives -513, which is clamped back to -512. A value typed beyond the other bound is
            // left alone, so 600 minus one gives 599.
            case R.id.d_e_x_minus /*R.id.d_e_x_minus*/:
                x--;
                if (x <= -512) {
                    x = -512;
                }
                this.xText.setText(String.valueOf(x));
                ((ShapeItem) this.model).setX(x);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.d_e_x_plus /*R.id.d_e_x_plus*/:
                x++;
                if (x >= 512) {
                    x = 512;
                }
                this.xText.setText(String.valueOf(x));
                ((ShapeItem) this.model).setX(x);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.d_e_y_minus /*R.id.d_e_y_minus*/:
            // Both y buttons share one case and branch on the id, using the same -512..512 bounds
            // as x.
            case R.id.d_e_y_plus /*R.id.d_e_y_plus*/:
                if (id == R.id.d_e_y_minus) {
                    y--;
                    if (y <= -512) {
                        y = -512;
                    }
                } else {
                    y++;
                    if (y >= 512) {
                        y = 512;
                    }
                }
                this.yText.setText(String.valueOf(y));
                ((ShapeItem) this.model).setY(y);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.d_e_width_minus /*R.id.d_e_width_minus*/:
            case R.id.d_e_width_plus /*R.id.d_e_width_plus*/:
                // Width never drops below 0. Width 5 becomes 4, while width 1 or 0 gives 0,
                // because width - 1 is not positive and i stays 0.
                if (id == R.id.d_e_width_minus) {
                    if (width - 1 > 0) {
                        i = width - 1;
                    }
                    width = i;
                    // With keepRatio on, height moves by the same single step with a floor of 0,
                    // so 100 by 50 becomes 99 by 49. The height field and model are written before
                    // the width.
                    if (this.keepRatio) {
                        if (height - 1 <= 0) {
                            height = 0;
                        } else {
                            height--;
                        }
                        this.heightText.setText(String.valueOf(height));
                        ((ShapeItem) this.model).setHeight(height);
                    }
                } else {
                    // Growing width is capped at 512. With keepRatio on, height also grows by one
                    // and is capped separately, so 512 by 300 becomes 512 by 301.
                    width++;
                    if (width >= 512) {
                        width = 512;
                    }
                    if (this.keepRatio) {
                        height++;
                        if (height >= 512) {
                            height = 512;
                        }
                        this.heightText.setText(String.valueOf(height));
                        ((ShapeItem) this.model).setHeight(height);
                    }
                }
                this.widthText.setText(String.valueOf(width));
                ((ShapeItem) this.model).setWidth(width);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.d_e_height_minus /*R.id.d_e_height_minus*/:
            case R.id.d_e_height_plus /*R.id.d_e_height_plus*/:
                // Mirrors the width case with the roles swapped: height floors at 0 or caps at
                // 512, and keepRatio moves width by the same step.
                if (id == R.id.d_e_height_minus) {
                    if (height - 1 > 0) {
                        i = height - 1;
                    }
                    height = i;
                    if (this.keepRatio) {
                        if (width - 1 <= 0) {
                            width = 0;
                        } else {
                            width--;
                        }
                        this.widthText.setText(String.valueOf(width));
                        ((ShapeItem) this.model).setWidth(width);
                    }
                } else {
                    height++;
                    if (height >= 512) {
                        height = 512;
                    }
                    if (this.keepRatio) {
                        width++;
                        if (width >= 512) {
                            width = 512;
                        }
                        this.widthText.setText(String.valueOf(width));
                        ((ShapeItem) this.model).setWidth(width);
                    }
                }
                this.heightText.setText(String.valueOf(height));
                ((ShapeItem) this.model).setHeight(height);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.d_e_opacity_minus /*R.id.d_e_opacity_minus*/:
            case R.id.d_e_opacity_plus /*R.id.d_e_opacity_plus*/:
                // Opacity stays within 0..100 and is stored on the model as a string, the same
                // form a tag editor result uses.
                if (id == R.id.d_e_opacity_minus) {
                    opacity--;
                    if (opacity <= 0) {
                        opacity = 0;
                    }
                } else {
                    opacity++;
                    if (opacity >= 100) {
                        opacity = 100;
                    }
                }
                this.opacityText.setText(String.valueOf(opacity));
                ((ShapeItem) this.model).setOpacity(String.valueOf(opacity));
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.d_e_rotation_minus /*R.id.d_e_rotation_minus*/:
            case R.id.d_e_rotation_plus /*R.id.d_e_rotation_plus*/:
                // Rotation stays within -180..180 and is passed to the model as a float.
                if (id == R.id.d_e_rotation_minus) {
                    rotation--;
                    if (rotation <= -180) {
                        rotation = -180;
                    }
                } else {
                    rotation++;
                    if (rotation >= 180) {
                        rotation = 180;
                    }
                }
                this.rotationText.setText(String.valueOf(rotation));
                ((ShapeItem) this.model).setRotation((float) rotation);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.d_e_sides_minus /*R.id.d_e_sides_minus*/:
            case R.id.d_e_sides_plus /*R.id.d_e_sides_plus*/:
                // Sides stay within 1..100. From an empty field read as 0, a decrement gives -1,
                // which clamps to 1.
                if (id == R.id.d_e_sides_minus) {
                    sides--;
                    if (sides <= 1) {
                        sides = 1;
                    }
                } else {
                    sides++;
                    if (sides >= 100) {
                        sides = 100;
                    }
                }
                this.sidesText.setText(String.valueOf(sides));
                ((ShapeItem) this.model).setSides(sides);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.d_e_radius_minus /*R.id.d_e_radius_minus*/:
            case R.id.d_e_radius_plus /*R.id.d_e_radius_plus*/:
                // Radius stays within 0..360.
                if (id == R.id.d_e_radius_minus) {
                    radius--;
                    if (radius <= 0) {
                        radius = 0;
                    }
                } else {
                    radius++;
                    if (radius >= 360) {
                        radius = 360;
                    }
                }
                this.radiusText.setText(String.valueOf(radius));
                ((ShapeItem) this.model).setRadius(radius);
                ((WatchFaceEditActivity) getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            // The edit buttons pass these flag names, which onActivityResult compares against when
            // the editor returns.
            case R.id.d_e_x_text_edit /*R.id.d_e_x_text_edit*/:
                openTagEditor("x", this.xText.getText().toString());
                return;
            case R.id.d_e_y_text_edit /*R.id.d_e_y_text_edit*/:
                openTagEditor("y", this.yText.getText().toString());
                return;
            case R.id.d_e_width_text_edit /*R.id.d_e_width_text_edit*/:
                openTagEditor("width", this.widthText.getText().toString());
                return;
            case R.id.d_e_height_text_edit /*R.id.d_e_height_text_edit*/:
                openTagEditor("height", this.heightText.getText().toString());
                return;
            case R.id.d_e_opacity_text_edit /*R.id.d_e_opacity_text_edit*/:
                openTagEditor("opacity", this.opacityText.getText().toString());
                return;
            // Option fields open a popup anchored on the field itself: text options use the tall
            // popup, fill modes the regular one, and flags the short one.
            case R.id.d_e_text_option_value /*R.id.d_e_text_option_value*/:
                showTallOptionPopup(getString(R.string.option_value), this.textOptionNames, this.textOptionText);
                return;
            case R.id.d_e_fill_mode_value /*R.id.d_e_fill_mode_value*/:
                showOptionPopup(getString(R.string.option_mode), this.fillModeNames, this.fillModeText);
                return;
            case R.id.d_e_radius_text_edit /*R.id.d_e_radius_text_edit*/:
                openTagEditor("radius", this.radiusText.getText().toString());
                return;
            case R.id.d_e_flag /*R.id.d_e_flag*/:
                showShortOptionPopup(getString(R.string.msg_option_type), this.flagNames, this.flagText);
                return;
            // Ids without a case, such as the row views registered in bindViews, end here with no
            // change.
            default:
                return;
        }
    }

    /**
     * Like setPositionText, these setters only update the text fields and leave the model as it
     * is.
     */
    public void setRadiusText(int radius) {
        this.radiusText.setText(String.valueOf(radius));
    }

    public void setSizeText(int width, int height) {
        this.widthText.setText(String.valueOf(width));
        this.heightText.setText(String.valueOf(height));
    }

    /**
     * The only place keepRatio changes after construction; the width and height cases of
     * handleClick read it on each step.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.keepRatio = isChecked;
    }

    /**
     * Every click registered with this fragment goes through handleClick, so the id switch there
     * is the single dispatch point.
     */
    @Override
    public void onClick(View v) {
        handleClick(v);
    }
}

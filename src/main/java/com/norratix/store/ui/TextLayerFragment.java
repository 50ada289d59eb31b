/*
 * Lets the user edit one TextItem. onCreateView inflates the panel, binds every view, registers
 * this fragment as click, long-press and checkbox listener, and copies the model into the fields.
 * From then on the text fields are the working copy: each stepper click parses them, changes one
 * value by one step and writes the result to both the field and the model. Popups and dialogs hand
 * picks to small listener classes that get this fragment and write to the same model. Typed entry
 * goes through the tag editor activity and returns through onActivityResult. The model field and
 * getModel are inherited from WatchFaceFragment.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.norratix.store.adapter.FontNameAdapter;
import com.norratix.store.adapter.StringListAdapter;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.TextItem;
import com.norratix.store.utils.DisplayFormats;
import com.norratix.store.widgets.common.LongPressImageView;
import com.norratix.store.widgets.common.LongPressListener;
import com.norratix.store.widgets.common.colorpicker.ColorPickerDialog;

/**
 * Editor panel for one TextItem on the watch face. Every edit writes to the model and then
 * invalidates the activity's clock and rect views so the preview redraws. Clicks and long presses
 * all land in handleClick, and checkbox changes land in onCheckedChanged.
 */
public class TextLayerFragment extends WatchFaceFragment implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, LongPressListener {
    /**
     * Font file names from DisplayFormats.fontFiles, set in inflateView and passed to
     * showListPopup. This array is public, unlike the other option arrays.
     */
    public String[] imageOptions;
    /**
     * Duration choices from DisplayFormats.numberSamples, passed to showOptionsPopup.
     */
    String[] durationOptions;
    /**
     * Labels from R.array.align_array for the alignment popup. TextAlignOptionClickListener
     * compares them with the text_align strings.
     */
    String[] statusOptions;
    /**
     * Starts empty rather than null, so showValuePopup can build its adapter even when the item
     * type matches none of its branches.
     */
    String[] valueOptions = new String[0];
    /**
     * Parallel to valueOptions: entry i is the label shown in the list, and valueOptions[i] is the
     * content stored when that row is picked.
     */
    String[] labelOptions = new String[0];

    /**
     * Tapping either label opens the tag editor for typed entry, through the label cases in
     * handleClick.
     */
    TextView transformLabel;
    TextView sizeLabel;

    /**
     * Stepper buttons. bindViews gives each one both a click listener and a long-press listener,
     * and both lead to this fragment.
     */
    LongPressImageView rotatePlus;
    LongPressImageView rotateMinus;

    LongPressImageView sizePlus;
    LongPressImageView sizeMinus;

    View sizeRow;
    TextView opacityLabel;
    LongPressImageView opacityMinus;
    LongPressImageView opacityPlus;

    TextView xLabel;
    LongPressImageView xMinus;
    LongPressImageView xPlus;

    TextView yLabel;
    LongPressImageView yMinus;
    LongPressImageView yPlus;

    /**
     * These mirror TextItem.isHorizontal and isVertical. A toggle writes straight to the model in
     * onCheckedChanged, with no confirm step.
     */
    CheckBox horizontalCheck;
    CheckBox verticalCheck;

    /**
     * Shows the alignment label. Tapping it opens the alignment popup, and
     * TextAlignOptionClickListener writes the picked label back here.
     */
    TextView statusText;
    /**
     * Shows the raw colour string from the model, the same string that is parsed to colour
     * colorSwatch.
     */
    TextView colorValueText;

    /**
     * Bound in bindViews, so it is non-null by the time populateFields sets its visibility.
     */
    View visibilityRow;
    TextView titleLabel;
    /**
     * Shows the trimmed display text. The text dialog pre-fills from it, and showValuePopup
     * anchors on it.
     */
    TextView nameText;
    /**
     * The x, y, rotation, opacity and size EditTexts are what handleClick parses on every call, so
     * typing into them changes the value the next step starts from.
     */
    EditText yText;
    EditText xText;
    EditText rotateText;
    TextView colorSwatch;
    EditText opacityText;
    /**
     * Shows getDuration. It is picked from durationOptions, not stepped.
     */
    EditText durationText;
    EditText sizeText;
    /**
     * Shows the font file name cut at its first dot. Tapping it opens the font list.
     */
    TextView imageNameText;

    /**
     * Views are bound before populateFields runs, because populateFields writes into the bound
     * fields. The model must be a TextItem, or the cast throws ClassCastException.
     */
    private ViewGroup inflateView(LayoutInflater inflater, ViewGroup container) {

        // Inflated with a null parent, so the layout root's XML layout params are not resolved
        // against the container.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_edit_widget3, null);

        bindViews(rootView);

        // getModel must already return the item when onCreateView runs. A null model fails with
        // NullPointerException inside populateFields.
        populateFields((TextItem) getModel());

        // The option arrays are assigned after populateFields, which is safe because only click
        // handlers read them later.
        imageOptions = DisplayFormats.fontFiles;

        durationOptions = DisplayFormats.numberSamples;

        // populateFields maps align 2 to right, 1 to center and anything else to left.
        statusOptions = getActivity().getResources().getStringArray(R.array.align_array);
        // The returned view has no parent, so the fragment framework attaches it to the container.
        return rootView;
    }

    /**
     * Every id used here must exist in fragment_edit_widget3, or the following setter calls throw
     * NullPointerException.
     */
    private void bindViews(ViewGroup rootView) {
        // Each findViewById result is cast without a check, so a view of another type under one of
        // these ids throws ClassCastException here.
        nameText = (TextView) rootView.findViewById(R.id.edit_title);
        xMinus = (LongPressImageView) rootView
                .findViewById(R.id.img_tag_x_minus);
        xPlus = (LongPressImageView) rootView.findViewById(R.id.img_tag_x_add);
        xText = (EditText) rootView.findViewById(R.id.edit_tag_x);

        yMinus = (LongPressImageView) rootView
                .findViewById(R.id.img_tag_y_minus);
        yPlus = (LongPressImageView) rootView.findViewById(R.id.img_tag_y_add);
        yText = (EditText) rootView.findViewById(R.id.edit_tag_y);

        rotateMinus = (LongPressImageView) rootView
                .findViewById(R.id.img_tag_rotate_minus);
        rotatePlus = (LongPressImageView) rootView
                .findViewById(R.id.img_tag_rotate_add);
        rotateText = (EditText) rootView.findViewById(R.id.edit_tag_rotate);

        sizeMinus = (LongPressImageView) rootView
                .findViewById(R.id.img_tag_size_minus);
        sizePlus = (LongPressImageView) rootView
                .findViewById(R.id.img_tag_size_add);
        sizeRow = rootView.findViewById(R.id.row_tag_size);
        sizeText = (EditText) rootView.findViewById(R.id.edit_tag_size);

        colorSwatch = (TextView) rootView.findViewById(R.id.txt_tag_color);
        opacityMinus = (LongPressImageView) rootView
                .findViewById(R.id.img_tag_opacity_minus);
        opacityPlus = (LongPressImageView) rootView
                .findViewById(R.id.img_tag_opacity_add);
        opacityText = (EditText) rootView.findViewById(R.id.edit_tag_opacity);

        durationText = (EditText) rootView
                .findViewById(R.id.edit_tag_duration);

        horizontalCheck = (CheckBox) rootView
                .findViewById(R.id.checkbox_tag_horizontal);
        verticalCheck = (CheckBox) rootView
                .findViewById(R.id.checkbox_tag_vertical);

        imageNameText = (TextView) rootView
                .findViewById(R.id.edit_tag_imagename);

        statusText = (TextView) rootView.findViewById(R.id.edit_tag_status);

        titleLabel = (TextView) rootView.findViewById(R.id.txt_tag_title);

        colorValueText = (TextView) rootView
                .findViewById(R.id.txt_tag_color_value);

        xLabel = (TextView) rootView.findViewById(R.id.txt_tag_x_label);
        yLabel = (TextView) rootView.findViewById(R.id.txt_tag_y_label);

        transformLabel = (TextView) rootView
                .findViewById(R.id.txt_tag_rotate_label);
        sizeLabel = (TextView) rootView.findViewById(R.id.txt_tag_size_label);

        opacityLabel = (TextView) rootView
                .findViewById(R.id.txt_tag_opacity_label);

        // Labels open the tag editor when tapped, through the label cases in handleClick.
        xLabel.setOnClickListener(this);
        yLabel.setOnClickListener(this);
        transformLabel.setOnClickListener(this);
        sizeLabel.setOnClickListener(this);
        opacityLabel.setOnClickListener(this);

        horizontalCheck.setOnCheckedChangeListener(this);
        verticalCheck.setOnCheckedChangeListener(this);

        // These three views open popups instead of being edited in place.
        durationText.setOnClickListener(this);
        imageNameText.setOnClickListener(this);
        statusText.setOnClickListener(this);

        xMinus.setOnClickListener(this);
        // Each stepper button gets both a click listener and a long-press listener with the same
        // 50L argument. Both go to this fragment.
        xMinus.setLongPressListener(this, 50L);
        xPlus.setOnClickListener(this);
        xPlus.setLongPressListener(this, 50L);

        yMinus.setOnClickListener(this);
        yMinus.setLongPressListener(this, 50L);
        yPlus.setOnClickListener(this);
        yPlus.setLongPressListener(this, 50L);

        rotateMinus.setOnClickListener(this);
        rotateMinus.setLongPressListener(this, 50L);
        rotatePlus.setOnClickListener(this);
        rotatePlus.setLongPressListener(this, 50L);

        // row_tag_size is looked up again as sizeRowView and given the same listener a second
        // time, which leaves it unchanged.
        sizeRow.setOnClickListener(this);
        sizeMinus.setOnClickListener(this);
        sizeMinus.setLongPressListener(this, 50L);
        sizePlus.setOnClickListener(this);
        sizePlus.setLongPressListener(this, 50L);

        opacityMinus.setOnClickListener(this);
        opacityMinus.setLongPressListener(this, 50L);
        opacityPlus.setOnClickListener(this);
        opacityPlus.setLongPressListener(this, 50L);

        // These row views are kept only as locals, for registering listeners. Later code reads the
        // fields bound above.
        visibilityRow = rootView.findViewById(R.id.row_tag_visibility);
        View nameRow = rootView.findViewById(R.id.row_tag_name);
        View xRow = rootView.findViewById(R.id.row_tag_x);
        View yRow = rootView.findViewById(R.id.row_tag_y);
        View sizeRowView = rootView.findViewById(R.id.row_tag_size);
        View colorRow = rootView.findViewById(R.id.row_tag_color);
        View opacityRow = rootView.findViewById(R.id.row_tag_opacity);
        View durationRow = rootView.findViewById(R.id.row_tag_duration);
        View horizontalRow = rootView.findViewById(R.id.row_tag_horizontal);
        View verticalRow = rootView.findViewById(R.id.row_tag_vertical);
        View imageRow = rootView.findViewById(R.id.row_tag_imagename);
        View statusRow = rootView.findViewById(R.id.row_tag_status);
        View transformRow = rootView.findViewById(R.id.row_tag_rotate);

        // Every row forwards taps to handleClick, but only row_tag_visibility has a case there.
        // The other rows fall to its default case and do nothing.
        visibilityRow.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        xRow.setOnClickListener(this);
        yRow.setOnClickListener(this);
        sizeRowView.setOnClickListener(this);
        colorRow.setOnClickListener(this);
        opacityRow.setOnClickListener(this);
        durationRow.setOnClickListener(this);
        // Tapping the horizontal or vertical row does not toggle its checkbox. Only the checkbox
        // itself changes the model.
        horizontalRow.setOnClickListener(this);
        verticalRow.setOnClickListener(this);
        imageRow.setOnClickListener(this);
        statusRow.setOnClickListener(this);
        transformRow.setOnClickListener(this);
        // row_tag_color already got this fragment as its listener above. Setting it again replaces
        // that listener, so the colour row opens the picker instead of reaching handleClick. This
        // call has to stay after the earlier one.
        View swatchRow = rootView.findViewById(R.id.row_tag_color);
        // swatchView is the same txt_tag_color view already held in colorSwatch, and it is what
        // SwatchClickListener receives.
        TextView swatchView = (TextView) rootView.findViewById(R.id.txt_tag_color);
        TextView titleText = (TextView) rootView.findViewById(R.id.title_text);
        swatchRow.setOnClickListener(new SwatchClickListener(this, swatchView));
    }


    /**
     * Fills the widgets from the model. Color.parseColor throws IllegalArgumentException if the
     * stored colour string cannot be parsed.
     */
    private void populateFields(TextItem textItem) {
        // Type 0 hides the row that opens the value popup.
        if (textItem.getType() == 0) {
            this.visibilityRow.setVisibility(View.GONE);
        } else {
            this.visibilityRow.setVisibility(View.VISIBLE);
        }
        // getDisplayText must not return null, or trim throws NullPointerException.
        this.nameText.setText(textItem.getDisplayText().trim());
        // The numbers are written with String.valueOf, and handleClick later parses this same text
        // back.
        this.xText.setText(String.valueOf(textItem.getX()));
        this.yText.setText(String.valueOf(textItem.getY()));
        this.rotateText.setText(String.valueOf(textItem.getRotation()));
        this.sizeText.setText(String.valueOf(textItem.getSize()));
        this.colorSwatch.setBackgroundColor(Color.parseColor(textItem.getColor()));
        // Opacity is passed to setText without String.valueOf, unlike the numeric fields above.
        this.opacityText.setText(textItem.getOpacity());
        this.durationText.setText(String.valueOf(textItem.getDuration()));
        // The listener is already registered, so setChecked fires onCheckedChanged here, but only
        // when the state actually changes.
        this.horizontalCheck.setChecked(textItem.isHorizontal());
        this.verticalCheck.setChecked(textItem.isVertical());
        this.colorValueText.setText(textItem.getColor());
        // A non-empty font file name must contain a '.'. Otherwise indexOf returns -1 and
        // substring throws. The name is cut at the first dot, so "a.b.ttf" shows "a".
        if (!TextUtils.isEmpty(textItem.getFontFile())) {
            this.imageNameText.setText(textItem.getFontFile()
                    .substring(0, textItem.getFontFile().indexOf(".")));
        }

        this.statusText
                .setText(textItem.getAlign() == 2 ? getString(R.string.textalign_option_right)
                        : textItem.getAlign() == 1 ? getString(R.string.textalign_option_center)
                        : getString(R.string.textalign_option_left));
    }


    /**
     * Offers the format list for the item's type. The list rows show sample labels, and a click
     * stores the matching format string.
     */
    private void showValuePopup(String label, final View textView) {

        // The popup is inflated and shown before the item type is checked, so for free-text items
        // it is shown and then dismissed in the same call.
        View contentLayout = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_list, null);
        TextView labelText = (TextView) contentLayout
                .findViewById(R.id.txt_list_label);

        // The label is whatever the caller passes; handleClick passes tag_option_text.
        labelText.setText(label);

        ListView valueList = (ListView) contentLayout
                .findViewById(R.id.list_values);

        // The last argument is the focusable flag. setFocusable below turns it on anyway.
        final PopupWindow popupWindow = new PopupWindow(contentLayout,
                (int) getActivity().getResources()
                        .getDimension(R.dimen.popup_width_medium),
                (int) getActivity().getResources()
                        .getDimension(R.dimen.popup_height_medium), false);

        popupWindow.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        // Outside touches only dismiss the window when a background is set, so the transparent
        // drawable is needed here; it also leaves the layout's own look unchanged.
        popupWindow.setOutsideTouchable(true);

        // Focusable lets the list take key input and lets back close the window.
        popupWindow.setFocusable(true);

        // getLocationOnScreen fills the array with the anchor's top-left x and y in screen pixels.
        int[] location = new int[2];
        textView.getLocationOnScreen(location);

        // Places the popup's top edge one popup height above the anchor. For example, an anchor at
        // screen y 800 with a 400 px popup puts the top at 400. getHeight returns the height
        // passed to the constructor.
        popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, location[0]
                , location[1] - popupWindow.getHeight());

        int omModvalue = ((TextItem) model).getType();
        // Type 7, or content with no '#', takes the else branch: the popup closes and a free-text
        // dialog opens. Types other than 1, 2, 3, 5 and 17 keep whatever arrays an earlier call
        // left, or the initial empty ones.
        if (omModvalue != 7 && ((TextItem) model).getContent().contains("#")) {
            // Types 1, 2, 3, 5 and 17 select the time, date, battery, weather and weekday array
            // pairs from DisplayFormats.
            if (omModvalue == 1) {
                // Each pair is assigned together so that the label and value arrays keep the same
                // index order.
                this.valueOptions = DisplayFormats.timeFormats;
                this.labelOptions = DisplayFormats.timeSamples;
            } else if (omModvalue == 2) {
                this.valueOptions = DisplayFormats.dateFormats;
                this.labelOptions = DisplayFormats.dateSamples;
            } else if (omModvalue == 3) {
                this.valueOptions = DisplayFormats.batteryFormats;
                this.labelOptions = DisplayFormats.batterySamples;
            } else if (omModvalue == 5) {
                this.valueOptions = DisplayFormats.weatherFormats;
                this.labelOptions = DisplayFormats.weatherSamples;
            } else if (omModvalue == 17) {
                this.valueOptions = DisplayFormats.weekdayFormats;
                this.labelOptions = DisplayFormats.weekdaySamples;
            }
        } else {
            popupWindow.dismiss();
            // This reuses the tag_option_text label and the "text" type, so the dialog pre-fills
            // the current name.
            showTextDialog(getString(R.string.tag_option_text), "text");
        }


        // Runs on both branches, including when the popup was already dismissed above.
        valueList.setAdapter(new StringListAdapter(getActivity(), labelOptions));

        valueList.setOnItemClickListener(new ValueSelectListener(this, popupWindow));
    }


    /**
     * Request code 102 and the "flag" extra are what onActivityResult matches on to choose which
     * field to update.
     */
    private void openTagEditor(String flag, String value) {
        // The current field text is sent as "content", so the editor starts from what is shown,
        // which may differ from the model.
        Intent intent = new Intent(getActivity(), WatchItemTagActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("content", value);
        // Calling startActivityForResult on the fragment sends the result back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, 102);
    }

    /**
     * Font picker. With an empty options array the list gets no adapter and the popup opens empty.
     * Any exception while building the list is printed, and the popup stays shown.
     */
    private void showListPopup(String label, String[] options, final View view) {

        // Built the same way as showValuePopup, but with the large popup size and no type checks.
        View contentLayout = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_list, null);
        TextView labelText = (TextView) contentLayout
                .findViewById(R.id.txt_list_label);
        labelText.setText(label);

        ListView valueList = (ListView) contentLayout
                .findViewById(R.id.list_values);

        final PopupWindow popupWindow = new PopupWindow(contentLayout,
                (int) getActivity().getResources()
                        .getDimension(R.dimen.popup_width_large),
                (int) getActivity().getResources()
                        .getDimension(R.dimen.popup_height_large), false);

        popupWindow.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]
                - popupWindow.getHeight());
        try {
            // A null array makes options.length throw NullPointerException inside the try, so it
            // is printed like any other failure.
            if (options.length > 0) {
                valueList.setAdapter(new FontNameAdapter(getActivity(), options));

                // ImageSelectListener gets the same array the adapter shows, so the tapped
                // positions line up.
                valueList.setOnItemClickListener(new ImageSelectListener(this, options, popupWindow));
            }


        } catch (Exception e) {
            // The stack trace is the only report. The popup stays on screen with whatever it held
            // before the failure.
            e.printStackTrace();
        }
    }


    /**
     * Text entry dialog. Type "text" pre-fills the current name, and other types such as
     * "background" start blank. Cancel and confirm are wired to separate listeners that hold this
     * dialog.
     */
    private void showTextDialog(String label, final String type) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_edit, null);

        // The cancel listener runs only when the dialog is cancelled by back or an outside touch.
        // The dialog's cancel button dismisses it instead, through TextLayerDialogDismissListener.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(contentView)
                .setOnCancelListener(new TextLayerDialogCancelListener(this))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its views are looked up. That works because the lookups go
        // through contentView, which is already inflated.
        dialog.show();

        TextView labelText = (TextView) contentView
                .findViewById(R.id.txt_edit_label);
        labelText.setText(label);

        EditText textInput = (EditText) contentView
                .findViewById(R.id.edit_edit_text);

        // type is compared with equals, so it must be non-null. Both callers pass literals, "text"
        // or "background".
        if (type.equals("text")) {
            // The dialog pre-fills from nameText, which holds the trimmed display text, so leading
            // or trailing spaces in the stored text do not appear for editing.
            textInput.setText(this.nameText.getText().toString());
        }
        TextView cancelButton = (TextView) contentView
                .findViewById(R.id.btn_positive_cancel);
        cancelButton.setOnClickListener(new TextLayerDialogDismissListener(this, dialog));

        TextView confirmButton = (TextView) contentView.findViewById(R.id.btn_positive_ok);
        // The confirm listener gets the EditText itself rather than a copy of its text.
        confirmButton.setOnClickListener(new TextInputConfirmListener(this, textInput, type, dialog));
    }

    /**
     * Duration picker. DurationSelectListener parses the chosen entry with Long.parseLong, so
     * every option must be a plain integer string.
     */
    private void showOptionsPopup(String label, String[] options,
                                  final View textView) {

        // Same popup construction as showListPopup, but the adapter is set without a length check
        // or a try block.
        View contentLayout = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_list, null);
        TextView labelText = (TextView) contentLayout
                .findViewById(R.id.txt_list_label);

        labelText.setText(label);

        ListView optionList = (ListView) contentLayout
                .findViewById(R.id.list_values);

        final PopupWindow popupWindow = new PopupWindow(contentLayout,
                (int) getActivity().getResources()
                        .getDimension(R.dimen.popup_width_large),
                (int) getActivity().getResources()
                        .getDimension(R.dimen.popup_height_large), false);

        popupWindow.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        int[] location = new int[2];
        textView.getLocationOnScreen(location);

        popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY,
                location[0], location[1] - popupWindow.getHeight());

        optionList.setAdapter(new StringListAdapter(getActivity(), options));

        // DurationSelectListener gets the same array as the adapter, so the tapped position
        // indexes it directly.
        optionList.setOnItemClickListener(new DurationSelectListener(this, options, popupWindow));
    }


    /**
     * Alignment picker. popup_width_large is used for both width and height, so the window is
     * square.
     */
    private void showNarrowPopup(String label, String[] options, final View textView) {

        // Same construction again; only the window size and the TextAlignOptionClickListener
        // differ.
        View contentLayout = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_list, null);
        TextView labelText = (TextView) contentLayout
                .findViewById(R.id.txt_list_label);

        labelText.setText(label);

        ListView optionList = (ListView) contentLayout
                .findViewById(R.id.list_values);

        final PopupWindow popupWindow = new PopupWindow(contentLayout,
                (int) getActivity().getResources()
                        .getDimension(R.dimen.popup_width_large),
                (int) getActivity().getResources()
                        .getDimension(R.dimen.popup_width_large), false);

        popupWindow.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        int[] location = new int[2];
        textView.getLocationOnScreen(location);

        // The height equals popup_width_large, so the popup's top sits that many pixels above the
        // anchor. For example, an anchor at y 900 with a 300 px dimension puts the top at 600.
        popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, location[0],
                location[1] - popupWindow.getHeight());

        optionList.setAdapter(new StringListAdapter(getActivity(), options));

        optionList.setOnItemClickListener(new TextAlignOptionClickListener(this, options, popupWindow));
    }


    /**
     * Delegates to inflateView. The container is passed along but is not used for inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflateView(inflater, container);

    }

    /**
     * Updates only the two text fields. The model is not touched here.
     */
    public void setOffsets(int x, int y) {

        // The next stepper click parses these fields, so that step starts from the new x and y.
        this.xText.setText(String.valueOf(x));
        this.yText.setText(String.valueOf(y));
    }


    /**
     * Result from the tag editor started in openTagEditor. resultCode -1 is Activity.RESULT_OK.
     * The flag must be non-null, and it is compared against the same strings openTagEditor sends,
     * including "transfrom". The preview redraws even when no flag matches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 102, the one openTagEditor uses, is handled. Any other code is ignored
        // after the super call.
        switch (requestCode) {
            case 102:
                getActivity();
                // A cancelled editor or a null Intent leaves the fields and the model unchanged
                // and skips the redraw.
                if (resultCode == -1 && data != null) {
                    String flag = data.getStringExtra("flag");
                    // The returned text goes into the field and the model as it is. The stepper
                    // ranges in handleClick are not applied to it.
                    String result = data.getStringExtra("result");
                    if (flag.equals("x")) {
                        // Field and model are both updated, so the next stepper click starts from
                        // the edited value.
                        this.xText.setText(result);
                        ((TextItem) this.model).setX(result);
                    } else if (flag.equals("y")) {
                        this.yText.setText(result);
                        ((TextItem) this.model).setY(result);
                    } else if (flag.equals("transfrom")) {
                        this.rotateText.setText(result);
                        ((TextItem) this.model).setRotation(result);
                    } else if (flag.equals("size")) {
                        this.sizeText.setText(result);
                        ((TextItem) this.model).setSize(result);
                    } else if (flag.equals("opacity")) {
                        // Opacity from the editor is stored as text, the same form the opacity
                        // steppers use.
                        this.opacityText.setText(result);
                        ((TextItem) this.model).setOpacity(result);
                    }
                    ((WatchFaceEditActivity) this.getActivity())
                            .getClockView().invalidate();
                    ((WatchFaceEditActivity) this.getActivity())
                            .getRectView().invalidate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker seeded with color. ColorPickCallback receives this fragment and the swatch
     * passed in.
     */
    @Override
    public void showColorPicker(int color, TextView swatch) {
        new ColorPickerDialog(getActivity(),
                color,
                new ColorPickCallback(this, swatch)).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Each call re-reads all five fields. An empty field counts as 0, and other text goes through
     * ElementInfo.toFloat and is truncated toward zero, so "12.7" becomes 12. Steppers move by one
     * and clamp only in the direction moved: x and y stay within -512..512, rotation within
     * -180..180, size within 0..72, and opacity within 0..100.
     */
    @Override
    public void handleClick(View view) {
        int id = view.getId();

        // Bounds for x and y. The size and opacity bounds and the lower rotation bound are written
        // inline in their cases.
        int minOffset = -512;
        int maxOffset = 512;
        int maxRotation = 180;


        // A typed value already outside the range is not pulled back when stepped the other way.
        // For example, x = 600 after a minus click becomes 599.
        int x = TextUtils.isEmpty(this.xText.getText().toString()) ? 0
                : (int) ElementInfo.toFloat(this.xText.getText().toString());
        int y = TextUtils.isEmpty(this.yText.getText().toString()) ? 0 :
                (int) ElementInfo.toFloat(this.yText.getText().toString());
        int rotation = TextUtils.isEmpty(this.rotateText.getText().toString()) ? 0
                : (int) ElementInfo.toFloat(this.rotateText.getText().toString());
        int opacity = TextUtils.isEmpty(this.opacityText.getText().toString()) ? 0
                : (int) ElementInfo.toFloat(this.opacityText.getText().toString());
        int size = TextUtils.isEmpty(this.sizeText.getText().toString()) ? 0
                : (int) ElementInfo.toFloat(this.sizeText.getText().toString());


        // Stepper cases write the field, the model and both previews. Label and popup cases only
        // open UI.
        switch (id) {

            case R.id.img_tag_x_minus:

                // For example, x text "-3.9" reads as -3, and the minus step gives -4, which is
                // written to the field and the model.
                x--;

                // Stepping down from -512 gives -513, which is clamped back to -512, so repeated
                // long presses hold at the limit.
                if (x <= minOffset) {
                    x = minOffset;
                }
                // Writing the clamped value back keeps field and model equal. The next call
                // depends on that, because it parses the field and not the model.
                this.xText.setText(String.valueOf(x));

                ((TextItem) this.model).setX(x);

                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            case R.id.img_tag_x_add:


                x++;

                // At 511 a plus step reaches 512, which this check keeps; further presses stay at
                // 512.
                if (x >= maxOffset) {
                    x = maxOffset;
                }

                // The model setters take the int here, while onActivityResult passes the string
                // form.
                this.xText.setText(String.valueOf(x));

                ((TextItem) this.model).setX(x);

                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            case R.id.img_tag_y_minus:

                // Same stepping as x, with the shared minOffset and maxOffset bounds.
                y--;
                if (y <= minOffset) {
                    y = minOffset;
                }

                this.yText.setText(String.valueOf(y));

                ((TextItem) this.model).setY(y);

                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            case R.id.img_tag_y_add:

                y++;
                if (y >= maxOffset) {
                    y = maxOffset;
                }

                this.yText.setText(String.valueOf(y));

                ((TextItem) this.model).setY(y);

                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            case R.id.img_tag_rotate_minus:

                rotation--;
                // The lower rotation bound is written as a literal. Together with maxRotation it
                // gives a symmetric -180..180 range.
                if (rotation <= -180) {
                    rotation = -180;
                }

                // For example, "45.5" reads as 45 and a minus step writes 44, so any rotate click
                // drops the fraction.
                this.rotateText.setText(String.valueOf(rotation));

                ((TextItem) this.model).setRotation(rotation);

                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;


            case R.id.img_tag_rotate_add:


                // For example, rotation 179 steps to 180 and stays there on further presses.
                rotation++;
                if (rotation >= maxRotation) {
                    rotation = maxRotation;
                }

                this.rotateText.setText(String.valueOf(rotation));

                ((TextItem) this.model).setRotation(rotation);

                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;

            case R.id.img_tag_size_minus:


                // An empty size field counts as 0, so a minus step writes "0" back rather than
                // leaving the field empty.
                size--;
                // Size cannot go below 0, and size_add caps it at 72.
                if (size <= 0) {
                    size = 0;
                }

                this.sizeText.setText(String.valueOf(size));

                ((TextItem) this.model).setSize(size);

                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;

            case R.id.img_tag_size_add:

                // Starting from an empty field, the first plus step writes 1.
                size++;
                if (size >= 72) {
                    size = 72;
                }

                this.sizeText.setText(String.valueOf(size));

                ((TextItem) this.model).setSize(size);

                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;

            case R.id.img_tag_opacity_minus:

                // For example, "0.5" reads as 0, steps to -1 and is clamped back to 0.
                opacity--;
                if (opacity <= 0) {
                    opacity = 0;
                }

                // Opacity is stored on the model as a string, unlike the other steppers, which
                // pass ints.
                this.opacityText.setText(String.valueOf(opacity));

                ((TextItem) this.model).setOpacity(String.valueOf(opacity));

                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;


            case R.id.img_tag_opacity_add:

                // A typed value above the range, such as 150, snaps straight to 100 on a plus
                // press, while each minus press only takes one off.
                opacity++;
                if (opacity >= 100) {
                    opacity = 100;
                }

                this.opacityText.setText(String.valueOf(opacity));

                ((TextItem) this.model).setOpacity(String.valueOf(opacity));

                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;

            // Tapping a label opens the separate editor activity for typed entry. The result comes
            // back through onActivityResult with the same flag.
            case R.id.txt_tag_x_label:
                openTagEditor("x", (this.xText.getText().toString()));
                break;

            case R.id.txt_tag_y_label:
                openTagEditor("y", (this.yText.getText().toString()));
                break;

            case R.id.txt_tag_rotate_label:
                openTagEditor("transfrom", (this.rotateText.getText().toString()));
                break;

            case R.id.txt_tag_size_label:
                openTagEditor("size", (this.sizeText.getText().toString()));
                break;

            case R.id.txt_tag_opacity_label:
                openTagEditor("opacity", (this.opacityText.getText().toString()));
                break;

            case R.id.edit_tag_status:
                showNarrowPopup(
                        getString(R.string.align_label),
                        this.statusOptions, this.statusText);
                break;

            case R.id.edit_tag_duration:

                showOptionsPopup(
                        getString(R.string.duration_label),
                        this.durationOptions, this.durationText);
                break;

            case R.id.edit_tag_imagename:

                showListPopup(
                        getString(R.string.image_label),
                        this.imageOptions, this.imageNameText);
                break;

            // Type "background" opens the dialog without pre-filled text.
            case R.id.txt_tag_color_value:
                showTextDialog(getString(R.string.edit_label), "background");
                break;
            // This row is hidden for type 0 items, so it is reached only for other types.
            case R.id.row_tag_visibility:
                // Anchors on nameText, the same view the text dialog pre-fills from.
                showValuePopup(getString(R.string.tag_option_text), this.nameText);
                break;
            // Checkbox toggles never arrive here, because the checkboxes have no click listener;
            // they go to onCheckedChanged.
            default:
                break;
        }
    }

    /**
     * Updates only the size text. The model is not touched here.
     */
    public void setSize(int size) {

        // As with setOffsets, the next size step parses this text, so it starts from the new
        // value.
        this.sizeText.setText(String.valueOf(size));

    }


    /**
     * bindViews registers this listener before populateFields runs, so setChecked there can call
     * back here. In that case it writes the model's own value back and redraws.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        // Each toggle writes the model at once and redraws both previews.
        switch (button.getId()) {
            case R.id.checkbox_tag_horizontal:

                ((TextItem) this.model).setHorizontal(isChecked);
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            case R.id.checkbox_tag_vertical:
                ((TextItem) this.model).setVertical(isChecked);
                ((WatchFaceEditActivity) this.getActivity()).getClockView().invalidate();
                ((WatchFaceEditActivity) this.getActivity()).getRectView().invalidate();
                break;
            default:
                break;
        }
    }


    /**
     * Row, label and stepper clicks all go through handleClick. Ids it does not list fall through
     * to its default case.
     */
    @Override
    public void onClick(View view) {
        handleClick(view);
    }

}

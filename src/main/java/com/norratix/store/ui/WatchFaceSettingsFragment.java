/*
 * Edits one sticker layer of a watch face: the form is filled from the layer model, and each
 * change writes both the on-screen field and the model, then invalidates the edit activity's clock
 * and rect views so the preview redraws. Clicks go through onClick to handleClick, which steps a
 * numeric field by one within its bounds, opens WatchItemTagActivity for free text, or opens a
 * popup list. Free-text edits return through onActivityResult under request code 102, keyed by a
 * flag string, and colours come back through ColorPickerDialog. The host activity must be a
 * WatchFaceEditActivity, since each redraw casts getActivity() to it.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratix.store.adapter.FontNameAdapter;
import com.norratix.store.adapter.StringListAdapter;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.StickerLayerItem;
import com.norratix.store.utils.DisplayFormats;
import com.norratix.store.widgets.common.LongPressImageView;
import com.norratix.store.widgets.common.LongPressListener;
import com.norratix.store.widgets.common.colorpicker.ColorPickerDialog;

/**
 * Acts as its own click and long-press listener for the step and edit buttons bound in bindViews.
 */
public class WatchFaceSettingsFragment extends WatchFaceFragment implements View.OnClickListener, LongPressListener {
  public String[] alignOptions;

  /**
   * Font file names listed by the font-file popup; this class only reads the array, and
   * PopupSelectClickListener cuts each chosen name before its last dot for display.
   */
  public String[] fontNames;

  /**
   * Font style choices from the watch_font_options array, listed by the font-edit popup.
   */
  String[] fontOptions;

  /**
   * Size field: the step buttons keep it within 0..72, while a tag-editor result is written as
   * returned.
   */
  EditText sizeInput;

  /**
   * Filled from DisplayFormats.rangeFormats and listed by the label popup, not by any size
   * control.
   */
  String[] sizeOptions;

  /**
   * Speed value, stepped by one through lineIncButton and lineDecButton.
   */
  EditText speedInput;

  /**
   * x controls: minus and plus step the position by one within -512..512, and the edit button
   * opens the tag editor with flag "x".
   */
  private LongPressImageView xDecButton;

  private TextView xEditButton;

  private EditText xInput;

  private LongPressImageView xIncButton;

  /**
   * y controls: same as x, within -512..512, with tag-editor flag "y".
   */
  private LongPressImageView yDecButton;

  private TextView yEditButton;

  private EditText yInput;

  private LongPressImageView yIncButton;

  /**
   * Radius controls: steps stay within 0..360, and the tag editor uses flag "radius".
   */
  private TextView radiusEditButton;
  private EditText radiusInput;
  private LongPressImageView radiusIncButton;
  private LongPressImageView radiusDecButton;

  /**
   * Transform controls: steps stay within -180..180, and the tag editor uses flag "transfrom".
   */
  private TextView transformEditButton;
  private EditText transformInput;
  private LongPressImageView transformIncButton;
  private LongPressImageView transformDecButton;


  TextView alignText;

  /**
   * Loaded from the watch_text_options array in buildView.
   */
  public String[] textOptions;

  /**
   * Letter spacing value, stepped by one through lineDecButtonH and lineIncButtonH.
   */
  EditText letterSpacingInput;

  TextView colorView;

  TextView fontEditButton;

  /**
   * Shows the font file name without its extension; tapping it opens the font-file popup.
   */
  TextView fontFileText;

  TextView fontText;

  EditText rotationInput;

  /**
   * Bound to d_e_speed_minus, so it steps the speed value down by one.
   */
  LongPressImageView lineDecButton;

  /**
   * Bound to d_e_letter_spacing_minus, so it steps letter spacing down by one.
   */
  LongPressImageView lineDecButtonH;

  /**
   * Bound to d_e_speed_plus, so it steps the speed value up by one.
   */
  LongPressImageView lineIncButton;

  /**
   * Bound to d_e_letter_spacing_plus, so it steps letter spacing up by one.
   */
  LongPressImageView lineIncButtonH;

  /**
   * Size controls: steps stay within 0..72, and the edit button opens the tag editor with flag
   * "size".
   */
  LongPressImageView sizeDecButton;

  TextView sizeEditButton;

  LongPressImageView sizeIncButton;

  /**
   * Spacing value, stepped without bounds by spacingDecButton and spacingIncButton.
   */
  EditText spacingInput;

  LongPressImageView spacingDecButton;
  LongPressImageView spacingIncButton;
  View dividerView;

  /**
   * Inflates the settings layout without attaching it to container, binds every control, fills the
   * controls from the current layer, then loads the option arrays the popups read. bindViews must
   * run before fillValues, because fillValues writes into the bound fields.
   */
  private ViewGroup buildView(LayoutInflater inflater, ViewGroup container) {
    ViewGroup viewGroup = (ViewGroup)inflater.inflate(R.layout.fragment_watch_face_settings, null);
    bindViews(viewGroup);
    fillValues((StickerLayerItem)getModel());
    // The option arrays are loaded after fillValues, so nothing done while filling may rely on
    // them.
    this.alignOptions = DisplayFormats.numberSamples;
    this.textOptions = getActivity().getResources().getStringArray(R.array.watch_text_options);
    this.sizeOptions = DisplayFormats.rangeFormats;
    this.fontOptions = getResources().getStringArray(R.array.watch_font_options);
    return viewGroup;
  }

  /**
   * Looks up every control by id and registers this fragment as its listener. Each findViewById
   * result is used without a null check, so the layout must contain every id looked up here.
   */
  private void bindViews(ViewGroup group) {
    // xDEC
    this.xDecButton = (LongPressImageView)group.findViewById(R.id.d_e_x_minus);
    // xINC
    this.xIncButton = (LongPressImageView)group.findViewById(R.id.d_e_x_plus);
    // x Input
    this.xInput = (EditText)group.findViewById(R.id.d_e_x_value);
    // x edit button
    this.xEditButton = (TextView)group.findViewById(R.id.d_e_x_text_edit);

    // yDEC
    this.yDecButton = (LongPressImageView)group.findViewById(R.id.d_e_y_minus);
    // yINC
    this.yIncButton = (LongPressImageView)group.findViewById(R.id.d_e_y_plus);
    // y Input
    this.yInput = (EditText)group.findViewById(R.id.d_e_y_value);
    // y edit button
    this.yEditButton = (TextView)group.findViewById(R.id.d_e_y_text_edit);

    // radius dec inc
    this.radiusDecButton = (LongPressImageView)group.findViewById(R.id.d_e_radius_minus);
    this.radiusIncButton = (LongPressImageView)group.findViewById(R.id.d_e_radius_plus);
    this.radiusEditButton= (TextView)group.findViewById(R.id.d_e_radius_text_edit);
    this.radiusInput= (EditText)group.findViewById(R.id.d_e_radius_value);

    // transform dec inc
    this.transformDecButton = (LongPressImageView)group.findViewById(R.id.d_e_transform_minus);
    this.transformIncButton = (LongPressImageView)group.findViewById(R.id.d_e_transform_plus);
    this.transformEditButton= (TextView)group.findViewById(R.id.d_e_transform_text_edit);
    this.transformInput= (EditText)group.findViewById(R.id.d_e_transform_value);

    // opacity dec inc
    this.opacityDecButton = (LongPressImageView)group.findViewById(R.id.d_e_opacity_minus);
    this.opacityIncButton = (LongPressImageView)group.findViewById(R.id.d_e_opacity_plus);
    this.opacityInput= (EditText)group.findViewById(R.id.d_e_opacity_value);
    this.opacityEditButton= (TextView)group.findViewById(R.id.d_e_opacity_text_edit);



    // size dec inc
    this.sizeDecButton = (LongPressImageView)group.findViewById(R.id.d_e_size_minus);
    this.sizeIncButton = (LongPressImageView)group.findViewById(R.id.d_e_size_plus);
    this.dividerView= group.findViewById(R.id.d_e_divider);
    this.sizeInput= (EditText)group.findViewById(R.id.d_e_size_value);
    this.sizeEditButton= (TextView)group.findViewById(R.id.d_e_size_text_edit);

    // color view
    this.colorView= (TextView)group.findViewById(R.id.d_e_color);
    // rotate input
    this.rotationInput= (EditText)group.findViewById(R.id.d_e_text_option_value);
    //align
    this.alignText= (TextView)group.findViewById(R.id.d_e_fill_mode_value);

    // opens the color picker for the color view
    View lineView= group.findViewById(R.id.d_e_line);


    this.fontFileText= (TextView)group.findViewById(R.id.d_e_font_file);
    this.labelText= (TextView)group.findViewById(R.id.d_e_label);
    this.spacingInput= (EditText)group.findViewById(R.id.d_e_spacing_value);
    this.spacingDecButton= (LongPressImageView)group.findViewById(R.id.d_e_spacing_minus);
    this.spacingIncButton= (LongPressImageView)group.findViewById(R.id.d_e_spacing_plus);
    this.fontText= (TextView)group.findViewById(R.id.d_e_font);
    this.fontEditButton= (TextView)group.findViewById(R.id.d_e_font_edit);
    this.letterSpacingInput= (EditText)group.findViewById(R.id.d_e_letter_spacing_value);
    this.lineDecButtonH= (LongPressImageView)group.findViewById(R.id.d_e_letter_spacing_minus);
    this.lineIncButtonH= (LongPressImageView)group.findViewById(R.id.d_e_letter_spacing_plus);
    this.speedInput= (EditText)group.findViewById(R.id.d_e_speed_value);
    this.lineIncButton= (LongPressImageView)group.findViewById(R.id.d_e_speed_plus);
    this.lineDecButton= (LongPressImageView)group.findViewById(R.id.d_e_speed_minus);

    this.xDecButton.setOnClickListener(this);
    this.xDecButton.setLongPressListener(this, 50L);
    this.xIncButton.setOnClickListener(this);
    this.xIncButton.setLongPressListener(this, 50L);
    this.xEditButton.setOnClickListener(this);
    this.yDecButton.setOnClickListener(this);
    this.yDecButton.setLongPressListener(this, 50L);
    this.yIncButton.setOnClickListener(this);
    this.yIncButton.setLongPressListener(this, 50L);
    this.yEditButton.setOnClickListener(this);
    this.radiusDecButton.setOnClickListener(this);
    this.radiusDecButton.setLongPressListener(this, 50L);
    this.radiusIncButton.setOnClickListener(this);
    this.radiusIncButton.setLongPressListener(this, 50L);
    this.radiusEditButton.setOnClickListener(this);
    this.transformDecButton.setOnClickListener(this);
    this.transformDecButton.setLongPressListener(this, 50L);
    this.transformIncButton.setOnClickListener(this);
    this.transformIncButton.setLongPressListener(this, 50L);
    this.transformEditButton.setOnClickListener(this);
    this.opacityDecButton.setOnClickListener(this);
    this.opacityDecButton.setLongPressListener(this, 50L);
    this.opacityIncButton.setOnClickListener(this);
    this.opacityIncButton.setLongPressListener(this, 50L);
    this.opacityEditButton.setOnClickListener(this);
    this.sizeDecButton.setOnClickListener(this);
    this.sizeDecButton.setLongPressListener(this, 50L);
    this.sizeIncButton.setOnClickListener(this);
    this.sizeIncButton.setLongPressListener(this, 50L);
    this.sizeEditButton.setOnClickListener(this);
    this.fontFileText.setOnClickListener(this);
    this.rotationInput.setOnClickListener(this);
    this.alignText.setOnClickListener(this);
    this.labelText.setOnClickListener(this);
    this.spacingDecButton.setOnClickListener(this);
    this.spacingDecButton.setLongPressListener(this, 50L);
    this.spacingIncButton.setOnClickListener(this);
    this.spacingIncButton.setLongPressListener(this, 50L);
    this.fontText.setOnClickListener(this);
    this.fontEditButton.setOnClickListener(this);
    this.lineIncButton.setOnClickListener(this);
    this.lineIncButton.setLongPressListener(this, 50L);
    this.lineDecButton.setOnClickListener(this);
    this.lineDecButton.setLongPressListener(this, 50L);
    this.lineDecButtonH.setOnClickListener(this);
    this.lineDecButtonH.setLongPressListener(this, 50L);
    this.lineIncButtonH.setOnClickListener(this);
    this.lineIncButtonH.setLongPressListener(this, 50L);
    // Colour picking goes through StickerColorClickListener, not through handleClick.
    lineView.setOnClickListener(new StickerColorClickListener(this));
  }

  /**
   * Copies the layer's current values into the form; rotation, spacing, letter spacing and speed
   * go through String.valueOf.
   */
  private void fillValues(StickerLayerItem item) {
    this.xInput.setText(item.getX());
    this.yInput.setText(item.getY());
    this.radiusInput.setText(item.getRadius());
    this.transformInput.setText(item.getTransform());
    this.opacityInput.setText(item.getOpacity());
    this.sizeInput.setText(item.getSize());
    this.rotationInput.setText(String.valueOf(item.getRotation()));
    // Align code 2 shows right, 1 shows center, and any other value shows left.
    this.alignText.setText((item.getAlign() == 2) ? getString(R.string.align_right) : ((item.getAlign() == 1) ? getString(R.string.align_center) : getString(R.string.align_left)));
    // An empty or null font file leaves the field as the layout set it. Otherwise the name is cut
    // before its first dot, so "my.font.ttf" shows "my", and a name without a dot shows whole.
    if (!TextUtils.isEmpty(item.getFontFile()))
      this.fontFileText.setText(item.getFontFile().indexOf(".") < 0 ? item.getFontFile() : item.getFontFile().substring(0, item.getFontFile().indexOf(".")));
    this.labelText.setText(item.getLabel());
    this.spacingInput.setText(String.valueOf(item.getSpacing()));
    this.fontText.setText(item.getFontName());
    this.fontEditButton.setText(item.getFontStyle());
    this.letterSpacingInput.setText(String.valueOf(item.getLetterSpacing()));
    this.speedInput.setText(String.valueOf(item.getSpeed()));

  }

  /**
   * Opens WatchItemTagActivity with the field's flag and current text under request 102. The
   * edited value comes back in onActivityResult, which uses the returned flag to pick the field.
   */
  private void openTagEditor(String flag, String content) {
    Intent intent = new Intent(getActivity(), WatchItemTagActivity.class);
    intent.putExtra("flag", flag);
    intent.putExtra("content", content);
    startActivityForResult(intent, 102);
  }

  /**
   * Shows the font-file list in a popup sized from the popup_option_width and popup_option_height
   * dimensions and placed above the anchor; PopupSelectClickListener handles a pick.
   */
  private void showTextPopup(String title, String[] options, View anchor) {
    View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.popup_option_list, null);
    ( (TextView)view2.findViewById(R.id.option_title)).setText(title);
    ListView listView = (ListView)view2.findViewById(R.id.option_list);

    PopupWindow popupWindow = new PopupWindow(view2, (int)getActivity().getResources().getDimension(R.dimen.popup_option_width),
      (int)getActivity().getResources().getDimension(R.dimen.popup_option_height), false);
    // A background drawable, here fully transparent, is set together with outside touchable so
    // that a touch outside the popup dismisses it.
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setOutsideTouchable(true);
    // Focusable lets the popup take key input such as back.
    popupWindow.setFocusable(true);
    int[] v = new int[2];
    // getLocationOnScreen gives the anchor's top-left corner. Subtracting the popup height puts
    // the popup's bottom at the anchor's top; for example, an anchor at y 800 with a 400-pixel
    // popup gives y 400.
    anchor.getLocationOnScreen(v);
    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, v[0], v[1] - popupWindow.getHeight());

    // The popup is already on screen here. With an empty array it stays empty, and a null array
    // throws inside the try, which only prints the exception.
    try {
      if (options.length > 0) {
        listView.setAdapter(new FontNameAdapter(getActivity(), options));
        listView.setOnItemClickListener(new PopupSelectClickListener(this, options, popupWindow));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the same kind of popup as showTextPopup, but both sides come from popup_option_width
   * and it lists plain strings; WatchFaceOptionSelectListener handles a pick.
   */
  private void showListPopup(String title, String[] options, View anchor) {
    View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.popup_option_list, null);
    ( (TextView)view2.findViewById(R.id.option_title)).setText(title);
    ListView listView = (ListView)view2.findViewById(R.id.option_list);
    // There is no try here, so the array given must not be null.
    PopupWindow popupWindow = new PopupWindow(view2, (int)getActivity().getResources().getDimension(R.dimen.popup_option_width),
      (int)getActivity().getResources().getDimension(R.dimen.popup_option_width), false);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    int[] v = new int[2];
    anchor.getLocationOnScreen(v);
    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, v[0], v[1] - popupWindow.getHeight());
    listView.setAdapter(new StringListAdapter(getActivity(), options));
    listView.setOnItemClickListener(new WatchFaceOptionSelectListener(this, options, popupWindow));
  }

  /**
   * Builds the same square popup as showListPopup; WatchFaceStyleSelectListener handles a pick.
   */
  private void showFontPopup(String title, String[] options, View anchor) {
    View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.popup_option_list, null);
    ((TextView)view2.findViewById(R.id.option_title)).setText(title);
    ListView listView = (ListView)view2.findViewById(R.id.option_list);
    PopupWindow popupWindow = new PopupWindow(view2, (int)getActivity().getResources().getDimension(R.dimen.popup_option_width),
      (int)getActivity().getResources().getDimension(R.dimen.popup_option_width), false);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    int[] v = new int[2];
    anchor.getLocationOnScreen(v);
    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, v[0], v[1] - popupWindow.getHeight());
    listView.setAdapter(new StringListAdapter(getActivity(), options));
    listView.setOnItemClickListener(new WatchFaceStyleSelectListener(this, options, popupWindow));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return buildView(inflater, container);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 102:
        getActivity();
        if ((resultCode == Activity.RESULT_OK) && data != null) {
          // The result must carry a "flag" extra, since equals is called on it directly.
          String flag = data.getStringExtra("flag");
          String result = data.getStringExtra("result");

          if (flag.equals("x")) {
            this.xInput.setText(result);
            ((StickerLayerItem)this.model).setX(result);
          } else if (flag.equals("y")) {
            this.yInput.setText(result);
            ((StickerLayerItem)this.model).setY(result);
          } else if (flag.equals("transfrom")) {
            this.transformInput.setText(result);
            ((StickerLayerItem)this.model).setTransform(result);
          } else if (flag.equals("radius")) {
            this.radiusInput.setText(result);
            ((StickerLayerItem)this.model).setRadius(result);
          } else if (flag.equals("opacity")) {
            this.opacityInput.setText(result);
            ((StickerLayerItem)this.model).setOpacity(result);
          } else if (flag.equals("size")) {
            this.sizeInput.setText(result);
            ((StickerLayerItem)this.model).setSize(result);
          }
          ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
          ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        }
        break;
    }
  }

  @Override
  public void showColorPicker(int color, TextView textView) {
    (new ColorPickerDialog(getActivity(), color, new ColorPickedListener(this, textView))).show();
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void handleClick(View view) {
    int i = 0;
    int j = 0;

    if (TextUtils.isEmpty(this.xInput.getText().toString())) {
      j = 0;
    } else {
      j = (int)ElementInfo.toFloat(this.xInput.getText().toString());
    }
    if (TextUtils.isEmpty(this.yInput.getText().toString())) {
      i = 0;
    } else {
      i = (int)ElementInfo.toFloat(this.yInput.getText().toString());
    }
    int opacity = 0;
    if (TextUtils.isEmpty(this.opacityInput.getText().toString())) {
      opacity = 0;
    } else {
      opacity = (int)ElementInfo.toFloat(this.opacityInput.getText().toString());
    }
    int radius = 0;
    if(TextUtils.isEmpty(this.radiusInput.getText().toString())){
      radius = 0;
    }else {
      radius = (int)ElementInfo.toFloat(this.radiusInput.getText().toString());
    }
    int size = 0;
    if(TextUtils.isEmpty(this.sizeInput.getText().toString())){
      size= 0;
    }else {
      size = (int)ElementInfo.toFloat(this.sizeInput.getText().toString());
    }
    int transform = 0;
    if(TextUtils.isEmpty(this.transformInput.getText().toString())){
      transform= 0;
    }else {
      transform = (int)ElementInfo.toFloat(this.transformInput.getText().toString());
    }
    // Each step case moves by one and enforces only the bound in its own direction. The bounds are
    // x and y -512..512, opacity 0..100, radius 0..360, transform -180..180 and size 0..72. For
    // example, x showing 600 gives 599 on minus.
    switch (view.getId()) {
      default:
        return;
      case R.id.d_e_x_minus:
        // A field showing "3.7" reads as 3, so minus gives 2.
        j--;
        if (j <= -512)
          j = -512;
        this.xInput.setText(String.valueOf(j));
        ((StickerLayerItem)this.model).setPositionX(j);
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case R.id.d_e_x_plus:
        j++;
        if (j >= 512)
          j = 512;
        this.xInput.setText(String.valueOf(j));
        ((StickerLayerItem)this.model).setPositionX(j);
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case R.id.d_e_x_text_edit:
        openTagEditor("x", this.xInput.getText().toString());
        return;
      case R.id.d_e_y_minus:
        i--;
        if (i <= -512)
          i = -512;
        this.yInput.setText(String.valueOf(i));
        ((StickerLayerItem)this.model).setPositionY(i);
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case R.id.d_e_y_plus:
        i++;
        if (i >= 512)
          i = 512;
        this.yInput.setText(String.valueOf(i));
        ((StickerLayerItem)this.model).setPositionY(i);
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case R.id.d_e_y_text_edit:
        openTagEditor("y", this.yInput.getText().toString());
        return;
      case R.id.d_e_opacity_minus:
        opacity--;
        if (opacity <= 0)
          opacity = 0;
        this.opacityInput.setText(String.valueOf(opacity));
        ((StickerLayerItem)this.model).setOpacity(String.valueOf(opacity));
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case R.id.d_e_opacity_plus:
        opacity++;
        // j is reused to hold the clamped result, so opacity 99 gives 100 and 100 stays 100.
        j = opacity;
        if (opacity >= 100)
          j = 100;
        this.opacityInput.setText(String.valueOf(j));
        ((StickerLayerItem)this.model).setOpacity(String.valueOf(j));
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case R.id.d_e_opacity_text_edit:
        openTagEditor("opacity", this.opacityInput.getText().toString());
        return;
      case R.id.d_e_radius_minus:
        radius--;
        if (radius <= 0)
          radius = 0;
        this.radiusInput.setText(String.valueOf(radius));
        ((StickerLayerItem)this.model).setRadius(String.valueOf(radius));
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case  R.id.d_e_radius_plus:
        radius++;
        // i holds the clamped result, so radius 360 gives 361, which is written as 360.
        i = radius;
        if (radius >= 360)
          i = 360;
        this.radiusInput.setText(String.valueOf(i));
        ((StickerLayerItem)this.model).setRadius(String.valueOf(i));
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case R.id.d_e_radius_text_edit:
        openTagEditor("radius", this.radiusInput.getText().toString());
        return;
      case R.id.d_e_transform_minus:
        transform--;
        // transform -180 gives -181 on minus, which is written as -180.
        j = transform;
        if (transform <= -180)
          j = -180;
        this.transformInput.setText(String.valueOf(j));
        ((StickerLayerItem)this.model).setTransform(String.valueOf(j));
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case R.id.d_e_transform_plus:
        transform++;
        j = transform;
        if (transform >= 180)
          j = 180;
        this.transformInput.setText(String.valueOf(j));
        ((StickerLayerItem)this.model).setTransform(String.valueOf(j));
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case R.id.d_e_transform_text_edit:
        openTagEditor("transfrom", this.transformInput.getText().toString());
        return;
      case R.id.d_e_size_minus:
        size--;
        if (size <= 0)
          size = 0;
        this.sizeInput.setText(String.valueOf(size));
        ((StickerLayerItem)this.model).setSize(String.valueOf(size));
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case R.id.d_e_size_plus:
        size++;
        // size 72 gives 73 on plus, which is written as 72.
        j = size;
        if (size >= 72)
          j = 72;
        this.sizeInput.setText(String.valueOf(j));
        ((StickerLayerItem)this.model).setSize(String.valueOf(j));
        ((WatchFaceEditActivity)getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
        return;
      case R.id.d_e_size_text_edit:
        openTagEditor("size", this.sizeInput.getText().toString());
        return;
      // Spacing, letter spacing and speed step by one from the value shown, with no bounds.
      case R.id.d_e_spacing_minus:
        ((StickerLayerItem)this.model).setSpacing(stepInput(this.spacingInput, -1));
        return;
      case R.id.d_e_spacing_plus:
        ((StickerLayerItem)this.model).setSpacing(stepInput(this.spacingInput, 1));
        return;
      case R.id.d_e_letter_spacing_minus:
        ((StickerLayerItem)this.model).setLetterSpacing(stepInput(this.letterSpacingInput, -1));
        return;
      case R.id.d_e_letter_spacing_plus:
        ((StickerLayerItem)this.model).setLetterSpacing(stepInput(this.letterSpacingInput, 1));
        return;
      case R.id.d_e_speed_minus:
        ((StickerLayerItem)this.model).setSpeed(stepInput(this.speedInput, -1));
        return;
      case R.id.d_e_speed_plus:
        ((StickerLayerItem)this.model).setSpeed(stepInput(this.speedInput, 1));
        return;
      case R.id.d_e_font_file:
        // The font-file popup lists fontNames; showTextPopup catches a null array.
        showTextPopup(getString(R.string.choose_font_file), this.fontNames, this.fontFileText);
        return;
      case R.id.d_e_label:
        // The label popup lists sizeOptions.
        showListPopup(getString(R.string.choose_label), this.sizeOptions, this.labelText);
        return;
      case R.id.d_e_font_edit:
        // The font-edit popup lists the font style options.
        showFontPopup(getString(R.string.choose_font), this.fontOptions, this.fontEditButton);
        return;
    }
  }

  // The whole number shown in the input, empty counting as 0, moved by step and shown again.
  private int stepInput(EditText input, int step) {
    int value = (int)ElementInfo.toFloat(input.getText().toString()) + step;
    input.setText(String.valueOf(value));
    // Returning value lets each caller write to the model exactly the number the field now shows.
    return value;
  }

  /**
   * Every registered control lands here and is dispatched by id in handleClick.
   */
  public void onClick(View view) {
    handleClick(view);
  }


  /**
   * Opacity field: the step buttons keep it within 0..100, and the tag editor uses flag "opacity".
   */
  EditText opacityInput;

  TextView opacityEditButton;
  LongPressImageView opacityIncButton;
  LongPressImageView opacityDecButton;

  /**
   * Shows the layer label; tapping it opens the label popup.
   */
  TextView labelText;


}

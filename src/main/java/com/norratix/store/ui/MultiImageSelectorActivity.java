/*
 * Hosts an ImageSelectFragment in the grid container and keeps the running selection in
 * resultList, which onImageSelected and onImageUnselected grow and shrink. Every way out goes
 * through finishWith, which packs the paths and the compression choice into a RESULT_OK intent and
 * ends the activity. In multi mode the done button returns the whole list. Single picks, camera
 * shots and compression choices each return one path alone and ignore resultList.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.norratix.store.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks pictures from the phone's gallery: "show_camera", "max_select_count" and "select_count_mode"
 * (0 one picture, 1 several) come in; the chosen paths go back as "select_result", and "compress" says
 * whether the receiver is to compress the picture. A picture larger than
 * 5 MB is offered for compression first.
 */
public class MultiImageSelectorActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * This is 5 × 1024 × 1024 bytes, and a file of exactly this size still counts as small.
     */
    static final long LARGE_IMAGE_BYTES = 5242880L;
    /**
     * Seeded from any "default_list" paths so earlier choices stay selected, and passed on to the
     * fragment under the same key.
     */
    ArrayList<String> resultList = new ArrayList<String>();
    Button doneButton;
    /**
     * Defaults to 9 when no limit is given, and it is only forwarded to the fragment, never
     * checked here.
     */
    int maxCount;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_selector);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("max_select_count", 9);
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_list");
        if (defaults != null) {
            resultList.addAll(defaults);
        }
        doneButton = (Button) findViewById(R.id.image_select_done);
        doneButton.setOnClickListener(this);
        // Single mode (0) hides the done button because a pick returns at once, and a missing mode
        // counts as multi (1).
        doneButton.setVisibility(intent.getIntExtra("select_count_mode", 1) == 0 ? View.GONE : View.VISIBLE);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment and adding it again would stack a second grid.
        if (bundle == null) {
            Bundle args = new Bundle();
            args.putInt("max_select_count", maxCount);
            args.putInt("select_count_mode", intent.getIntExtra("select_count_mode", 1));
            args.putBoolean("show_camera", intent.getBooleanExtra("show_camera", true));
            args.putStringArrayList("default_list", resultList);
            ImageSelectFragment fragment = new ImageSelectFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.image_grid_container, fragment).commit();
        }
    }

    @Override
    public void onClick(View view) {
        // Returns the accumulated list with an empty compress choice, even when nothing was
        // picked.
        finishWith(resultList, "");
    }

    /** One picture chosen in single mode: a large one is offered for compression, any other goes back at once. */
    void onSingleImageSelected(String path) {
        // File.length() is 0 for a file that does not exist, so such a path takes the small-file
        // route.
        if (new File(path).length() <= LARGE_IMAGE_BYTES) {
            processImage(path, "");
            return;
        }
        // The dialog's buttons decide the outcome: the compress listener is given the path, and
        // the cancel listener is given the dialog to close.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_image_compress, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.image_compress).setOnClickListener(new ImageCompressClickListener(this, path));
        view.findViewById(R.id.image_compress_cancel).setOnClickListener(new ImageCompressCancelListener(this, dialog));
        dialog.show();
    }

    void onImageSelected(String path) {
        // Repeated picks of the same path are ignored, so a path added here appears once.
        if (!resultList.contains(path)) {
            resultList.add(path);
        }
    }

    void onImageUnselected(String path) {
        resultList.remove(path);
    }

    /**
     * Ends the activity with only the new photo, dropping anything already in resultList.
     */
    void onCameraShot(File imageFile) {
        ArrayList<String> shot = new ArrayList<String>();
        shot.add(imageFile.getAbsolutePath());
        finishWith(shot, "");
    }

    /** Hands the picture back with the choice made for it under "compress": "compress" has the editor compress its copy. */
    void processImage(String path, String action) {
        ArrayList<String> single = new ArrayList<String>();
        single.add(path);
        finishWith(single, action);
    }

    /**
     * This is the only exit, and it always reports RESULT_OK with "select_result" and "compress"
     * set.
     */
    private void finishWith(ArrayList<String> paths, String compress) {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", paths);
        data.putExtra("compress", compress);
        setResult(RESULT_OK, data);
        finish();
    }
}

/*
 * Shows a grid of gallery pictures, filled through loader 0 and loaderCallback, and lets the user
 * pick one or several of them or take a new one with the camera. onCreateView reads the arguments,
 * builds both adapters and wires the grid and folder header to listener objects that call back
 * into this fragment. selectImage keeps resultList and the adapter's checked state in step and
 * reports every change to the host, which must be a MultiImageSelectorActivity because it is cast
 * to one. A camera shot is written to cameraFile and handed to the same host when the capture
 * activity returns OK.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.store.R;
import com.norratix.store.adapter.FileListAdapter;
import com.norratix.store.adapter.FolderListAdapter;
import com.norratix.store.model.ContentBlock;

import java.io.File;
import java.util.ArrayList;

/** The picker's grid of gallery pictures, with the folder list below it and the camera cell first. */
public class ImageSelectFragment extends Fragment {
	/**
	 * Identifies the capture result in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 100;
	FileListAdapter imageAdapter;
	FolderListAdapter folderAdapter;
	ArrayList folderList = new ArrayList();
	boolean hasFolderGenerated = false;
	/**
	 * Paths currently selected, in the order added; selectImage keeps it in step with the
	 * adapter's checks.
	 */
	ArrayList<String> resultList = new ArrayList<String>();
	GridView gridView;
	int gridWidth;
	int gridHeight;
	ListPopupWindow folderPopupWindow;
	TextView timeLineText;
	TextView categoryText;
	boolean showCamera;
	ImageLoaderCallbacks loaderCallback = new ImageLoaderCallbacks(this);
	private int maxCount;
	private File cameraFile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// The fragment must be created with an arguments bundle; every key below has a default, so
		// an empty bundle is enough.
		Bundle args = getArguments();
		maxCount = args.getInt("max_select_count", 9);
		// Mode 1 is multiple choice with check boxes; selectImage treats 0 as a single pick that
		// returns at once.
		int mode = args.getInt("select_count_mode", 1);
		showCamera = args.getBoolean("show_camera", true);
		// Preselected paths become the starting selection, so they count toward maxCount: with 9
		// allowed and 3 preselected, 6 more can be added.
		if (args.getStringArrayList("default_list") != null) {
			resultList = args.getStringArrayList("default_list");
		}
		View view = inflater.inflate(R.layout.fragment_image_select, container, false);
		imageAdapter = new FileListAdapter(getActivity(), showCamera);
		imageAdapter.setShowCheckBox(mode == 1);
		folderAdapter = new FolderListAdapter(getActivity());
		timeLineText = (TextView) view.findViewById(R.id.image_time_line);
		categoryText = (TextView) view.findViewById(R.id.image_category);
		categoryText.setOnClickListener(new FolderToggleListener(this));
		gridView = (GridView) view.findViewById(R.id.image_grid);
		gridView.setAdapter(imageAdapter);
		gridView.setOnScrollListener(new ImageScrollListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this, mode));
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(this));
		// restartLoader drops any earlier loader with id 0 and starts a fresh query each time the
		// view is built.
		i().getSupportLoaderManager().restartLoader(0, null, loaderCallback);
		return view;
	}

	/** The folder list pops up over the grid, five eighths of its height. */
	void createFolderPopup(int width, int height) {
		folderPopupWindow = new ListPopupWindow(getActivity());
		folderPopupWindow.setAdapter(folderAdapter);
		folderPopupWindow.setContentWidth(width);
		folderPopupWindow.setWidth(width);
		// An 800 px tall grid gives a 500 px list, since the product is taken before the integer
		// division.
		folderPopupWindow.setHeight(height * 5 / 8);
		folderPopupWindow.setAnchorView(categoryText);
		folderPopupWindow.setModal(true);
		folderPopupWindow.setOnItemClickListener(new FolderClickListener(this));
	}

	void showCameraAction() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The timestamp keeps file names distinct between shots, and the field lets
		// onActivityResult know where the capture was written.
		cameraFile = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_" + System.currentTimeMillis() + ".jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		// With no app able to take pictures the tap silently does nothing.
		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == android.app.Activity.RESULT_OK && cameraFile != null) {
			((MultiImageSelectorActivity) getActivity()).onCameraShot(cameraFile);
		}
	}

	/** Mode 0 returns the picture at once; mode 1 toggles it in the selection, up to the most allowed. */
	void selectImage(ContentBlock image, int mode) {
		if (image == null) {
			return;
		}
		MultiImageSelectorActivity activity = (MultiImageSelectorActivity) getActivity();
		if (mode == 0) {
			activity.onSingleImageSelected(image.path);
			return;
		}
		// Removing is always allowed and the limit only blocks additions: with maxCount 9 and nine
		// paths chosen, a new picture shows the toast while a chosen one is unselected.
		if (resultList.contains(image.path)) {
			resultList.remove(image.path);
			activity.onImageUnselected(image.path);
		} else if (resultList.size() >= maxCount) {
			Toast.makeText(activity, R.string.image_limit_reached, Toast.LENGTH_SHORT).show();
			return;
		} else {
			resultList.add(image.path);
			activity.onImageSelected(image.path);
		}
		// Reached only after resultList changed, because the limit branch returns first, so the
		// grid's checks keep matching the list.
		imageAdapter.toggleSelection(image);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// a turned screen sizes the cells and the folder list anew
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridSizeLayoutListener(this));
	}
}

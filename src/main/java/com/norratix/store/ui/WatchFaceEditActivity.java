/*
 * Runs an editor where a custom watch face is built from layers. Each layer has three parts: an
 * ElementInfo model in layerData's item list, a WatchFaceFragment editor in layerFragments, and a
 * thumbnail in faceLayout. These three lists are kept in the same order, and selectedIndex points
 * into all of them. The AnalogClock and RectView share layerData and are invalidated after every
 * change so the preview redraws. An existing face comes from the "watchId" extra; it is downloaded
 * if needed, then parsed through checkFaceName. Saving runs SaveWatchFaceThread, and saveWatch
 * stores the result and returns to WatchManagerCenterActivity.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratix.store.AppConfig;
import com.norratix.store.AppContext;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.LayerPopupAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.model.MarkerItem;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.model.ImageCondItem;
import com.norratix.store.model.ImageItem;
import com.norratix.store.model.ShapeItem;
import com.norratix.store.model.StickerLayerItem;
import com.norratix.store.model.TextItem;
import com.norratix.store.utils.AppVersion;
import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.ImagePicker;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.norratix.store.widgets.AnalogClock;
import com.norratix.store.widgets.RectView;
import com.norratix.store.widgets.WatchDataParser;
import com.norratix.store.widgets.common.dynamicgridview.DynamicGridCallback;
import com.norratix.store.widgets.common.dynamicgridview.DynamicGridUtils;
import com.norratix.store.widgets.common.dynamicgridview.DynamicLinearLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The activity is its own save and delete click handler and drag callback for the thumbnail strip.
 * Its Google API connection callbacks do nothing.
 */
public class WatchFaceEditActivity extends DownloadNotificationActivity
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener,
			DynamicGridCallback,
			com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
			com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener 
{
	/**
	 * Created and registered in registerWifiReceiver. It is unregistered in onDestroy only when it
	 * is non-null.
	 */
	private WifiStateReceiver                                wifiReceiver;
	AnalogClock                                              clockView;
	RectView                                                 rectView;
	Fragment                                                 contentFragment;
	private HorizontalScrollView                             layerScrollView;
	DynamicLinearLayout                                      faceLayout;
	private ImageView                                        saveButton;
	private ImageView                                        deleteButton;
	private ImageView                                        backgroundView;
	ImageView                                                previewView;
	private String[]                                         popupItems;
	private int[]                                            popupIcons;
	public Fragment                                          currentFragment;
	/**
	 * A value of 2 selects the round editor background in readIntent; any other value selects the
	 * rectangular one.
	 */
	public int                                               watchShape                 = 1;
	/**
	 * Created in initWatchData. Until then the callers below that check for null treat the face as
	 * having no layers.
	 */
	WatchDataParser                                          layerData                  = null;
	/**
	 * Holds WatchFaceFragment instances at the same positions as faceLayout's children. Casts
	 * throughout the class rely on that order.
	 */
	ArrayList                                                layerFragments             = new ArrayList();
	WatchDataParseTask                                       checkNameTask              = null;
	public Handler                                           handler                    = new EditorHandler(this);
	String                                                   tempName;
	AlertDialog                                              messageDialog;
	String                                                   previewPath;
	/**
	 * Path of the face zip being edited. checkFaceName and the save button read its file name
	 * without the extension as a numeric face id.
	 */
	String                                                   facePath                   = "";
	private String                                           watchName;
	String                                                   watchId                    = "";
	FaceInfo                                                 currentWatch;
	/**
	 * Set to true in readIntent and again after a face file is picked in onActivityResult.
	 */
	boolean                                                  loaded                     = false;
	/**
	 * Set only when a face file is picked in onActivityResult and cleared in saveWatch. The save
	 * button uses it to choose between rebuilding the zip from the layers and sending the existing
	 * zip.
	 */
	boolean                                                  modified                   = false;
	/**
	 * Registered in onCreate for the two item-added broadcast actions and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver                                        addedReceiver              = new WatchItemReceiver(
																									this);
	boolean                                                  pendingSave                = false;
	boolean                                                  wifiConnected              = false;
	/**
	 * Index of the highlighted thumbnail. addLayerView, onItemMove and deleteSelectedLayer keep it
	 * current.
	 */
	int                                                      selectedIndex              = 0;

	private void showRenameDialog()
	{
		View view = LayoutInflater.from(this).inflate(
			R.layout.dialog_watchface_edit, null);
		TextView title = (TextView) view.findViewById(R.id.rename_title);
		title.setText(getString(R.string.rename_watchface));
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setView(view)
				.setOnCancelListener(new WatchFaceEditCancelListener(this)).create();
		dialog.show();
		final EditText editText = (EditText) view.findViewById(R.id.faceName);
		editText.setText(watchName);
		TextView resetButton = (TextView) view
				.findViewById(R.id.dialog_cancel_button);
		resetButton.setOnClickListener(new RenameDialogDismissListener(this, dialog));
		TextView resetConfirmButton = (TextView) view
				.findViewById(R.id.dialog_confirm_button);
		resetConfirmButton.setOnClickListener(new RenameClickListener(this,
			editText, dialog));
	}

	/**
	 * nextInt(10000000) yields 0 to 9999999, so the result ranges from 10000001 to 20000000. For
	 * example, a draw of 42 returns 10000043.
	 */
	final int randomId()
	{
		int randomId = new Random().nextInt(10000000) + 10000001;
		return randomId;
	}

	// Gives the item a new random index when an existing layer already uses its index.
	private void assignUniqueId(ElementInfo item)
	{
		if (item == null || layerData == null)
		{
			return;
		}
		for (int i = 0; i < layerData.getItems().size(); i++)
		{
			ElementInfo itemInfo = (ElementInfo) layerData.getItems().get(i);
			// Scanning continues after a reassignment. A later layer that matches the new index
			// causes one more random draw.
			if (itemInfo.getIndex() == item.getIndex())
			{
				Random rnd = new Random();
				item.setIndex(rnd.nextInt(1000) + 10);
			}
		}
	}

	/**
	 * Empties only the clock's cached layer and picker lists. layerData keeps its items, and the
	 * clock rebuilds its lists from them.
	 */
	final void clearLayers()
	{
		if (clockView != null)
		{
			clockView.getLayerList().clear();
			clockView.getLayerPickerList().clear();
		}
	}

	/**
	 * Must run after setContentView because it looks up the background and preview views. In
	 * onCreate it runs before clockView and layerData exist.
	 */
	private void readIntent()
	{
		Intent intent = getIntent();
		watchShape = intent.getIntExtra("diy_watch_shape", 1);
		backgroundView = (ImageView) findViewById(R.id.edit_background);
		previewView = (ImageView) findViewById(R.id.preview);
		if (watchShape == 2)
		{
			backgroundView.setBackgroundResource(R.drawable.editor_background_round);
		}
		else
		{
			backgroundView.setBackgroundResource(R.drawable.editor_background);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backgroundView
					.getLayoutParams();
			backgroundView.setLayoutParams(params);
		}
		watchId = intent.getStringExtra("watchId");
		loaded = true;
		if (!TextUtils.isEmpty(watchId))
		{
			final FaceInfo faceInfo = findWatchById(watchId);
			watchName = faceInfo.getTitle();
			// Faces that are not visible keep their preview on local storage, so the path gets a
			// file scheme. Visible faces load the preview URL as it is.
			if (!faceInfo.isVisible())
			    AppContext.getInstance().getImageLoader().displayImage("file://" + faceInfo.getPreviewUrl(), previewView);
			else
                AppContext.getInstance().getImageLoader().displayImage(faceInfo.getPreviewUrl(), previewView);
			// When the zip is missing, the download result goes to WatchFaceLoadHandler. When the
			// zip is already stored, facePath is set and parsing starts immediately.
			if (!WatchFaceFileUtils.hasZip(watchId))
			{
				ApiRequests.sendAsync(faceInfo.getZipUrl(), new WatchFaceLoadHandler(this));
			}
			else
			{
				facePath = WatchFaceFileUtils.getWatchFilePath(watchId);
				checkFaceName();
			}
		}
	}

	/**
	 * Does a linear scan of the shared waitingTasks list, matching on the numeric watch id parsed
	 * from the string. It returns null when nothing matches.
	 */
	private FaceInfo findWatchById(String watchId)
	{
		int size = AppData.getInstance().waitingTasks.size();
		for (int i = 0; i < size; i++)
		{
			FaceInfo faceInfo = (FaceInfo) AppData.getInstance().waitingTasks.get(i);
			if (faceInfo.isVisible() ? faceInfo.getWatchId() == Integer.valueOf(this.watchId) : faceInfo.getWatchId() == Integer.valueOf(watchId))
			{
				return faceInfo;
			}
		}
		return null;
	}

	public RectView getRectView()
	{
		return rectView;
	}

	/**
	 * The window takes its width from menu_width and its height from menu_edge_padding. A
	 * transparent background combined with outside-touchable and focusable lets a tap elsewhere
	 * close it. Item clicks go to WatchFaceEditMenuClickListener, which receives the window.
	 */
	private void showPopupMenu(String[] items, View anchorView)
	{
		View contentView = LayoutInflater.from(this).inflate(
			R.layout.layer_popup_menu, null);
		ListView listView = (ListView) contentView
				.findViewById(R.id.layer_popup_menu_listview);
		PopupWindow popupWindow = new PopupWindow(contentView,
				(int) getResources().getDimension(R.dimen.menu_width),
				(int) getResources().getDimension(R.dimen.menu_edge_padding),
				false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		popupWindow.showAsDropDown(anchorView);
		listView.setAdapter(new LayerPopupAdapter(this, items, popupIcons));
		listView.setOnItemClickListener(new WatchFaceEditMenuClickListener(this,
			popupWindow));
	}

	/**
	 * Hands the same parser instance to both the clock and the selection rectangle, so edits to
	 * layerData show in both. onCreate calls it after those views are looked up.
	 */
	private void initWatchData()
	{
		WatchFaceFileUtils.initDefaultDir();
		layerData = new WatchDataParser("default");
		clockView.setWatchData(layerData);
		clockView.resume();
		rectView.setWatchData(layerData);
	}

	/**
	 * Uploads only when the first stored custom watch exists and its zip file is still on disk.
	 * The server reply goes to SaveResponseHandler.
	 */
	final void loadCurrentWatch()
	{
		FaceInfo currentWatch = WatchDatabase.queryFirstDiyWatch(this);
		if (currentWatch != null)
		{
			File file = new File(currentWatch.getZipUrl());
			if (file.exists())
			{
				uploadNewWatch(currentWatch);
			}
		}
	}

	final void returnToManager()
	{
		Intent intent = new Intent(this, WatchManagerCenterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("CustomWatch", "customWatch");
		startActivity(intent);
		finish();
	}

	/**
	 * Shows the save confirmation only when at least one layer exists. Otherwise it passes the
	 * empty-save message string to cn.a.a.a.a.d.a.
	 */
	final void showSaveHint()
	{
		int files = new File(AppConfig.getOrCreateDir("")).list().length;
		if (layerData != null && layerData.getItems().size() > 0)
		{
		    showMessageDialog(
				getString(R.string.dialog_save_confirm_title),
				getString(R.string.dialog_save_confirm_message));
		}
		else
		{
			cn.a.a.a.a.d.a(this, getString(R.string.error_save_empty));
		}
	}

	/**
	 * Builds the dialog without showing it. saveWatch later dismisses messageDialog, so this must
	 * run first, as it does in onCreate.
	 */
	private void createLoadingDialog(String message)
	{
		View view = LayoutInflater.from(this).inflate(
			R.layout.progress_dialog_layout, null);
		TextView textView = (TextView) view.findViewById(R.id.loading_message);
		textView.setText(message);
		messageDialog = new AlertDialog.Builder(this).setView(view)
				.setOnCancelListener(new ProgressCancelListener(this)).create();
	}

	/**
	 * Puts WatchFaceEditFragment into the editor container. When contentFragment is null, the
	 * transaction is begun but never committed.
	 */
	private void showContentFragment()
	{
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		if (contentFragment != null)
		{
			ft.replace(R.id.editor_fragment_container, contentFragment);
			ft.commit();
		}
	}

	/**
	 * Removes the selected layer from all three parallel lists, deletes its files, and clears the
	 * clock caches so the preview redraws. All fragment changes go into one transaction committed
	 * at the end.
	 */
	private void deleteSelectedLayer()
	{
		if (layerData != null)
		{
			layerData.getItems();
			if (faceLayout.getChildCount() > 0)
			{
				// Clamps a stale index to the last thumbnail. With three thumbnails and
				// selectedIndex 5, the index becomes 2.
				if (selectedIndex >= faceLayout.getChildCount() - 1)
				{
					selectedIndex = faceLayout.getChildCount() - 1;
				}
				ElementInfo item = ((WatchFaceFragment) layerFragments
						.get(selectedIndex)).getModel();
				item.setEnabled(false);
				layerData.getItems().remove(item);
				deleteLayerResources(item);
				clearLayers();
				clockView.invalidate();
				rectView.invalidate();
				android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.remove((Fragment) layerFragments.get(selectedIndex));
				// An image layer's main file is also removed here by directory plus name, in
				// addition to deleteLayerResources.
				if (item.getHashKey().equals("image"))
				{
					ImageItem imageItem = (ImageItem) item;
					String fileName = imageItem.getFileName();
					File file = new File(WatchFaceFileUtils
							.getFaceDir("default"), fileName);
					if (file.exists())
					{
						file.delete();
					}
				}
				layerFragments.remove(selectedIndex);
				View itemView = faceLayout.getChildAt(selectedIndex);
				faceLayout.removeView(itemView);
				ImageView selectedImage = (ImageView) itemView
						.findViewById(R.id.face_item);
				// The view has already been detached, but its selected flag still shows whether
				// the removed layer was the highlighted one. If so, the main edit fragment is
				// shown again when other layers remain, and the strip is hidden when none remain.
				if (selectedImage.isSelected())
				{
					if (faceLayout.getChildCount() >= 1)
					{
						List fragments = getSupportFragmentManager().getFragments();
						for (int i = 0; i < fragments.size(); i++)
						{
							if (fragments.get(i) instanceof WatchFaceEditFragment)
							{
								ft.show((Fragment) fragments.get(i));
							}
						}
					}
					else
					{
						faceLayout.setVisibility(View.GONE);
					}
				}
				ft.commit();
			}
		}
	}

	/**
	 * Only text, image and conditional-image layers own files here. Shape, marker and sticker
	 * layers fall through with nothing deleted.
	 */
	void deleteLayerResources(ElementInfo item)
	{
		if (item != null)
		{
			if (item instanceof TextItem)
			{
				TextItem textItem = (TextItem) item;
				deleteItemFile(textItem);
			}
			else if (item instanceof ImageItem)
			{
				ImageItem imageItem = (ImageItem) item;
				deleteFaceFiles(imageItem);
			}
			else if (item instanceof ImageCondItem)
			{
				ImageCondItem itemInfo = (ImageCondItem) item;
				deleteTextFile(itemInfo);
			}
		}
	}

	/**
	 * Concatenates the directory string and the name with no separator. It therefore relies on
	 * getFaceDir returning a path that ends in one, as addLayerView does too.
	 */
	private void deleteFileNamed(String fileName)
	{
		String path = WatchFaceFileUtils
				.getFaceDir("default") + fileName;
		File file = new File(path);
		if (file.exists())
		{
			file.delete();
		}
	}

	/**
	 * Unlike deleteFileNamed, this uses the two-argument File constructor. It does nothing when
	 * either the file name or the face directory is empty.
	 */
	private void deleteItemFile(TextItem item)
	{
		String path = item.getFileName();
		if (!TextUtils.isEmpty(path))
		{
			String filePath = WatchFaceFileUtils
					.getFaceDir("default");
			if (!TextUtils.isEmpty(filePath))
			{
				File file = new File(filePath, path);
				if (file.exists())
				{
					file.delete();
				}
			}
		}
	}

	private void deleteTextFile(ImageCondItem item)
	{
		if (item != null)
		{
			String fileName = item.getFileName();
			if (!TextUtils.isEmpty(fileName))
			{
				deleteFileNamed(fileName);
			}
		}
	}

	/**
	 * Only one source of names is used, in this order of priority: the single file name, then the
	 * fileMap keys, then the fileList entries. For example, an empty file name with fileMap
	 * {a.png, b.png} deletes those two files, and fileList is ignored.
	 */
	private void deleteFaceFiles(ImageItem itemInfo)
	{
		if (itemInfo != null)
		{
			String fileName = itemInfo.getFileName();
			HashMap fileMap = itemInfo.getFileMap();
			int fileSize = fileMap.size();
			ArrayList fileList = itemInfo.getFileList();
			int fileCount = fileList.size();
			if (!TextUtils.isEmpty(fileName))
			{
				deleteFileNamed(fileName);
			}
			else if (fileSize > 0)
			{
				for (String key : (Set<String>) fileMap.keySet())
				{
					deleteFileNamed(key);
				}
			}
			else if (fileCount > 0)
			{
				for (int i = 0; i < fileCount; i++)
				{
					deleteFileNamed((String) fileList.get(i));
				}
			}
		}
	}

	/**
	 * Sends a multipart POST with the user id, shape, title, zip and preview, and the reply goes
	 * to WatchFaceUploadHandler. The stored user id must be numeric, because Integer.valueOf
	 * throws on other text and only FileNotFoundException is caught.
	 */
	void uploadWatch(FaceInfo watchInfo)
	{
		if (watchInfo == null)
		{
			return;
		}
		try
		{
			String uploadUrl = getUploadUrl();
			RequestParams params = new RequestParams();
			params.put("userId",
				Integer.valueOf(PrefUtils.getString(this, "userid", "")));
			params.put("facerType", watchInfo.getShape());
			params.put("name", watchInfo.getTitle());
			params.put("password", "");
			params.put("isShared", 0);
			File file = new File(watchInfo.getZipUrl());
			// RequestParams.put with a File throws FileNotFoundException when the file is absent.
			// In that case the trace is printed and no request is sent.
			params.put("file", file);
			File image = new File(watchInfo.getPreviewUrl());
			params.put("img", image);
			AppVersion.loadVersionInfo(this);
			params.put("versionName", AppVersion.versionName);
			ApiRequests.post(uploadUrl, params, new WatchFaceUploadHandler(this,
				watchInfo));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same request as uploadWatch. The only difference is that the reply is handled by
	 * SaveResponseHandler.
	 */
	private void uploadNewWatch(FaceInfo watchInfo)
	{
		if (watchInfo == null)
		{
			return;
		}
		try
		{
			String uploadUrl = getUploadUrl();
			new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("userId",
				Integer.valueOf(PrefUtils.getString(this, "userid", "")));
			params.put("facerType", watchInfo.getShape());
			params.put("name", watchInfo.getTitle());
			params.put("password", "");
			params.put("isShared", 0);
			File file = new File(watchInfo.getZipUrl());
			params.put("file", file);
			File image = new File(watchInfo.getPreviewUrl());
			params.put("img", image);
			AppVersion.loadVersionInfo(this);
			params.put("versionName", AppVersion.versionName);
			ApiRequests.post(uploadUrl, params, new SaveResponseHandler(this,
				watchInfo));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Listens for Wi-Fi network state changes. It is called once from onCreate, and onDestroy
	 * unregisters the receiver.
	 */
	private void registerWifiReceiver()
	{
		wifiReceiver = new WifiStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(wifiReceiver, filter);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.save_watchface_btn :
				// Saving with no layers shows the empty message and stops. With layers, a modified
				// face is rebuilt through saveLayers, and an unmodified one sends the existing
				// zip.
				if (layerData == null || layerData.getItems().size() <= 0)
				{
					cn.a.a.a.a.d.a(this, getString(R.string.error_save_watchface_empty));
					return;
				}
				if (modified)
				{
					saveLayers(layerData.getItems());
				}
				else
				{
					if (TextUtils.isEmpty(facePath))
					{
						cn.a.a.a.a.d.a(this, getString(R.string.error_save_watchface_empty));
						return;
					}
					File file = new File(facePath);
					String name = file.getName();
					// Takes the numeric id from the zip name. For example, ".../12345.zip" gives
					// 12345. A name without a dot makes lastIndexOf return -1, and substring then
					// throws.
					String fileName = name.substring(0, name.lastIndexOf("."));
					StoreUtils.sendWatchFace(context, Integer.parseInt(fileName));
				}
				break;
			case R.id.delete_btn :
				deleteSelectedLayer();
				break;
			default :
				break;
		}
	}

	/**
	 * Adds the fragment the first time, then hides every other layer editor and shows this one.
	 * commitAllowingStateLoss keeps the commit from throwing if the activity state has already
	 * been saved.
	 */
	private void showLayerFragment(WatchFaceFragment layerFragment)
	{
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		if (!layerFragment.isAdded())
		{
			ft.add(R.id.editor_fragment_container, layerFragment);
		}
		for (int i = 0; i < layerFragments.size(); i++)
		{
			if (!((Fragment) layerFragments.get(i)).equals(layerFragment))
			{
				ft.hide((Fragment) layerFragments.get(i));
			}
		}
		ft.show(layerFragment);
		ft.commitAllowingStateLoss();
	}

	public void setWatchName(String name)
	{
		watchName = name;
	}

	@Override
	public boolean isItemDraggable(int position)
	{
		return true;
	}

	/**
	 * Returns the number of layer fragments to the drag callback, which matches the number of
	 * thumbnails.
	 */
	@Override
	public int registerNetworkReceiver()
	{
		return layerFragments.size();
	}

	@Override
	public void onItemMove(int sourceIndex, int targetIndex)
	{
		// Drops that land beyond the last thumbnail are ignored. Otherwise the fragment list, the
		// model list and the view are moved together so they stay in the same order.
		if (targetIndex < faceLayout.getChildCount())
		{
			DynamicGridUtils.move(layerFragments, sourceIndex, targetIndex);
			DynamicGridUtils.move(layerData.getItems(), sourceIndex, targetIndex);
			clockView.invalidate();
			rectView.invalidate();
			View targetView = faceLayout.getChildAt(sourceIndex);
			faceLayout.removeView(targetView);
			faceLayout.addView(targetView, targetIndex);
			// Adjusts selectedIndex as if the dragged item were removed at sourceIndex and
			// inserted at targetIndex. Moving 0 to 2 with 1 selected shifts the selection to 0.
			// Moving 3 to 1 with 2 selected shifts it to 3.
			if (selectedIndex == sourceIndex)
			{
				selectedIndex = targetIndex;
			}
			else if (sourceIndex < selectedIndex && selectedIndex <= targetIndex)
			{
				selectedIndex--;
			}
			else if (targetIndex <= selectedIndex && selectedIndex < sourceIndex)
			{
				selectedIndex++;
			}
		}
	}

	/**
	 * Removes any zip already stored under that fixed id, then builds the new face on a background
	 * thread so file work stays off the UI thread.
	 */
	public void saveLayers(ArrayList layerList)
	{
		if (WatchFaceFileUtils.hasZip("10000001"))
		{
			WatchFaceFileUtils.deleteWatchFile("10000001");
		}
		SaveWatchFaceThread saveThread = new SaveWatchFaceThread(this,
				layerList);
		saveThread.start();
	}

	/**
	 * Releases the clock and empties the fragment list, the thumbnails, the models and the default
	 * work directory. Fragments already added to the manager are not removed here, and layerData
	 * must already exist.
	 */
	public void clearAllLayers()
	{
		if (clockView != null)
		{
			clockView.release();
		}
		layerFragments.clear();
		faceLayout.removeAllViews();
		layerData.getItems().clear();
		WatchFaceFileUtils.clearDefaultDir();
	}

	/**
	 * Gives the face its numeric id from its id string and refuses to save when a custom watch
	 * with that id is already stored. In that case it returns early, leaving the editor and its
	 * layers as they are.
	 */
	public void saveWatch(FaceInfo watchInfo)
	{
		if (watchInfo != null)
		{
			FaceInfo existing = null;
			watchInfo.setWatchId(Integer.valueOf(watchInfo.getIdString()));
			existing = WatchDatabase.queryDiyWatchById(this, watchInfo.getWatchId());
			if (existing != null)
			{
				cn.a.a.a.a.d.a(this, getString(R.string.cant_save_watchface));
				return;
			}
			else
			{
				WatchDatabase.insertDiyWatch(this, watchInfo);
			}
		}
		// Shows the main edit fragment and hides the layer editors. It then dismisses the loading
		// dialog, clears the editor and opens the manager screen. When watchInfo is null, only the
		// database step is skipped.
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		for (int i = 0; i < layerFragments.size(); i++)
		{
			if (layerFragments.get(i) instanceof WatchFaceEditFragment)
			{
				ft.show((Fragment) layerFragments.get(i));
			}
			else
			{
				ft.hide((Fragment) layerFragments.get(i));
			}
		}
		ft.commit();
		messageDialog.dismiss();
		modified = false;
		clearAllLayers();
		cn.a.a.a.a.d.a(this, getString(R.string.watchface_saved));
		Intent intent = new Intent(this, WatchManagerCenterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("CustomWatch", "customWatch");
		startActivity(intent);
		finish();
	}

	/**
	 * Chooses the editor fragment by model type and gives it a model built from the item. That
	 * fragment model, not the original item, is what enters layerData, after its index is made
	 * unique. An item of any other type leaves fragment null.
	 */
	public void addLayer(ElementInfo item)
	{
		WatchFaceFragment fragment = null;
		if (item instanceof TextItem)
		{
			fragment = new TextLayerFragment();
			fragment.setModel(TextItem.copyOf((TextItem) item));
		}
		else if (item instanceof ImageItem)
		{
			fragment = new ImageLayerFragment();
			fragment.setModel(ImageItem.copyOf((ImageItem) item));
		}
		else if (item instanceof ShapeItem)
		{
			fragment = new WatchItemEditFragment();
			fragment.setModel(ShapeItem.copyOf((ShapeItem) item));
		}
		else if (item instanceof ImageCondItem)
		{
			fragment = new WatchFaceItemFragment();
			fragment.setModel(ImageCondItem.copyOf((ImageCondItem) item));
		}
		else if (item instanceof MarkerItem)
		{
			fragment = new MarkerLayerFragment();

			fragment.setModel(MarkerItem.copy((MarkerItem) item));
		}
		else if (item instanceof StickerLayerItem)
		{
			fragment = new WatchFaceSettingsFragment();
			fragment.setModel(StickerLayerItem.copyOf((StickerLayerItem) item));
		}
		
		if (fragment != null)
		{
    		if (fragment.getModel() != null)
    		{
    			assignUniqueId(fragment.getModel());
    			layerData.getItems().add(fragment.getModel());
    		}
		}
		layerFragments.add(fragment);
		showLayerFragment(fragment);
		currentFragment = fragment;
		clockView.invalidate();
		rectView.invalidate();
		// Called after the fragment is appended, so the new thumbnail's position lines up with the
		// new fragment when addLayerView selects it.
		addLayerView(item);
	}

	/**
	 * Uses the same layout as showConfirmDialog but different listeners. Confirm goes to
	 * ResetConfirmClickListener, and cancelling goes to WatchFaceEditCancelListener.
	 */
	private void showMessageDialog(String title, String message)
	{
		View view = LayoutInflater.from(this).inflate(
			R.layout.dialog_watchface_reset, null);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(title);
		TextView messageView = (TextView) view.findViewById(R.id.message);
		messageView.setText(message);
		AlertDialog dialog = new AlertDialog.Builder(this).setView(view)
				.setOnCancelListener(new WatchFaceEditCancelListener(this))
				.create();
		dialog.show();
		TextView resetButton = (TextView) view
				.findViewById(R.id.dialog_cancel_button);
		resetButton.setOnClickListener(new AddDialogDismissListener(this,
			dialog));
		TextView resetConfirmButton = (TextView) view
				.findViewById(R.id.dialog_confirm_button);
		resetConfirmButton.setOnClickListener(new ResetConfirmClickListener(
			this, dialog));
	}

	/**
	 * Used for the exit prompt from the home button and the back key. Confirm goes to
	 * ExitDialogClickListener, and cancelling goes to SaveCancelListener.
	 */
	private void showConfirmDialog(String title, String message)
	{
		View view = LayoutInflater.from(this).inflate(
			R.layout.dialog_watchface_reset, null);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(title);
		TextView messageView = (TextView) view.findViewById(R.id.message);
		messageView.setText(message);
		AlertDialog dialog = new AlertDialog.Builder(this).setView(view)
				.setOnCancelListener(new SaveCancelListener(this)).create();
		dialog.show();
		TextView resetButton = (TextView) view
				.findViewById(R.id.dialog_cancel_button);
		resetButton.setOnClickListener(new ResetDialogDismissListener(this,
			dialog));
		TextView resetConfirmButton = (TextView) view
				.findViewById(R.id.dialog_confirm_button);
		resetConfirmButton.setOnClickListener(new ExitDialogClickListener(this,
			dialog));
	}

	private void addLayerView(ElementInfo item)
	{
		faceLayout.setVisibility(View.VISIBLE);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.editfield_layer_item, null);
		// View.generateViewId needs API level 17 or later. It gives each thumbnail a unique id
		// within the strip.
		final int viewId = View.generateViewId();
		view.setId(viewId);
		final ImageView faceView = (ImageView) view.findViewById(R.id.face_item);
		// A zero zoom value means the thumbnail icon is chosen from the layer type. Any other
		// value is used directly as a drawable resource id.
		if (item.getZoom() == 0)
		{
			if (item instanceof ImageItem)
			{
				ImageItem imageItem = (ImageItem) item;
				String workPath = WatchFaceFileUtils
						.getFaceDir("default");
				String fileName = imageItem.getFileName();
				// Joins the directory and name without a separator, as deleteFileNamed does. An
				// existing file is decoded down to the preview size.
				File file = new File(workPath + fileName);
				if (file.exists())
				{
					final int previewSize = (int) getResources()
							.getDimension(R.dimen.edit_layer_preview_width);
					String filePath = file.getAbsolutePath();
					Bitmap bitmap = StoreUtils.decodeBitmap(filePath,
						previewSize, previewSize);
					faceView.setImageBitmap(bitmap);
				}
				else
				{
					String source = imageItem.getSource();
					// When the image file is missing, the icon depends on whether the source
					// contains "#B" or "#W". Anything else gets the generic image icon.
					if (source.contains("#B"))
					{
						faceView.setImageResource(R.drawable.layer_bluetooth);
					}
					else if (source.contains("#W"))
					{
						faceView.setImageResource(R.drawable.layer_weather);
					}
					else
					{
						faceView.setImageResource(R.drawable.layer_image);
					}
				}
			}
			else if (item instanceof TextItem)
			{
				TextItem textItem = (TextItem) item;
				String text = textItem.getText();
				// Text layers choose their icon from the "#D", "#B" or "#W" prefix, and plain text
				// gets the default text icon.
				if (text.startsWith("#D"))
				{
					faceView.setImageResource(R.drawable.layer_digital);
				}
				else if (text.startsWith("#B"))
				{
					faceView.setImageResource(R.drawable.layer_bluetooth_text);
				}
				else if (text.startsWith("#W"))
				{
					faceView.setImageResource(R.drawable.layer_weather_text);
				}
				else
				{
					faceView.setImageResource(R.drawable.layer_text);
				}
			}
			else if (item instanceof ShapeItem)
			{
				ShapeItem shapeItem = (ShapeItem) item;
				int shape = shapeItem.getShape();
				// Shape codes 0, 1 and 4 have their own icons, and every other code shows the
				// rectangle icon.
				if (shape == 0)
				{
					faceView.setImageResource(R.drawable.layer_circle);
				}
				else if (shape == 1)
				{
					faceView.setImageResource(R.drawable.layer_line);
				}
				else if (shape == 4)
				{
					faceView.setImageResource(R.drawable.layer_spiral);
				}
				else
				{
					faceView.setImageResource(R.drawable.layer_rect);
				}
			}
		}
		else
		{
			faceView.setImageResource(item.getZoom());
		}
		ImageView deleteButton = (ImageView) view
				.findViewById(R.id.delete_item);
		deleteButton.setOnClickListener(new DeleteItemClickListener(this,
			view, faceView));
		int itemSize = (int) getResources().getDimension(
			R.dimen.edit_layer_preview_width);
		final int margin = (int) getResources().getDimension(
			R.dimen.edit_layer_item_margin);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				itemSize, itemSize);
		// Each thumbnail is a square of the preview width, with a margin on the top, right and
		// bottom but none on the left.
		params.setMargins(0, margin, margin, margin);
		view.setLayoutParams(params);
		faceLayout.addView(view);
		faceView.setSelected(true);

		// Highlights the new thumbnail and disables every other layer's model, so only the newest
		// layer is enabled in the preview. The fragment at the same position becomes the
		// rectangle's target, and its index becomes selectedIndex.
		for (int i = 0; i < faceLayout.getChildCount(); i++)
		{
			if (!view.equals(faceLayout.getChildAt(i)))
			{
				faceLayout.getChildAt(i).findViewById(R.id.face_item)
						.setSelected(false);
				((WatchFaceFragment) layerFragments.get(i)).getModel()
						.setEnabled(false);
			}
			else
			{
				ElementInfo selectedItem = ((WatchFaceFragment) layerFragments
						.get(i)).getModel();
				selectedItem.setEnabled(true);
				rectView.setSelectorItem(selectedItem);
				rectView.setFragment((WatchFaceFragment) layerFragments.get(i));
				selectedIndex = i;
			}
		}
	}

	final void showDeleteButtons()
	{
		for (int i = 0; i < faceLayout.getChildCount(); i++)
		{
			View view = faceLayout.getChildAt(i).findViewById(R.id.delete_item);
			if (view != null)
			{
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Treats the first thumbnail's delete button as the state for all of them. It returns early
	 * when the strip is empty or the buttons are already hidden.
	 */
	final void hideDeleteButtons()
	{
		if (faceLayout == null || faceLayout.getChildAt(0) == null)
		{
			return;
		}
		View deleteBtn = faceLayout.getChildAt(0).findViewById(
			R.id.delete_item);
		if (deleteBtn == null || deleteBtn.getVisibility() != View.VISIBLE)
		{
			return;
		}
		for (int i = 0; i < faceLayout.getChildCount(); i++)
		{
			faceLayout.getChildAt(i).findViewById(R.id.delete_item)
					.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_watch_face_edit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{

			// Leaving with layers present asks for confirmation first, and an empty editor closes
			// directly.
			case android.R.id.home :
				if (layerData != null && layerData.getItems().size() > 0)
				{
					 showConfirmDialog(
						getString(R.string.dialog_exit_confirm_title),
						getString(R.string.dialog_exit_confirm_message));
				}
				else
				{
					finish();
				}
				break;
			case R.id.action_rename :
				// Renaming needs a logged-in user and at least one layer. Otherwise it shows a
				// prompt or opens the login screen and returns false without calling super.
				if (PrefUtils.isLoggedIn(this))
				{
					if (layerData != null && layerData.getItems().size() > 0)
					{
						showRenameDialog();
					}
					else
					{
					        cn.a.a.a.a.d.a(this, getString(R.string.rename_watchface_prompt));
						return false;
					}
				}
				else
				{
					startActivity(new Intent(this, LoginActivity.class));
					return false;
				}
				break;
			case R.id.action_menu :
				View view = findViewById(R.id.action_menu);
				showPopupMenu(popupItems, view);
				break;
			default :
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// A picked face file replaces the current work: it sets facePath, marks the face
			// modified, clears all layers and parses the new zip.
			case 1 :
				if (resultCode == Activity.RESULT_OK && data != null)
				{
					String path = data.getStringExtra("file");
					facePath = path;
					modified = true;
					clearAllLayers();
					loaded = true;
					checkFaceName();
				}
				break;
			case 101 :

				if (resultCode == Activity.RESULT_OK)
				{
					// An image returned under request code 101 is passed on for cropping.
					ImagePicker.cropImage(this, data.getData());
				}

				break;
			case 102 :
				if (resultCode == Activity.RESULT_OK && data != null)
				{
					String path = data.getStringExtra("file");
					File file = new File(path);
					try
					{
						String workPath = WatchFaceFileUtils
								.getFaceDir("default");
						if (!TextUtils.isEmpty(workPath))
						{
							File outFile = new File(workPath, file.getName());
							FileUtils2.copyFile(file, outFile);
						}
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				break;
			default :
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Both receivers are unregistered here, and the clock is released and cleared so later
		// lifecycle calls skip it.
		if (addedReceiver != null)
		{
			unregisterReceiver(addedReceiver);
		}
		if (clockView != null)
		{
			clockView.release();
			clockView = null;
		}
		if (wifiReceiver != null)
		{
			unregisterReceiver(wifiReceiver);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The clock runs only while the activity is in the foreground and only once layerData
		// exists.
		if (clockView != null)
		{
			if (layerData != null)
			{
				clockView.resume();
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (clockView != null)
		{
			if (layerData != null)
			{
				clockView.pause();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK :
				// Only the first back event is handled, and key repeats fall through to super. An
				// empty editor finishes at once. With layers, the exit prompt is shown and the key
				// is consumed.
				if (event.getRepeatCount() == 0)
				{
					if (layerData == null || layerData.getItems().size() <= 0)
					{
						finish();
						return false;
					}
					else
					{
						showConfirmDialog(
							getString(R.string.dialog_exit_confirm_title),
							getString(R.string.dialog_exit_confirm_message));
						return true;
					}
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Expects facePath to name a file with an extension. An empty path makes lastIndexOf return -1
	 * and substring throw. The parse task runs only when a zip for that id is stored, and it
	 * receives the id as its only argument.
	 */
	public void checkFaceName()
	{
		if (facePath != null)
		{
			File file = new File(facePath);
			String name = file.getName();
			final String fileName = name.substring(0, name.lastIndexOf("."));
			if (WatchFaceFileUtils.hasZip(fileName))
			{
				checkNameTask = new WatchDataParseTask(this);
				checkNameTask.execute(new String[]{fileName});
			}
		}
	}

	@Override
	public void onConnected(Bundle bundle)
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before readIntent looks up views. The clock, the rectangle and the
		// strip are wired before initWatchData gives them the shared layer data.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watchface_edit);
		readIntent();
		popupItems = new String[]{
				getString(R.string.layer_action_clear),
				getString(R.string.layer_action_help)};
		popupIcons = new int[]{
				R.drawable.action_clear, R.drawable.action_help};
		popupIcons = new int[]{
				R.drawable.action_clear, R.drawable.action_help};
		watchName = getString(R.string.default_watch_name);
		createLoadingDialog(getString(R.string.download_loading));
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle(getString(R.string.design_watchface));
		toolbar.setTitleTextColor(getResources()
				.getColor(R.color.general_white));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.document_icon);
		ViewGroup contentView = (ViewGroup) findViewById(R.id.editor_root);
		contentView.setOnClickListener(new EditorCloseClickListener(this));
		findViewById(R.id.add_layer_btn)
				.setOnClickListener(new AddItemClickListener(this));
		clockView = (AnalogClock) findViewById(R.id.editor_clock);
		rectView = (RectView) findViewById(R.id.editor_template_rect);
		// The clock and the selection rectangle keep references to each other, and the rectangle
		// also gets the thumbnail strip.
		rectView.setAnalogClock(clockView);
		clockView.setRect(rectView);
		layerScrollView = (HorizontalScrollView) findViewById(R.id.editor_layer_scroll);
		contentFragment = new WatchFaceEditFragment();
		showContentFragment();
		faceLayout = (DynamicLinearLayout) findViewById(R.id.face_editfiled_layout);
		rectView.setEditFiled(faceLayout);
		saveButton = (ImageView) findViewById(R.id.save_watchface_btn);
		saveButton.setOnClickListener(this);
		// The strip reports drags and moves back to this activity through DynamicGridCallback.
		// Long-press, edit-mode and click listeners are attached as well.
		faceLayout.setDragCallback(this);
		faceLayout.setmSmoothScrollAmountAtEdge((int) getResources()
				.getDimension(R.dimen.editor_layer_scroll_offset));
		faceLayout.setOnLongClickListener(new EditorLongClickListener(this));
		faceLayout.setOnEditModeChangeListener(new DragStateListener(this));
		faceLayout.setAdapterInterface(this);
		faceLayout.setOnClickListener(new ItemSelectListener(this));
		deleteButton = (ImageView) findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(this);
		// The added-item receiver listens for both the plain and the image item-added actions.
		IntentFilter addFilter = new IntentFilter(
				"com.norratix.store.watchitem.added");
		addFilter.addAction("com.norratix.store.image.watchitem.added");
		registerReceiver(addedReceiver, addFilter);
		initWatchData();
		registerWifiReceiver();
	}

	/**
	 * Renames the file to the given name plus ".zip" in the same directory. The new path is
	 * returned whether or not renameTo succeeded.
	 */
	public String renameToZip(String path, String name)
	{
		File f = new File(path);
		String fName = f.getParent() + File.separator + name + ".zip";
		File result = new File(fName);
		f.renameTo(result);
		return result.getPath();
	}

	public String getFacePath()
	{
		return facePath;
	}

	public String getWatchName()
	{
		return watchName;
	}

	public String getUploadUrl()
	{
		// The fixed endpoint that uploadWatch and uploadNewWatch post the face to.
		return "http://api.watchstore.example/post/MakeMyFacer";
	}

	@Override
	public void onConnectionFailed(
			com.google.android.gms.common.ConnectionResult connectionResult)
	{

	}

	@Override
	public void onConnectionSuspended(int cause)
	{

	}

	public AnalogClock getClockView()
	{
		return clockView;
	}
}

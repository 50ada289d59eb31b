/*
 * Shows the stored user's profile header above a four-tab pager and handles avatar cropping and
 * upload. onCreate binds views, styles the tab strip, attaches the page listener, builds the
 * fragments and registers a broadcast receiver, in that order, because each step uses fields set
 * by an earlier one. A result under request code 9162 carries an image Uri, which startCrop sends
 * to the cropper with the cache file "cropped" as output. A successful crop result starts an
 * AvatarUploadTask with this activity and that file, and uploadHeadPic posts a file together with
 * the stored user id.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.store.AppContext;
import com.norratix.store.MainActivity;
import com.norratix.store.R;
import com.norratix.store.adapter.TitledFragmentPagerAdapter;
import com.norratix.store.utils.LoadingDialog;
import com.norratix.store.utils.MultipartUtils;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.cutting.ImageCropUtils;
import com.norratix.store.widgets.CircleImageView;
import com.norratix.store.widgets.common.PagerSlidingTabStrip;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class UserCenterActivity extends DownloadBaseActivity implements View.OnClickListener {
	/**
	 * Created and registered for the two actions in registerConnectivityReceiver and kept so
	 * onDestroy can unregister it. It is null until that call.
	 */
	private AvatarChangeReceiver locationReceiver;

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	TextView infoText;
	CircleImageView headImage;
	private TextView nameText;
	LoadingDialog progressDialog;
	private MyPostFragment profileFragment;

	/**
	 * Set in initViews from the "headpic" preference. It is an empty string when nothing is
	 * stored.
	 */
	String headPicUrl = null;

	private void initFragments() {
		// The order of the adds fixes the tab order: profile, items, replies and search at pager
		// positions 0 to 3.
		ArrayList contents = new ArrayList();
		profileFragment = new MyPostFragment();
		profileFragment.setTitle(getString(R.string.module_profile));

		UserItemListFragment userItemFragment = new UserItemListFragment();
		userItemFragment.setTitle(getString(R.string.module_items));

		ReplyListFragment replyFragment = new ReplyListFragment();
		replyFragment.setTitle(getString(R.string.module_reply));

		CommunitySearchFragment searchFragment = new CommunitySearchFragment();
		searchFragment.setTitle(getString(R.string.search_user_community));

		contents.add(profileFragment);
		contents.add(userItemFragment);
		contents.add(replyFragment);
		contents.add(searchFragment);
		// viewPager and tabStrip must already be set by initViewPager and initViews, or the next
		// two calls throw NullPointerException.
		TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), contents);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
	}

	private void registerConnectivityReceiver() {
		locationReceiver = new AvatarChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.action.location.change");
		filter.addAction("com.action.upload.photo");
		registerReceiver(locationReceiver, filter);
	}

	private void handleCropResult(int resultCode, Intent result) {
		// RESULT_OK starts the upload and result code 404 shows the crop error toast. Any other
		// code, such as a cancel, does nothing.
		if (resultCode == RESULT_OK) {
			progressDialog.show();

			// This is the same cache path startCrop gave the cropper as output, so it holds the
			// cropped image.
			File cachedFile = new File(getCacheDir(), "cropped");
			AvatarUploadTask uploadTask = new AvatarUploadTask(this, result, cachedFile);
			// The thread pool executor lets the upload run alongside other AsyncTasks instead of
			// queuing behind them on the default serial executor.
			uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else if (resultCode == 404) {
			Toast.makeText(this, getString(R.string.crop_picture_error), Toast.LENGTH_SHORT).show();
		}
	}

	private void initTabStrip() {
		// Sizes are converted to pixels for this screen. At density 2.0 and font scale 1.0, the 1
		// dp underline becomes 2 px, the 2 dp indicator 4 px and the 16 sp text 32 px. The int
		// casts drop any fraction.
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(0);
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		tabStrip.setIndicatorColorResource(R.color.app_master_color);
		tabStrip.setTextColorResource(R.color.textColorTertiary);
		tabStrip.setSelectedTextColorResource(R.color.app_master_color);
		tabStrip.setTabBackground(0);
		tabStrip.setBackgroundColor(getResources().getColor(R.color.S7));
		// Unlike the sizes above, this padding is passed as a raw number without dp conversion.
		tabStrip.setTabPaddingLeftRight(100);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setOnPageChangeListener(new UserCenterPageListener(this));
	}

	private void initViews() {
		ImageView btnBack = (ImageView) findViewById(R.id.title_back);
		btnBack.setOnClickListener(this);

		headImage = (CircleImageView) findViewById(R.id.user_logo_icon);
		headImage.setOnClickListener(this);
		// An empty value leaves the layout's default picture, because the image loader is only
		// called for a non-empty URL.
		headPicUrl = PrefUtils.getString(this, "headpic", "");
		if (!TextUtils.isEmpty(headPicUrl)) AppContext.getInstance().getImageLoader().displayImage(headPicUrl, headImage);

		nameText = (TextView) findViewById(R.id.nickname_text);
		String nickname = PrefUtils.getNickname(this);
		// An empty nickname keeps whatever text the layout gives the view.
		if (nickname.length() > 0) nameText.setText(nickname);

		infoText = (TextView) findViewById(R.id.info_text);
		infoText.setText(StoreUtils.getSavedCity());

		// The dialog is created here and shown by handleCropResult, so initViews must run before
		// any crop result arrives.
		progressDialog = new LoadingDialog(this, getString(R.string.wait_for_login));
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.usercenter_tabs);
	}

	private String getUploadUrl() {
		return "http://api.store.example/api/UploadHeadPic";
	}

	/**
	 * Sends the stored user id, or "0" when none is stored, as the text field "userId" and the
	 * file as the part "img". Returns the response text, or null when an IOException is thrown; an
	 * unsupported charset name is also an IOException.
	 */
	String uploadHeadPic(File file) {
		HashMap textParams = new HashMap();
		textParams.put("userId", PrefUtils.getString(this, "userid", "0"));

		HashMap fileParams = new HashMap();
		fileParams.put("img", file);
		String urlStr = getUploadUrl();
		String resultText = null;
		try {
			resultText = MultipartUtils.upload(urlStr, textParams, fileParams);
			// re-decode the response text through UTF-8 and ISO-8859-1
			byte[] utf8Bytes = resultText.getBytes();
			resultText = new String(utf8Bytes, "utf-8");

			utf8Bytes = resultText.getBytes("ISO8859-1");
			resultText = new String(utf8Bytes, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
			resultText = null;
		}
		return resultText;
	}

	/**
	 * These download and package callbacks only pass through to DownloadBaseActivity and add
	 * nothing of their own.
	 */
	@Override
	public void onDownloadCancelled(int id) {
		super.onDownloadCancelled(id);
	}

	@Override
	public void onDownloadFinished(int id) {
		super.onDownloadFinished(id);
	}

	@Override
	public void onDownloadPaused(int id) {
		super.onDownloadPaused(id);
	}

	@Override
	public void onDownloadQueued(int id) {
		super.onDownloadQueued(id);
	}

	@Override
	public void onDownloadStarted(int id) {
		super.onDownloadStarted(id);
	}

	@Override
	public void onPackageAdded(String packageName) {
		super.onPackageAdded(packageName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Request code 9162 needs RESULT_OK before getData() is read. Request code 6709 is handed
		// on for every result code so handleCropResult can tell success from error.
		if (requestCode == 9162 && resultCode == RESULT_OK) {
			startCrop(result.getData());
		} else if (requestCode == 6709) {
			handleCropResult(resultCode, result);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.user_logo_icon:
			Intent intent = new Intent(this, UserCenterDetailActivity.class);
			startActivity(intent);
			break;
		// Clears the stored nickname, user id, email and head picture, then opens MainActivity and
		// closes this screen.
		case R.id.toSetingBtn:
			PrefUtils.putString(this, "nickname", "");
			PrefUtils.putString(this, "userid", "");
			PrefUtils.putString(this, "email", "");
			PrefUtils.putString(this, "headpic", "");
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_activity);

		// initViews sets tabStrip, which initTabStrip styles. initViewPager sets viewPager, which
		// initFragments gives its adapter and links to the strip.
		initViews();
		initTabStrip();
		initViewPager();
		initFragments();
		registerConnectivityReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// deleteOnExit only marks the file for deletion when the VM exits, so the file stays on
		// disk after this activity is gone.
		File cachedFile = new File(getCacheDir(), "cropped");
		cachedFile.deleteOnExit();

		// The null check skips unregistering when onCreate never reached
		// registerConnectivityReceiver.
		if (locationReceiver != null) unregisterReceiver(locationReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home closes the activity, and the item is still passed on to the superclass handler.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * These lifecycle overrides only call through to the superclass.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void startCrop(Uri imageUri) {
		// The cropper writes to this cache file, and handleCropResult later reads the same path.
		File cachedFile = new File(getCacheDir(), "cropped");
		cachedFile.deleteOnExit();

		Uri uri = Uri.fromFile(cachedFile);
		ImageCropUtils cropUtils = new ImageCropUtils(imageUri);
		// The crop is built for the source Uri, told to write to the cache file, and started from
		// this activity.
		cropUtils.output(uri).build().start(this);
	}
}

/*
 * Edits the user's account details. It fetches account data for the stored user id, fills the form
 * from stored preferences, lets the user pick and crop a new avatar, and posts the edited
 * nickname, phone and gender. onCreate binds every view and listener before loadUserInfo, because
 * that call shows loadingView. The avatar goes from pickImage through onActivityResult, startCrop
 * and handleCropResult into a HeadPicUploadTask, which gets this activity and a compressed copy of
 * the cached crop. Results from the nickname and phone editors arrive in the same onActivityResult
 * and are told apart by result code.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.store.AppContext;
import com.norratix.store.DownloadActivity;
import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.utils.ImageCompressor;
import com.norratix.store.utils.LoadingDialog;
import com.norratix.store.utils.MultipartUtils;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.cutting.ImageCropUtils;
import com.norratix.store.widgets.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UserCenterDetailActivity extends DownloadActivity implements View.OnClickListener {
	private ImageButton backButton;

	View loadingView;
	CircleImageView headImage;
	EditText nicknameEdit;
	EditText emailEdit;
	EditText phoneEdit;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	private RadioButton secretRadio;
	private Button saveButton;
	private EditText usernameText;
	private ImageView avatarEdit;
	LoadingDialog progressDialog;

	private void handleCropResult(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			progressDialog.show();
			File cachedFile = new File(getCacheDir(), "cropped");
			// The task gets the file ImageCompressor returns for the cache file, not the cropped
			// file itself.
			HeadPicUploadTask uploadTask = new HeadPicUploadTask(this, result, ImageCompressor.compressImage(Uri.fromFile(cachedFile)));
			uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else if (resultCode == 404) {
			Toast.makeText(this, getString(R.string.crop_picture_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Posts the stored user id (default "0") as "userId" and the file as "img". Returns the
	 * response text, or null on an IOException.
	 */
	String uploadInBackground(File file) {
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

	private void loadUserInfo() {
		// The loading view is shown before the request starts. UserInfoCallback receives this
		// activity.
		loadingView.setVisibility(View.VISIBLE);

		String url = AppUrls.getAccountUrl(PrefUtils.getUserId(this));
		ApiRequests.getJson(context, url, new UserInfoCallback(this));
	}

	private String getUploadUrl() {
		return "http://api.store.example/api/UploadHeadPic";
	}

	private void saveUserInfo() {
		progressDialog.show();

		HashMap params = new HashMap();
		params.put("userId", PrefUtils.getString(this, "userid", "0"));
		params.put("nickname", nicknameEdit.getText().toString());
		params.put("phone", phoneEdit.getText().toString());
		// gender: "1" male, "0" female, "-1" not given
		params.put("gender", String.valueOf(maleRadio.isChecked() ? 1 : (femaleRadio.isChecked() ? 0 : -1)));

		ApiRequests.postRequest(AppUrls.getSaveUserInfoUrl(), params, "WearADay", new SaveUserInfoCallback(this));
	}

	/**
	 * Despite its name, this binds every form view, sets the title and loading dialog, and
	 * attaches listeners. It must run before loadUserInfo, refreshUserInfo or saveUserInfo touch
	 * these fields.
	 */
	public void registerConnectivityReceiver() {
		maleRadio = (RadioButton) findViewById(R.id.male_radio);
		femaleRadio = (RadioButton) findViewById(R.id.female_radio);
		secretRadio = (RadioButton) findViewById(R.id.secret_radio);
		loadingView = findViewById(R.id.main_loading);
		backButton = (ImageButton) findViewById(R.id.title_back);
		headImage = (CircleImageView) findViewById(R.id.user_logo_icon);
		avatarEdit = (ImageView) findViewById(R.id.toEditLogoBtn);
		usernameText = (EditText) findViewById(R.id.usernameText);
		nicknameEdit = (EditText) findViewById(R.id.nickname_text);
		phoneEdit = (EditText) findViewById(R.id.phoneET);
		saveButton = (Button) findViewById(R.id.saveBtn);
		emailEdit = (EditText) findViewById(R.id.emailText);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.str_user_data));

		progressDialog = new LoadingDialog(this, getString(R.string.save_info_string));

		backButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		avatarEdit.setOnClickListener(this);

		// The email, nickname and phone fields each get their own listener object instead of this
		// activity's onClick.
		emailEdit.setOnClickListener(new UserCenterClickListener(this));
		nicknameEdit.setOnClickListener(new NicknameEditClickListener(this));
		phoneEdit.setOnClickListener(new MobileEditClickListener(this));
	}

	/**
	 * Reads only stored preferences, so it shows whatever was last saved there.
	 */
	public void refreshUserInfo() {
		String headPic = PrefUtils.getString(this, "headpic", "");
		if (!TextUtils.isEmpty(headPic)) AppContext.getInstance().getImageLoader().displayImage(headPic, headImage);
		String strEmail = PrefUtils.getString(this, "email", "");
		String strNickname = PrefUtils.getString(this, "nickname", "");
		String strUserName = PrefUtils.getString(this, "username", "");
		String strPhone = PrefUtils.getString(this, "mobile", "");
		String strGender = PrefUtils.getGender(this);

		// When no nickname is stored, none of the four text fields is changed.
		if (strNickname.length() > 0) {
			usernameText.setText(strUserName);
			nicknameEdit.setText(strNickname);
			phoneEdit.setText(strPhone);
			emailEdit.setText(strEmail);
		}

		// An empty gender leaves every radio as it was. "1" checks male, "0" checks female, and
		// any other value checks the secret option.
		if (!TextUtils.isEmpty(strGender)) {
			if (TextUtils.equals("1", strGender)) {
				maleRadio.setChecked(true);
			} else if (TextUtils.equals("0", strGender)) {
				femaleRadio.setChecked(true);
			} else {
				secretRadio.setChecked(true);
			}
		}

		// The nickname stays editable only while it equals the username. With both "amy" it stays
		// enabled; nickname "Amy" with username "amy" disables it.
		if (!TextUtils.equals(strNickname, strUserName)) nicknameEdit.setEnabled(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 9162 needs RESULT_OK before the image Uri is read. Request code 6709 goes
		// to handleCropResult whatever the result code.
		if (requestCode == 9162 && resultCode == RESULT_OK) {
			startCrop(data.getData());
		} else if (requestCode == 6709) {
			handleCropResult(resultCode, data);
		} else {
			// Other request codes are read by result code. 100 brings a nickname under
			// extraKeys[0], 102 a mobile number under extraKeys[2], and any other code is ignored.
			if (resultCode == 100) {
				String nickName = data.getStringExtra(EditUserInfoActivity.extraKeys[0]);
				nicknameEdit.setText(nickName);
			} else if (resultCode == 102) {
				String mobile = data.getStringExtra(EditUserInfoActivity.extraKeys[2]);
				phoneEdit.setText(mobile);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.user_logo_icon:
			// The avatar and the edit icon both open the same picker.
			ImageCropUtils.pickImage(this);
			break;
		case R.id.toEditLogoBtn:
			ImageCropUtils.pickImage(this);
			break;
		case R.id.saveBtn:
			saveUserInfo();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_detail_activity);
		// Views must be bound before loadUserInfo shows loadingView.
		registerConnectivityReceiver();
		loadUserInfo();
	}

	private void startCrop(Uri imageUri) {
		File cachedFile = new File(getCacheDir(), "cropped");
		cachedFile.deleteOnExit();

		// The crop output Uri points at the file ImageCompressor returns for the cache file's Uri.
		Uri uri = Uri.fromFile(ImageCompressor.compressImage(Uri.fromFile(cachedFile)));
		ImageCropUtils cropUtils = new ImageCropUtils(imageUri);
		cropUtils.output(uri).build().start(this);
	}
}

/*
 * Robolectric tests of the profile screen, each run against a freshly registered account. @Before
 * registers that account through RegisteActivity and keeps its address in account. open() builds
 * the profile and waits until its loading view is hidden, so server data is in place. Screens
 * started for a result are rebuilt from the captured intent, and their result is handed back with
 * receiveResult. The nickname test uses the editor's own result. The avatar test supplies the
 * picker and crop answers itself.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.norratix.store.R;
import com.norratix.store.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserCenterDetailActivityTest {
	final Application app = RuntimeEnvironment.getApplication();
	String account;

	// A new user registers through the app, so the profile edits touch no seeded user.
	@Before
	public void register() throws Exception {
		final RegisteActivity register = Robolectric.buildActivity(RegisteActivity.class, new Intent(app, RegisteActivity.class)).setup().get();
		// nanoTime makes the address differ on every run, so registration does not clash with an
		// earlier account.
		account = "dana" + System.nanoTime() + "@mail.example";
		LoginActivityTest.fill(register, R.id.emailText, account);
		LoginActivityTest.fill(register, R.id.password_text, "dana1234");
		register.findViewById(R.id.register_btn).performClick();
		LoginActivityTest.waitFor(() -> register.isFinishing());
	}

	UserCenterDetailActivity open() throws Exception {
		final UserCenterDetailActivity detail = Robolectric.buildActivity(UserCenterDetailActivity.class,
				new Intent(app, UserCenterDetailActivity.class)).setup().get();
		// A loading view that is no longer visible is taken as the profile having loaded; the
		// fields are read only after that.
		LoginActivityTest.waitFor(() -> detail.loadingView.getVisibility() != android.view.View.VISIBLE);
		return detail;
	}

	// The profile shows the account; the nickname is edited on its own screen and saved to the server.
	@Test
	public void editsNickname() throws Exception {
		final UserCenterDetailActivity detail = open();
		assertEquals(account, ((EditText) detail.findViewById(R.id.usernameText)).getText().toString());
		detail.findViewById(R.id.nickname_text).performClick();
		// The captured intent is kept so the editor can be built from it and its result routed
		// back to the same request.
		ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
		EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class, edit.intent).setup().get();
		assertEquals(PrefUtils.getNickname(app), ((EditText) editor.findViewById(R.id.content_text)).getText().toString());
		LoginActivityTest.fill(editor, R.id.content_text, "Dana");
		editor.findViewById(R.id.saveBtn).performClick();
		assertTrue(editor.isFinishing());
		// This delivers the editor's result code and intent to the profile, as the framework would
		// after the editor finishes.
		shadowOf(detail).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("Dana", ((EditText) detail.findViewById(R.id.nickname_text)).getText().toString());
		detail.findViewById(R.id.saveBtn).performClick();
		LoginActivityTest.waitFor(() -> detail.isFinishing());
		assertEquals("Dana", PrefUtils.getNickname(app));
		// The server keeps it: the profile loads it again.
		PrefUtils.putString(app, "nickname", "");
		UserCenterDetailActivity again = open();
		assertEquals("Dana", PrefUtils.getNickname(app));
		// Once the nickname differs from the account name it can't be changed again.
		assertTrue(!again.findViewById(R.id.nickname_text).isEnabled());
	}

	// A picked picture is cropped, uploaded, and becomes the user's avatar.
	@Test
	public void changesAvatar() throws Exception {
		final UserCenterDetailActivity detail = open();
		detail.findViewById(R.id.toEditLogoBtn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File picked = new File(app.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			// A real 64 by 64 PNG is written, so the picked file URI points to a decodable image.
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// the crop screen writes its square to the output it was given
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Moving the picked file to the crop's EXTRA_OUTPUT path stands in for the crop screen's
		// write; renameTo returns false if the move fails, which stops the test here.
		assertTrue(picked.renameTo(new File(output.getPath())));
		// (an answer without the uri: ImageView can't decode a file uri under this JVM's module rules)
		shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		// The success toast appears only after the upload, so waiting for its text waits for the
		// upload to finish.
		LoginActivityTest.waitFor(() -> app.getString(R.string.update_avatar_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(PrefUtils.getString(app, "headpic", "").startsWith("http://api.store.example/files/up/"));
		// The last broadcast the application sent must carry the upload-photo action.
		assertEquals("com.action.upload.photo", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
	}
}

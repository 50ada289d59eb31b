/*
 * Exercises the face help form. A logged-in user picks a picture through the document picker,
 * fills in the title and text, and submits, and the post is then read back from the server. A
 * guest, or a form with an empty field, is stopped before anything is sent. Login goes through the
 * real LoginActivity using LoginActivityTest's fill and waitFor, so the stored user id comes from
 * the server.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import com.norratix.store.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceHelpActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Waiting for the login screen to finish makes sure the user id is stored before the form
	 * opens.
	 */
	private void logIn(String user, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		LoginActivityTest.fill(login, R.id.emailText, user);
		LoginActivityTest.fill(login, R.id.password_text, password);
		login.findViewById(R.id.login_btn).performClick();
		LoginActivityTest.waitFor(login::isFinishing);
	}

	private FaceHelpActivity openForm() {
		return Robolectric.buildActivity(FaceHelpActivity.class, new Intent(app, FaceHelpActivity.class)).setup().get();
	}

	/** Picks a picture through the form's picture button, as the document picker would answer. */
	private void pickPicture(FaceHelpActivity form) throws Exception {
		// A 40 by 40 red PNG is written to the app cache so the picker's answer points at a real,
		// decodable file.
		File picture = new File(app.getCacheDir(), "screen.png");
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		form.findViewById(R.id.gallery_button).performClick();
		// The click must start an OPEN_DOCUMENT request, which receiveResult answers with
		// RESULT_OK and a file Uri, just as the picker would.
		Intent picker = shadowOf(form).getNextStartedActivity();
		assertEquals("android.intent.action.OPEN_DOCUMENT", picker.getAction());
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	@Test
	public void aLoggedInUsersRequestWithAPictureReachesTheServer() throws Exception {
		logIn("bob", "bob12345");
		FaceHelpActivity form = openForm();
		pickPicture(form);
		assertEquals(1, form.imageFiles.size());
		((EditText) form.findViewById(R.id.title_input)).setText("Clock hands missing");
		((EditText) form.findViewById(R.id.content_input)).setText("The hands do not show on my watch");
		form.findViewById(R.id.submit_text).performClick();
		// The bottom bar turning visible marks the end of the submission; the toast and the hidden
		// content are checked after it.
		LoginActivityTest.waitFor(() -> form.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
		assertEquals(form.getString(R.string.help_success), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, form.findViewById(R.id.face_help_content).getVisibility());

		// Bob's post on the server holds the text and the uploaded picture.
		String uid = com.norratix.store.utils.PrefUtils.getString(app, "userid", "");
		String list;
		try (InputStream in = new URL("http://api.appstore.example/v2/Topic/GetMyTopicList?uid=" + uid).openStream()) {
			list = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
		// The first item of the returned list is taken as the post just made.
		JSONObject post = new JSONObject(list).getJSONObject("data").getJSONArray("items").getJSONObject(0);
		assertEquals("Clock hands missing", post.getString("title"));
		assertEquals(5, post.getInt("fid"));
		String content = post.getString("content");
		// Only a prefix is checked, the text followed by a break and an image tag under the
		// server's upload folder, because the uploaded file name is not known beforehand. Passing
		// content as the message shows it on failure.
		assertTrue(content, content.startsWith("The hands do not show on my watch<br /> <img src=http://api.store.example/files/up/"));
	}

	@Test
	public void anEmptyFormIsRefusedAndAGuestIsSentToLogIn() throws Exception {
		// No login happens in this test, so the form is used as a guest.
		FaceHelpActivity form = openForm();
		((EditText) form.findViewById(R.id.title_input)).setText("   ");
		((EditText) form.findViewById(R.id.content_input)).setText("Some text");
		form.findViewById(R.id.submit_text).performClick();
		assertEquals(form.getString(R.string.face_help_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(form).getNextStartedActivity());

		((EditText) form.findViewById(R.id.title_input)).setText("A title");
		// With both fields filled, the guest gets the login-first toast and is sent to
		// LoginActivity, and the loading popup never shows.
		form.findViewById(R.id.submit_text).performClick();
		assertEquals(form.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertFalse(form.loadingPopup.isShowing());
	}
}

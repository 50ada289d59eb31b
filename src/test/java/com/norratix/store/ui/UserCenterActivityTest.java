package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.norratix.store.MainActivity;
import com.norratix.store.R;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserCenterActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	// After logging in, the user centre shows the user's name and avatar, follows a new avatar, its
	// avatar opens the profile, and its button logs out.
	@Test
	public void showsTheSignedInUser() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		LoginActivityTest.fill(login, R.id.emailText, "bob");
		LoginActivityTest.fill(login, R.id.password_text, "bob12345");
		login.findViewById(R.id.login_btn).performClick();
		LoginActivityTest.waitFor(() -> login.isFinishing());

		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, new Intent(app, UserCenterActivity.class)).setup().get();
		assertEquals("Bob", ((TextView) centre.findViewById(R.id.nickname_text)).getText().toString());
		assertEquals(PrefUtils.getString(app, "headpic", ""), centre.headPicUrl);
		PrefUtils.putString(app, "headpic", "http://api.store.example/files/up/new.png");
		StoreUtils.broadcastUploadPhoto(app);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("http://api.store.example/files/up/new.png", centre.headPicUrl);
		centre.findViewById(R.id.user_logo_icon).performClick();
		assertEquals(UserCenterDetailActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		// Logging out goes back to the main screen with no user stored.
		centre.findViewById(R.id.toSetingBtn).performClick();
		assertFalse(PrefUtils.isLoggedIn(app));
		assertEquals(MainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Logs in through the real login screen, then logs out from SettingActivity's account dialog. It
 * checks that the stored user fields are cleared, the settings screen finishes, and the exit
 * broadcast was sent.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norratix.store.R;
import com.norratix.store.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LogoutClickListenerTest {
	final Application app = RuntimeEnvironment.getApplication();

	// A signed-in user logs out from the settings' account dialog: the stored user is cleared and the
	// drawer is told.
	@Test
	public void logsOut() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		LoginActivityTest.fill(login, R.id.emailText, "alice");
		LoginActivityTest.fill(login, R.id.password_text, "alice123");
		login.findViewById(R.id.login_btn).performClick();
		LoginActivityTest.waitFor(() -> login.isFinishing());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
		// Clicking aboutView opens the dialog whose confirm button logs out.
		settings.findViewById(R.id.aboutView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rate_dialog_confirm).performClick();
		assertFalse(PrefUtils.isLoggedIn(app));
		assertEquals("", PrefUtils.getNickname(app));
		// The default "x" makes the check pass only if an empty value is actually stored.
		assertEquals("", PrefUtils.getString(app, "headpic", "x"));
		assertTrue(settings.isFinishing());
		boolean told = false;
		// All broadcasts are scanned, because the login earlier in the test also sent one.
		for (Intent i : shadowOf(app).getBroadcastIntents()) told |= "com.action.save.exit.user".equals(i.getAction());
		assertTrue(told);
	}
}

/*
 * Covers sign-in and registration against the server. The tests fill the EditTexts, click the
 * button, and wait until the screen finishes or re-enables its button. They then check what
 * PrefUtils stored and which toast or broadcast followed. waitFor and fill are also used by other
 * tests in this package.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.norratix.store.R;
import com.norratix.store.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs the main looper fully and sleeps 50 ms each round, failing after 15 seconds. The
	 * failure message carries the latest toast, so a refusal shown as a toast appears in the
	 * report.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	static void fill(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	// A stored user signs in: the user's fields are kept and the login broadcast reaches the drawer.
	@Test
	public void logsIn() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		fill(login, R.id.emailText, "alice");
		fill(login, R.id.password_text, "alice123");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> login.isFinishing());
		assertTrue(PrefUtils.isLoggedIn(app));
		// The stored user id is the one the server assigned to this account.
		assertEquals("2", PrefUtils.getString(app, "userid", ""));
		assertEquals("alice", PrefUtils.getUserName(app));
		assertEquals("Alice", PrefUtils.getNickname(app));
		assertEquals("alice@mail.example", PrefUtils.getString(app, "emailhistory", ""));
		// Index 0 assumes the login broadcast is the first one sent in this test.
		assertEquals("com.action.login.success", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	// A wrong password is refused with the server's word; an empty field sends nothing.
	@Test
	public void refusesWrongPasswordAndEmptyFields() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		fill(login, R.id.emailText, "bob");
		// Only the name is filled, so the empty toast shows at once and no wait is needed because
		// no request is made.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(app.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
		fill(login, R.id.password_text, "bob-wrong");
		login.findViewById(R.id.login_btn).performClick();
		// The button turning enabled again marks that the server's answer has arrived.
		waitFor(() -> login.findViewById(R.id.login_btn).isEnabled());
		assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(PrefUtils.isLoggedIn(app));
	}

	// From the login screen a new user registers and is signed in as that user.
	@Test
	public void registersAndSignsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.register_text).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		final RegisteActivity register = Robolectric.buildActivity(RegisteActivity.class, next).setup().get();
		// nanoTime makes the address new on every run, so the first registration is never refused
		// as an existing account.
		String email = "carol" + System.nanoTime() + "@mail.example";
		fill(register, R.id.emailText, email);
		fill(register, R.id.password_text, "carol123");
		register.findViewById(R.id.register_btn).performClick();
		waitFor(() -> register.isFinishing());
		assertTrue(PrefUtils.isLoggedIn(app));
		assertEquals(email, PrefUtils.getUserName(app));

		// The same account again is refused and its field cleared.
		PrefUtils.putString(app, "userid", "");
		// The same start intent from the login screen is reused for a second registration screen.
		final RegisteActivity again = Robolectric.buildActivity(RegisteActivity.class, next).setup().get();
		fill(again, R.id.emailText, email);
		fill(again, R.id.password_text, "carol123");
		again.findViewById(R.id.register_btn).performClick();
		waitFor(() -> again.findViewById(R.id.register_btn).isEnabled());
		assertEquals("this account already exists", ShadowToast.getTextOfLatestToast());
		// A refused account clears the email field.
		assertEquals("", ((EditText) again.findViewById(R.id.emailText)).getText().toString());
		assertFalse(PrefUtils.isLoggedIn(app));
	}
}

/*
 * Tests the feedback screen AdviceActivity. A filled-in form is sent and a thank-you dialog closes
 * the screen, and a failed send closes the progress dialog. Empty or badly formed input is refused
 * with a toast before any progress dialog is made. The send completes away from the test's thread,
 * so waitForDialog polls for the dialog by its title.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import com.norratix.store.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

	/**
	 * Polls up to 200 times, 25 ms apart (about five seconds), idling the main looper each time.
	 * It matches on the title because a progress dialog can be the latest dialog first.
	 */
	private static AlertDialog waitForDialog(String title) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			if (dialog != null && title.equals(shadowOf(dialog).getTitle().toString())) {
				return dialog;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no dialog " + title);
	}

	@Test
	public void sendsFeedbackAndThanks() throws Exception {
		AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.advice_message)).setText("The list is slow");
		((EditText) activity.findViewById(R.id.advice_email)).setText("me@mail.example");
		activity.findViewById(R.id.advice_submit).performClick();
		AlertDialog thanks = waitForDialog(activity.getString(R.string.advice_sent_title));
		// Pressing the dialog's positive button is what finishes the activity.
		thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	// A post that fails or gets no answer closes the progress dialog.
	@Test
	public void aFailedSendClosesTheProgressDialog() {
		AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.advice_message)).setText("The list is slow");
		((EditText) activity.findViewById(R.id.advice_email)).setText("me@mail.example");
		activity.findViewById(R.id.advice_submit).performClick();
		// The callback's onEmpty is called directly for the case of a post with no answer. It must
		// dismiss the progress dialog that the click opened.
		new AdviceResponseCallback(activity).onEmpty();
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void anEmptyMessageOrABadAddressSendsNothing() {
		AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		// With both fields empty, the first check reports the empty-message toast.
		activity.findViewById(R.id.advice_submit).performClick();
		assertEquals(activity.getString(R.string.advice_empty), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.advice_message)).setText("Hello");
		((EditText) activity.findViewById(R.id.advice_email)).setText("not an address");
		activity.findViewById(R.id.advice_submit).performClick();
		assertEquals(activity.getString(R.string.advice_send_failed), ShadowToast.getTextOfLatestToast());
		// A null progress dialog shows that the bad address stopped the send before any dialog was
		// created.
		assertNull(activity.progressDialog);
	}
}

/*
 * Robolectric test of the crash-report path. It calls handleCrash by reflection on the default
 * handler the app installed and checks the single report file written under logs/. It then
 * launches SplashActivity from the launcher intent and idles the main looper until that file is
 * gone. The policy swap between the two halves lets the deletion step pass under the JVM's
 * security checks.
 */
package com.norratix.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.norratix.store.ui.SplashActivity;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	// A crash leaves its report in logs/; the next start sends it to the server and, on its answer, deletes it.
	@Test
	public void aCrashReportIsSentOnTheNextStartAndCleaned() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The handler the app installs; its uncaughtException would end the process after the report, so the report alone runs.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashHandler);
		// getDeclaredMethod with setAccessible lets the test call handleCrash whatever its access
		// modifier.
		Method report = CrashHandler.class.getDeclaredMethod("handleCrash", Throwable.class);
		report.setAccessible(true);
		// A cause is attached so that the report's cause line can be checked along with the
		// message.
		report.invoke(handler, new IllegalStateException("boom", new RuntimeException("root")));
		File[] logs = new File(AppConfig.getOrCreateDir("logs/")).listFiles();
		// Exactly one file is expected, so any other file already in logs/ fails the test here.
		assertEquals(1, logs.length);
		String text = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(text, text.contains("Exception  :  boom") && text.contains("Casue  :  root"));

		// FileUtils2.deleteFile asks a new SecurityManager for leave to delete: Android's always agrees, the JVM's
		// asks its policy, which here grants it as Android would.
		Policy.setPolicy(new Policy() {
			@Override
			public boolean implies(ProtectionDomain domain, Permission permission) {
				return true;
			}
		});
		// The launch intent comes from the package manager, so the splash gets the same intent as
		// a real start.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(SplashActivity.class, launcher).setup();
		// Polls every 50 ms for up to 10 s. Each pass runs the work queued on the main looper; if
		// the time runs out, the test fails with "not sent".
		for (long end = System.currentTimeMillis() + 10000; logs[0].exists(); Thread.sleep(50)) {
			assertTrue("not sent", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

/*
 * Entry point that runs AppSession through JUnitCore. It prints each failure's stack trace to
 * standard error and then a summary line, and exits with 0 only when the run succeeded, so a
 * calling script can test the status.
 */
package com.norratix.store.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command's main(): runs the app under Robolectric as its host (AppSession) through JUnitCore. */
public final class Main {
	public static void main(String[] args) {
		Result r = new JUnitCore().run(AppSession.class);
		for (Failure f : r.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.out.println("[app] finished ok=" + r.wasSuccessful() + " in " + r.getRunTime() + " ms");
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}

/*
 * Drives the app under Robolectric the way a user would, screen after screen, and records what
 * each one shows. The run loop owns the flow: it builds the activity named by the current intent
 * and waits through waitForNext for the next one the app starts. If none comes, it closes an open
 * drawer, photographs each pager page and presses a button before asking again. waitForNext also
 * creates the services the app asked for, and shoot numbers every PNG from the shared shots
 * counter, so the files sort in the order they were taken.
 */
package com.norratix.store.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.norratix.store.e.StorageConstants;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire skips the name): the app itself, run by Main under Robolectric. It starts the launcher
 * activity from the manifest, lets time pass, follows each activity the app starts, prints its name and writes
 * a PNG of each screen (and of each page of a pager it shows) to target/screens/. A screen that starts nothing
 * by itself gets one press of its first visible button, as a user would go on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession {
	/**
	 * The path is relative to the working directory, so the screenshots land under target when the
	 * session is run from the project root.
	 */
	private static final File SCREENS = new File("target/screens");
	/**
	 * Counts screenshots over the whole session; shoot increments it before use, so names start at
	 * 01.
	 */
	private int shots;

	@Test
	public void run() throws Exception {
		SCREENS.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		// The phone's pictures folder that ImageSyncService watches: Robolectric's FileObserver refuses a folder
		// that is not there, where a phone's would watch nothing.
		new File(Environment.getExternalStorageDirectory().getPath() + StorageConstants.RELATIVE_SOURCE_PATH).mkdirs();
		// This is the manifest's launcher activity; null if there is none, which ends the run
		// before any screen.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// At most 10 screens are visited, so an app that keeps starting screens in a loop still
		// ends; a null intent also stops the loop.
		for (int step = 0; intent != null && step < 10; step++) {
			// The class is loaded by name; one that is not an Activity fails asSubclass with
			// ClassCastException and ends the run as a failure.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup takes the activity through create, start, resume and visible, as a launch
			// would.
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			System.out.println("[app] screen: " + type.getName());
			// A screen that goes on by itself, such as a splash, is followed within 3 seconds of
			// looper time.
			Intent next = waitForNext(activity, 3000);
			if (next == null) {
				// The phone's network is there; Robolectric sends no connectivity change, so the host does, once
				// the screen has settled, for the lists that load on one.
				app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
				next = waitForNext(activity, 2000);
			}
			// The shot comes after the waits, so content loaded during them is drawn.
			shoot(activity, "");
			if (next == null) {
				closeDrawer(activity, activity.getWindow().getDecorView());
				showPages(activity, activity.getWindow().getDecorView());
				// This runs after showPages, so the search happens with each pager left on its
				// last page.
				Button button = firstButton(activity.getWindow().getDecorView());
				if (button != null) {
					System.out.println("[app] press: " + button.getText());
					button.performClick();
					next = waitForNext(activity, 3000);
				}
			}
			// Null here ends the loop: nothing started even after the press, or there was no
			// button to press.
			intent = next;
		}
	}

	/**
	 * Lets time pass on the main looper (and real time for background work) until the app starts an activity. A
	 * service the app starts is created and started, as the system would.
	 */
	private static Intent waitForNext(Activity activity, long millis) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// Each round advances the looper clock by 100 ms, so millis 3000 gives 30 rounds, while
		// the 20 ms sleep gives background threads real time to run.
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			// Services asked for so far are created before looking for an activity, so work they
			// do on create or start has run before the next round.
			startServices(app);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				// Activities started from the application context rather than the activity are
				// queued on the application's shadow.
				next = shadowOf(app).getNextStartedActivity();
			}
			// An intent without a component is already taken off the queue and skipped, since run
			// needs a class name to build the next screen.
			if (next != null && next.getComponent() != null) {
				return next;
			}
		}
		return null;
	}

	private static void startServices(Application app) {
		// Drains the queue of started services; each is built from its own intent and sent one
		// start command with flags 0 and start id 1.
		for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
			// An intent with no component names no class to build, so it is dropped.
			if (service.getComponent() == null) {
				continue;
			}
			try {
				Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
				Robolectric.buildService(type, service).create().startCommand(0, 1);
				System.out.println("[app] service: " + type.getName());
			} catch (ClassNotFoundException e) {
				// A missing class is logged and skipped, so one bad intent does not end the
				// session.
				System.out.println("[app] no such service: " + service.getComponent());
			}
		}
	}

	/** A navigation drawer the screen opened (its PNG shows it) is closed again, as a user would, to see the pages. */
	private void closeDrawer(Activity activity, View view) throws Exception {
		// The search stops at the first DrawerLayout on a branch; its children are not searched.
		if (view instanceof DrawerLayout) {
			DrawerLayout drawerLayout = (DrawerLayout) view;
			View drawer = drawerLayout.findDrawer();
			if (drawer != null && drawerLayout.isDrawerOpen(drawer)) {
				drawerLayout.closeDrawer(drawer);
				// 500 ms of looper time lets the close finish before the next screenshot.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				System.out.println("[app] close the drawer");
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				closeDrawer(activity, group.getChildAt(i));
			}
		}
	}

	/** Each page of each pager on the screen, as a user swiping through them. */
	private void showPages(Activity activity, View view) throws Exception {
		// Hidden or gone branches are skipped, so a pager that is not shown gets no screenshots.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Pagers are matched by the ending of the class name and driven by reflection, so any
		// pager class whose name ends in ViewPager works without compiling against it.
		if (view.getClass().getName().endsWith("ViewPager")) {
			Object adapter = view.getClass().getMethod("getAdapter").invoke(view);
			// A pager with no adapter counts as zero pages and gets no shots; with 3 pages the
			// files end in -page1, -page2 and -page3.
			int count = adapter == null ? 0 : (Integer) adapter.getClass().getMethod("getCount").invoke(adapter);
			Method select = view.getClass().getMethod("setCurrentItem", int.class);
			for (int i = 0; i < count; i++) {
				select.invoke(view, i);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				shoot(activity, "-page" + (i + 1));
			}
			// Pagers nested inside a pager are not searched.
			return;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				showPages(activity, group.getChildAt(i));
			}
		}
	}

	/**
	 * Searches depth first in child order, so the first match in layout order wins; hidden
	 * branches, disabled buttons and buttons without a click listener are passed over.
	 */
	private static Button firstButton(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof Button && view.isEnabled() && view.hasOnClickListeners()) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				Button found = firstButton(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Lays out the whole window at a fixed 480x800 before drawing, so every PNG has the same size
	 * whatever screen is configured.
	 */
	private void shoot(Activity activity, String suffix) throws Exception {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The name joins the count, the activity's simple name and the suffix: the third shot, of
		// page 2 of an activity Foo, is 03-Foo-page2.png.
		File out = new File(SCREENS, String.format("%02d-%s%s.png", ++shots, activity.getClass().getSimpleName(), suffix));
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("[app] screenshot: " + out.getPath());
	}
}

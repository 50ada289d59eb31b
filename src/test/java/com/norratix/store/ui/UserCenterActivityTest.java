/*
 * Robolectric tests that log in through the real login screen and then check the user centre. The
 * login form is filled with the LoginActivityTest helpers, and the test waits until the login
 * activity finishes, so the user is stored in PrefUtils before UserCenterActivity is built. The
 * first test builds the centre directly and checks the name, the avatar URL, a refreshed avatar
 * after the upload broadcast, and the profile and logout navigation. The second starts at
 * MainActivity and follows each started intent into the next activity. It then compares the
 * pager's two tabs against data fetched separately through CommunityTest.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.norratix.store.MainActivity;
import com.norratix.store.MainActivityTest;
import com.norratix.store.R;
import com.norratix.store.adapter.TitledFragmentPagerAdapter;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserCenterActivityTest {
	/**
	 * Robolectric's application serves as the context for every intent and preference read or
	 * written here.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	// After logging in, the user centre shows the user's name and avatar, follows a new avatar, its
	// avatar opens the profile, and its button logs out.
	@Test
	public void showsTheSignedInUser() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		LoginActivityTest.fill(login, R.id.emailText, "bob");
		LoginActivityTest.fill(login, R.id.password_text, "bob12345");
		login.findViewById(R.id.login_btn).performClick();
		// A finishing login screen marks the end of the login, so the centre below sees the stored
		// user.
		LoginActivityTest.waitFor(() -> login.isFinishing());

		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, new Intent(app, UserCenterActivity.class)).setup().get();
		assertEquals("Bob", ((TextView) centre.findViewById(R.id.nickname_text)).getText().toString());
		// The centre's avatar URL must equal whatever the login stored under "headpic", read with
		// an empty default.
		assertEquals(PrefUtils.getString(app, "headpic", ""), centre.headPicUrl);
		PrefUtils.putString(app, "headpic", "http://api.store.example/files/up/new.png");
		StoreUtils.broadcastUploadPhoto(app);
		// The broadcast is only delivered when the main looper runs, so idling it lets the centre
		// update headPicUrl; without it the old URL would still be there at the next check.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("http://api.store.example/files/up/new.png", centre.headPicUrl);
		centre.findViewById(R.id.user_logo_icon).performClick();
		// getNextStartedActivity removes intents in the order they were started, so each check
		// consumes the intent its own click produced.
		assertEquals(UserCenterDetailActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		// Logging out goes back to the main screen with no user stored.
		centre.findViewById(R.id.toSetingBtn).performClick();
		assertFalse(PrefUtils.isLoggedIn(app));
		assertEquals(MainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	// From the start: log in from the drawer, its nickname opens the user centre, whose first tab lists the
	// user's forum posts on screen and whose replies tab lists the replies to them; a reply opens its post.
	@Test
	public void fromTheDrawerMyPostsAndTheRepliesToThem() throws Exception {
		MainActivity main = MainActivityTest.startFromLauncher();
		main.findViewById(R.id.rl_newUser).performClick();
		// The drawer entry's click started the login intent, which is used as-is to build the
		// login screen.
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		LoginActivityTest.fill(login, R.id.emailText, "demo");
		LoginActivityTest.fill(login, R.id.password_text, "demo123");
		login.findViewById(R.id.login_btn).performClick();
		LoginActivityTest.waitFor(() -> login.isFinishing());
		main.findViewById(R.id.nicknameTexView).performClick();
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TitledFragmentPagerAdapter tabs = (TitledFragmentPagerAdapter) ((ViewPager) centre.findViewById(R.id.view_pager)).getAdapter();
		centre.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the phone's network, as a device tells it

		List<String> mine = new ArrayList<>(), shown = new ArrayList<>();
		// The expected list is every topic whose posterid is 1, the same user id the replies
		// request below uses.
		JSONArray forumPosts = CommunityTest.topics("");
		for (int i = 0; i < forumPosts.length(); i++)
			if (forumPosts.getJSONObject(i).getInt("posterid") == 1) mine.add(forumPosts.getJSONObject(i).getString("title"));
		final AbsListView posts = ((MyPostFragment) tabs.getItem(0)).gridView;
		// This waits until the grid shows exactly as many rows as expected titles; if the counts
		// never match, waitFor gives up and the list comparison fails.
		LoginActivityTest.waitFor(() -> posts.getChildCount() == mine.size());
		for (int i = 0; i < mine.size(); i++) shown.add(((TextView) posts.getChildAt(i).findViewById(R.id.title)).getText().toString());
		// Both lists are sorted, so the display order does not matter but every title must still
		// appear as often as expected.
		Collections.sort(mine);
		Collections.sort(shown);
		assertEquals(mine, shown);

		((ViewPager) centre.findViewById(R.id.view_pager)).setCurrentItem(1);
		final AbsListView replies = ((UserItemListFragment) tabs.getItem(1)).listView;
		LoginActivityTest.waitFor(() -> replies.getChildCount() > 0);
		// The first page of type 2 messages for user 1 (page size 12) is fetched directly; its
		// item 0 is expected as the list's top row.
		JSONObject newest = new JSONObject(CommunityTest.http("http://api.appstore.example/v2/Topic/GetMessagePageList?userId=1&pageIndex=1&pageSize=12&type=2", null))
				.getJSONObject("data").getJSONArray("items").getJSONObject(0);
		assertEquals(newest.getString("content"), ((TextView) replies.getChildAt(0).findViewById(R.id.community_list_content_2)).getText().toString());
		replies.getChildAt(0).performClick();
		Intent post = shadowOf(centre).getNextStartedActivity();
		assertEquals(CommunityDetailActivity.class.getName(), post.getComponent().getClassName());
		// The opened post is identified by the reply's "key" extra.
		assertEquals(newest.getString("key"), post.getStringExtra("key"));
	}
}

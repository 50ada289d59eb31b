/*
 * Checks that HelpActivity loads the right page in its WebView. That is either the page a banner
 * links to, reached through BannerAdapter's click, or the help site when the activity is started
 * with type 0.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import com.norratix.store.R;
import com.norratix.store.adapter.BannerAdapter;
import com.norratix.store.model.BannerItem;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void aBannerOpensItsPageInTheHelpScreen() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<BannerItem> banners = new ArrayList<BannerItem>();
		banners.add(BannerItem.fromJson(new JSONObject("{\"id\":1,\"url\":\"http://help.watchhub.example/news\"}")));
		// A plain host activity and a FrameLayout parent are enough for the adapter to inflate and
		// wire the banner row.
		BannerAdapter adapter = new BannerAdapter(host, banners);
		adapter.getView(0, null, new FrameLayout(host)).findViewById(R.id.home_item_banner_ig).performClick();
		// The intent started by the banner click is passed to HelpActivity unchanged, so the
		// extras the adapter sets are what the screen reads.
		Intent intent = shadowOf(host).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		assertEquals("http://help.watchhub.example/news", shadowOf(help.webView).getLastLoadedUrl());
	}

	@Test
	public void theDrawersHelpShowsTheHelpSite() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent().putExtra("type", 0)).setup().get();
		// Type 0 also sets the toolbar title to the help title.
		assertEquals("http://help.watchhub.example", shadowOf(help.webView).getLastLoadedUrl());
		assertEquals(help.getString(R.string.title_help), ((android.widget.Toolbar) help.findViewById(R.id.mainToolbar)).getTitle().toString());
	}
}

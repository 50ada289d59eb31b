/*
 * Activity showing the local watch pages in a ViewPager under a styled tab strip and toolbar.
 * onCreate sets the layout and then runs its setup steps in a fixed order. initViewPager looks up
 * both the pager and the tab strip, initTabStrip styles the strip, and initPages creates the three
 * fragments, attaches the adapter and binds the strip to the pager. A non-empty CustomWatch extra
 * then opens the third page, and the toolbar's home button finishes the activity.
 */
package com.norratix.store.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;

import com.norratix.store.R;
import com.norratix.store.adapter.TitledFragmentPagerAdapter;
import com.norratix.store.widgets.common.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Hosts three pages (CollectFragment, FavoriteFacerFragment, MyFacesFragment) behind a tab
 * strip, in that order.
 */
public class WatchManagerCenterActivity extends DownloadNotificationActivity {


	/**
	 * 分页的tab
	 */
	private PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;

	/**
	 * fragment列表
	 */
	private ArrayList fragments;

	private CollectFragment firstPage;
	private FavoriteFacerFragment secondPage;

	private MyFacesFragment thirdPage;
    Handler handler = new ManagerHandler(this);

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.watch_toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle(getString(R.string.local_watch));
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.list_selector_background_transition_holo_dark);
	}

	private void initTabStrip() {
		DisplayMetrics dm = getResources().getDisplayMetrics();

		tabStrip.setShouldExpand(true);
		// Divider color 0 is fully transparent, so no visible dividers are drawn between tabs.
		tabStrip.setDividerColor(0);
		// Sizes are converted from dp and sp to pixels for the current screen: at density 2.0 the
		// underline is 2 px and the indicator 4 px, and 16 sp text is 32 px at normal font scale.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		tabStrip.setIndicatorColorResource(R.color.default_theme_color);
		tabStrip.setTextColorResource(R.color.local_fav_name_color);
		tabStrip.setSelectedTextColorResource(R.color.local_title_color);
		tabStrip.setTabBackground(0);
		tabStrip.setBackgroundColor(getResources().getColor(
				R.color.local_bg_color));
	}

	private void initViewPager() {
		// The tab strip is looked up here, so this step must run before initTabStrip, which uses
		// that field.
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// Keeping two pages on each side off screen keeps all three fragments alive while swiping.
		viewPager.setOffscreenPageLimit(2);
		tabStrip.setOnPageChangeListener(new ManagerPageChangeListener(this));
	}

	private void initPages() {
		fragments = new ArrayList();
		firstPage = new CollectFragment();
		firstPage.setTitle(getString(R.string.my_collections));
		secondPage = new FavoriteFacerFragment();
		secondPage.setTitle(getString(R.string.facer_collections));
		thirdPage = new MyFacesFragment();
		thirdPage.setTitle(getString(R.string.my_watch));
		fragments.add(firstPage);
		fragments.add(secondPage);
		fragments.add(thirdPage);
		// Tab order follows the list order, so index 2 is MyFacesFragment.
		TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
	}

	private void selectCustomTab(){
		String name = getIntent().getStringExtra("CustomWatch");
		// Only jumps when the extra is non-empty; by this point initPages has set both the pager
		// and the third page.
		if(!TextUtils.isEmpty(name) && viewPager!=null && thirdPage!=null){
			viewPager.setCurrentItem(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_manager);
		initToolbar();
		initViewPager();
		initTabStrip();
		initPages();
		selectCustomTab();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Home still falls through to the superclass after finishing.
		return super.onOptionsItemSelected(item);
	}

}

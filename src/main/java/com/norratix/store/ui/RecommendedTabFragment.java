/*
 * Builds a two-tab screen. onCreateView inflates the layout, styles the tab strip, creates the two
 * titled pages, wraps them in a TitledFragmentPagerAdapter and binds the strip to the pager. The
 * page list is shared with refresh, and the pager is shared with setPage and with the second page,
 * which receives it when it is created. Both fields stay null until onCreateView runs, which is
 * why refresh and setPage check them first.
 */
package com.norratix.store.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratix.store.R;
import com.norratix.store.adapter.TitledFragmentPagerAdapter;
import com.norratix.store.widgets.common.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Shows two pages in a pager with a sliding tab strip. Page 0 must stay the AppListFragment,
 * because refresh() casts it.
 */
public class RecommendedTabFragment extends BaseFragment {
	private ViewPager pager;
	private PagerSlidingTabStrip tabStrip;
	private TitledFragmentPagerAdapter pagerAdapter;
	/**
	 * Raw list of page fragments in tab order: index 0 is the app list and index 1 is the face
	 * store page. It is rebuilt on every onCreateView.
	 */
	ArrayList pageList;
	private View rootView;

	private void initTabStrip() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		this.tabStrip.setShouldExpand(true);
		this.tabStrip.setDividerColor(Color.TRANSPARENT);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP and 2 is COMPLEX_UNIT_SP. At density 2.0 and font
		// scale 1, that gives a 2px underline, a 4px indicator and 32px text.
		this.tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(1, 1.0F, dm));
		this.tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(1, 2.0F, dm));
		this.tabStrip.setTextSize((int) TypedValue.applyDimension(2, 16.0F, dm));
		this.tabStrip.setIndicatorColorResource(R.color.title_white);
		this.tabStrip.setTextColorResource(R.color.tab_text_normal_color);
		this.tabStrip.setSelectedTextColorResource(R.color.tab_text_selected_color);
		this.tabStrip.setTabBackground(0);
		this.tabStrip.setBackgroundColor(getResources().getColor(R.color.tab_strip_background));
	}

	private void initPages() {
		this.pageList = new ArrayList();

		AppListFragment appFragment = AppListFragment.newInstance(11);
		appFragment.setTitle(getString(R.string.tab_apps));

		// The second page receives this.pager, so the pager must be looked up before initPages
		// runs.
		FaceStoreFragment walletFragment = FaceStoreFragment.newInstance(12,this.pager);

		walletFragment.setTitle(getString(R.string.tab_faces));
		
		this.pageList.add(appFragment);
		this.pageList.add(walletFragment);
	}

	/**
	 * The section number is stored under "section_number" in the arguments bundle, which the
	 * framework keeps when the fragment is recreated.
	 */
	public static RecommendedTabFragment newInstance(int sectionNumber) {
		RecommendedTabFragment fragment = new RecommendedTabFragment();

		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	protected void loadData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout root's own layout params are not resolved
		// against the container.
		rootView = inflater.inflate(R.layout.fragment_section2, null);
		this.tabStrip = ((PagerSlidingTabStrip) this.rootView.findViewById(R.id.tabstrip));
		this.pager = ((ViewPager) this.rootView.findViewById(R.id.pager));

		initTabStrip();
		// The pages must exist before the adapter is built. The adapter must be set before the
		// strip is bound to the pager.
		initPages();

		this.pagerAdapter = new TitledFragmentPagerAdapter(k(), this.pageList);

		this.pager.setAdapter(this.pagerAdapter);
		this.tabStrip.setViewPager(this.pager);

		return rootView;
	}

	/**
	 * Only the first page is refreshed. Before the view is created, pageList is null and nothing
	 * happens.
	 */
	public void refresh(){
		if(this.pageList != null && this.pageList.size() > 0){
			// pageList is a raw list, so get returns Object and this cast is the only type check
			// on page 0.
			AppListFragment f = (AppListFragment) this.pageList.get(0);
			f.refreshAdapter();
		}
	}

	/**
	 * ViewPager clamps out-of-range positions to the adapter's range, so with two pages a position
	 * of 5 selects page 1.
	 */
	public void setPage(int position) {
		// Ignored if called before the view is created.
		if (pager != null)
			pager.setCurrentItem(position);
	}
}

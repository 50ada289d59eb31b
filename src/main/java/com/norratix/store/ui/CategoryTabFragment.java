/*
 * Shows one tab and one AppGridFragment page per category in a ViewPager under a styled tab strip.
 * loadIfNeeded starts the first load, and loadData2 builds pages either from lists already in
 * AppData's messageStore or from a JSON request. Pages call back through onPair, which sets the
 * category id and page number for the next request. onPageSelected reads the category and the page
 * at the same position.
 */
package com.norratix.store.ui;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.TabPagerAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.Category;
import com.norratix.store.model.MessageStore;
import com.norratix.store.widgets.common.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tabbed pager with one AppGridFragment per category. As PairCallback, a page requests more
 * data through onPair.
 */
public class CategoryTabFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, PairCallback {

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;


	private TextView hintView;
	View loadingView;


	TabPagerAdapter pagerAdapter;

	/**
	 * Hold Category objects and AppGridFragment pages; pages stays null until buildPages runs, and
	 * hasPages tests only that.
	 */
	List categories;
	List pages;


	/**
	 * Set by onPair and read only by getPagesUrl, together with pageNum.
	 */
	int categoryId;
	boolean loading = false;

	private int pageNum = 1;
	private boolean hasLoaded = false;
	NetworkReceiver connectionReceiver;


	private void initTabStrip() {
		// 1dp, 2dp and 16sp become pixels here; at density 2.0 that is 2, 4 and 32, truncated by
		// the int cast.
		final DisplayMetrics dm = getResources()
				.getDisplayMetrics();
		tabStrip.setShouldExpand(true);

		tabStrip.setDividerColor(0);
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));

		tabStrip.setIndicatorColorResource(R.color.highlight);
		tabStrip.setTextColorResource(R.color.black);
		tabStrip.setSelectedTextColorResource(R.color.tab_text_selected);

		tabStrip.setTabBackground(0);
		tabStrip.setBackgroundColor(getResources().getColor(R.color.white));

		tabStrip.setOnPageChangeListener(this);

	}

	/**
	 * Copies the cached categories into the field and into both stores, copies the cached pages
	 * into the global store, and returns the cached store.
	 */
	final MessageStore restoreFromCache() {

		AppData.getInstance();
		MessageStore messageStore = AppData.settings.getCachedStore();
		categories = messageStore.getCategories();
		AppData.getInstance().messageStore.setCategories(categories);

		AppData.getInstance().messageStore.setPages(messageStore.getPages());

		messageStore.setCategories(categories);
		return messageStore;
	}

	/**
	 * Sorts both lists in place before the adapter is built, and binds the strip only once the
	 * pager has the adapter.
	 */
	final void applyAdapter() {
		sortCategories(categories);

		sortPages(pages);

		pagerAdapter = new TabPagerAdapter(k(), categories, 
				pages, i());

		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);

	}


    /**
     * Returns null when json is null or has no "data" object. Each element of data.items goes
     * through AppInfo.fromJson into apps, null results included; non-null apps also join the
     * global taskList unless contains() already finds an equal one. The apps are split into pages
     * against the current categories field.
     */
    MessageStore parseResponse(JSONObject json) {
        if (json != null) {
            MessageStore store = new MessageStore();
            JSONObject data = json.optJSONObject("data");
            if (data != null) {

                JSONArray jsons = data.optJSONArray("items");
                int count = jsons.length();
                List apps = new ArrayList();
                for (int i = 0; i < count; i++) {
                    JSONObject jsonApp = jsons.optJSONObject(i);
                    AppInfo app = AppInfo.fromJson(jsonApp);
                    apps.add(app);


                    if (app != null){
                        if (!AppData.getInstance().taskList.contains(app)){
                            AppData.getInstance().taskList.add(app);
                        }
                    }
                }
                store.setCategories(categories);
                List pages = MessageStore
                        .splitByCategory(categories, apps);
                store.setPages(pages);
                return store;
            }
        }

        return null;
    } 


	private void initViewPager(View rootView) {
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(this);

	}

	/**
	 * One AppGridFragment per inner list, each with this fragment as page loader, so three lists
	 * give three pages. A null or empty input still leaves an empty list, which makes hasPages
	 * true.
	 */
	void buildPages(List infos) {
		pages = new ArrayList();
		if (infos != null && infos.size() > 0) {
			int length = infos.size();
			for (int i = 0; i < length; i++) {

				AppGridFragment fragment = new AppGridFragment(); 
				fragment.setItems((List) infos.get(i));
				fragment.setPageLoader(this);
				pages.add(fragment);
			}
		}
		sortPages(pages);
	} 

	final boolean hasPages() {
		return pages != null;
	} 

	/**
	 * Watches connectivity changes. onDestroy() unregisters the receiver when it is non-null.
	 */
	private void registerNetworkReceiver() {
		connectionReceiver = new NetworkReceiver(this);
		IntentFilter networkReceiverFilter = new IntentFilter();
		networkReceiverFilter
				.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		i().registerReceiver(connectionReceiver, networkReceiverFilter);
	}

	void sortPages(List infos) {
		Collections.sort(infos,
				new AppPageOrderComparator(this));  

	}

	/**
	 * First page whose type id matches, or null when none does or pages is null.
	 */
	private AppGridFragment findPage(int typeId) {
		if (pages != null) {
			for (int i = 0; i < pages.size(); i++) {
				if (((AppGridFragment) pages.get(i)).getTypeId() == typeId) {
					return (AppGridFragment) pages.get(i);
				}
			}
		}
		return null;
	}

	private void sortCategories(List infos) {
		Collections.sort(infos, new ItemComparator(this));
	}

	Category findCategory(int typeId) {
		if (categories != null && categories.size() > 0) { 
			for (int i = 0; i < categories.size(); i++) {
				if (((Category) categories.get(i)).getTypeId() == typeId) {
					return (Category) categories.get(i);
				}
			}
		}
		return null;
	}


	/**
	 * With no pages yet but pages already in the global messageStore, it builds from memory and
	 * sends no request. Otherwise the response goes to RecommendLoadListener; the URL is the
	 * category one until pages exist, then the paged one using the categoryId and pageNum last set
	 * by onPair.
	 */
	public void loadData2() {

		if (!hasPages() && AppData.getInstance().messageStore.getPages() != null) {
			categories = AppData.getInstance().messageStore.getCategories();
			buildPages(AppData.getInstance().messageStore.getPages());
			applyAdapter();
			loadingView.setVisibility(View.GONE);

			loading = true;
		} else {
			String url = !hasPages() ? 
					getCategoryUrl() : getPagesUrl();
			loading = true;  
            ApiRequests.getJson(i(), url,
                    new RecommendLoadListener(this));
		}
	}


	@Override
	protected void loadData() {
	}

	public void hideHint() {
		hintView.setVisibility(View.GONE);
	}

	public void showHint() {
		hintView.setVisibility(View.VISIBLE);
	}

	/**
	 * Guards against a second start while pages are missing and a load is marked active.
	 */
	public void loadIfNeeded() { 
		if (!hasPages() && !loading) {
			loading = true;
			loadingView.setVisibility(View.VISIBLE);
			loadData2();
		}
	}

	public String getCategoryUrl() {
		String url;
		url = AppUrls.getLightHomeDataUrl(i(), 10);
		return url;
	}


	public String getPagesUrl() {
		String url = AppUrls.getAppSimpleListUrl(i(), pageNum, 
				categoryId);
		return url;
	}

	/**
	 * Views are found before initViewPager and initTabStrip use them; the receiver registered here
	 * is released in onDestroy.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup scrollView,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_category_tab, null);

		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tab_strip);

		hintView = (TextView) rootView.findViewById(R.id.hint_view);

		loadingView = rootView.findViewById(R.id.loading_layout);

		initViewPager(rootView);
		initTabStrip();

		registerNetworkReceiver();

		return rootView;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		if (connectionReceiver != null) {
			i().unregisterReceiver(connectionReceiver);
		}
	}


	/** Binds each category's rows again, so that they show the apps' download states. */
	public void refreshPages() {
		for (int i = 0; pages != null && i < pages.size(); i++) {
			((AppGridFragment) pages.get(i)).notifyAdapter();
		}
	}

	/**
	 * Looks up the page whose type id equals the current position plus one, e.g. type id 3 while
	 * position 2 shows.
	 */
	public void refreshNextPage() {
		if (pages != null) {
			int nextPos = viewPager.getCurrentItem() + 1;
			AppGridFragment fragment = findPage(nextPos);
			if (fragment != null) {
				fragment.notifyAdapter();
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPair(int officialTypeId, int flag) {
		categoryId = officialTypeId;
		pageNum = flag;
		loadData2();
	}

	@Override 
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Both lists must hold more than arg0 entries. A null colour uses the default resource;
	 * otherwise Color.parseColor reads a string such as "#FF6600" and throws
	 * IllegalArgumentException on one it cannot parse.
	 */
	@Override
	public void onPageSelected(int arg0) {


		AppGridFragment fragment = (AppGridFragment) pages
				.get(arg0);
		fragment.setNeedLoad(true);
		fragment.setNoMoreData(false);

		Category category = (Category) categories.get(arg0);
		if (category.getColor() == null) {
			tabStrip.setIndicatorColorResource(R.color.indicator_default);
		} else {
			tabStrip.setIndicatorColor(Color.parseColor(category
					.getColor()));
		}
	}

}

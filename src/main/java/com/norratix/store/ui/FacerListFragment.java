/*
 * Shows watch faces grouped into category tabs, each tab a FaceGridFragment that uses this
 * fragment as its GridLoader. onCreateView wires the views and calls loadData, which either
 * rebuilds the tabs from the list cached in AppData or requests JSON that LoadListCallback hands
 * to FaceListFetchTask. onCreateView also registers receivers for face broadcasts and connectivity
 * changes, and onDestroy unregisters them. Loaded faces sit in AppData's failedTasks list, which
 * findFace searches for the receivers and callbacks. Pages and categories are both sorted by
 * category order, so tab position i is expected to match categories.get(i).
 */
package com.norratix.store.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.FaceCategoryPagerAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.model.FaceCategory;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.model.FaceListResponse;
import com.norratix.store.utils.AppLauncher;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.widgets.common.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacerListFragment extends BaseFragment implements ViewPager.OnPageChangeListener,GridLoader{
	/**
	 * Static so newInstance can set it before the instance exists; onCreateView checks its current
	 * item before showing the first-connection dialog.
	 */
	private static ViewPager sharedPager;
	/**
	 * Static and reloaded from stored settings in onCreateView, so every instance sees the last
	 * filter stored or applied.
	 */
	public static String filterType="all";  //facer Type
	private String order= "all";
	private String resolution ="";
	private PagerSlidingTabStrip tabStrip;
	public ViewPager viewPager;
	FaceCategoryPagerAdapter pagerAdapter;
	/**
	 * Static list of FaceGridFragment pages; it is null until createPages runs, which hasTabPages
	 * and the lookups test for.
	 */
	public static List tabPages;
	public static boolean needsRefresh = true;
	/**
	 * FaceCategory list taken from a reply or from the AppData cache; findCategory and
	 * onPageSelected index into it.
	 */
	List categories;
	int categoryId;

	
	/**
	 * Sent as pageIndex in both list URLs; load sets it and applyFilter resets it to 1.
	 */
	private int pageIndex = 1;
	FaceActionReceiver downloadReceiver = null;
	/**
	 * Set before a request goes out and cleared by LoadListCallback.onEmpty; onNetworkAvailable
	 * starts no load while it is set.
	 */
	boolean loading =false;
	/**
	 * Starts true, so the first network load uses the full category URL; applyFilter sets it true
	 * again.
	 */
	boolean refreshing = true;
	private View errorView;
	View loadingView;
	AlertDialog dialog;
	ConnectivityReceiver connectivityReceiver;
	private boolean firstConn = true;
	/**
	 * Like refreshing, this makes loadData use the full category URL; load clears it.
	 */
	public  boolean forceNetwork = false;
	
	long lastTime = 0L;

	final boolean hasTabPages(){
		return tabPages != null;
	}
	
	/**
	 * Writes isFirstConn=false with a synchronous commit before the dialog appears, so later views
	 * skip the dialog.
	 */
	@SuppressLint("CommitPrefEdits")
	private void markFirstConnShown(){
		SharedPreferences pref = i().getSharedPreferences("WatchOperation", Context.MODE_APPEND);
		SharedPreferences.Editor edit =pref.edit();
		edit.putBoolean("isFirstConn", false);
		edit.commit();
		
	}
	
	/**
	 * Defaults to true when the key was never written, so the dialog shows on first use.
	 */
	private Boolean isFirstConn(){
		SharedPreferences pref = i().getSharedPreferences("WatchOperation", Context.MODE_APPEND);
		return pref.getBoolean("isFirstConn", true);
	}
	
	
	/**
	 * Both lists are sorted before the adapter is built, so tab i pairs categories.get(i) with
	 * tabPages.get(i). categories must already be set, because PageOrderComparator looks up each
	 * page's category in it.
	 */
	final void bindPager(){
		Collections.sort(categories, new ItemOrderComparator(this));
		Collections.sort(tabPages, new PageOrderComparator(this));
		// Initialize PagerSlidingTabStrip
		pagerAdapter = new FaceCategoryPagerAdapter(k(), categories,tabPages , i());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);	
		
	}
	
	
	/**
	 * Sizes are converted from dp and sp to pixels using the display metrics; for example, the 2dp
	 * indicator becomes 4 pixels at density 2.0. The fragment also becomes the strip's page
	 * listener.
	 */
	@SuppressLint("ResourceAsColor")
    private void styleTabStrip() {
		// Styling the tab strip
		DisplayMetrics dm = getResources().getDisplayMetrics();
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		tabStrip.setIndicatorColorResource(R.color.green_text);
		tabStrip.setTextColorResource(R.color.gray);
		tabStrip.setSelectedTextColorResource(R.color.green_text);
		
		tabStrip.setTabBackground(Color.TRANSPARENT);
		tabStrip.setBackgroundColor(getResources().getColor(
				R.color.actionbar_background));
		tabStrip.setOnPageChangeListener(this);

	}
	
	 /**
	  * Redraws every tab from its current items; does nothing before createPages has run.
	  */
	 final void refreshAllPages(){
		 if (tabPages != null) {
			 for (int i = 0; i < tabPages.size(); i++){
               ((FaceGridFragment)(tabPages.get(i))).refreshAdapter();
			 }
		 }
	 }

	
	/**
	 * Parses the whole reply and stores its categories and face groups in AppData's recordList, so
	 * a later loadData can rebuild the tabs without a request. Returns null for a null root.
	 */
	FaceListResponse parseCategories(JSONObject root) {
			FaceListResponse faceListResponse = null;
			if (root != null) {
					faceListResponse = FaceListResponse.parseFaceList(root);
					// refresh item categoray list
					categories = faceListResponse.getCategories();
					AppData.getInstance().recordList.setCategories(categories);
					AppData.getInstance().recordList
							.setFaceGroups(faceListResponse
									.getFaceGroups());
					faceListResponse.setCategories(categories);
			}
			return faceListResponse;
	}
	
	private void registerConnectivityReceiver(){
		connectivityReceiver = new ConnectivityReceiver(this);
		IntentFilter filterConn = new IntentFilter();
		filterConn.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		i().registerReceiver(connectivityReceiver, filterConn);
	}
	
	/**
	 * The section number goes into the arguments, which survive re-creation. The pager goes into
	 * the static sharedPager, so the last call wins for every instance.
	 */
	public static FacerListFragment newInstance(int sectionNumber,
			ViewPager pager) {

		sharedPager = pager;
		FacerListFragment fragment = new FacerListFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}
	

	
	public static String getFilterType(){
		return filterType;
	}
	
	/**
	 * Android re-creates fragments through a public no-argument constructor, so this one must
	 * stay.
	 */
	public FacerListFragment() {
	}
	
	private void bindViews(View view){
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * Builds the remove-favourite confirmation from a custom layout. Listeners are attached after
	 * show() to views of the already inflated content: cancel only dismisses, and the remove
	 * button calls removeCollect for theFace. Backing out goes to RemoveCollectCancelListener.
	 */
	void showRemoveDialog(final FaceInfo theFace){
		View remove_content = LayoutInflater.from(i()).inflate(R.layout.remove_collect_dialog, null);
		TextView collect_title = (TextView) remove_content.findViewById(R.id.collect_title);
		collect_title.setText(getString(R.string.favorites_panel_Comfirm));
		TextView remove_cancel = (TextView) remove_content.findViewById(R.id.remove_cancel);
		remove_cancel.setText(getString(R.string.global_CancelButton));
		AlertDialog evokeDialog = new AlertDialog.Builder(i())
		.setView(remove_content)
		.setOnCancelListener(new RemoveCollectCancelListener(this)).create();
		evokeDialog.show();		
		final AlertDialog removeDialog = evokeDialog;
		TextView cancel = (TextView) remove_content.findViewById(R.id.remove_cancel_text);
		cancel.setOnClickListener(new CloseDialogListener(this,removeDialog));
		TextView remove = (TextView) remove_content.findViewById(R.id.remove_btn);
		remove.setOnClickListener(new RemoveCollectClickListener(this,theFace,removeDialog));			
	}

	/**
	 * Makes one FaceGridFragment per face group, each with this fragment as its loader, and
	 * replaces the static tabPages. The sort looks up each page's category in categories, so
	 * categories must be assigned first, as loadData does.
	 */
	void createPages(List list){
		tabPages=new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			FaceGridFragment dummyFragment = new FaceGridFragment();
			dummyFragment.setItems((List) list.get(i));
			dummyFragment.setLoader(this);
			tabPages.add(dummyFragment);
	}
		Collections.sort(tabPages,new PageOrderComparator(this));
	}

	void sortPages(List list){
		Collections.sort(list, new PageOrderComparator(this));
	}
	
	/**
	 * Marks the dialog as shown before displaying it, so it appears only once even if the user
	 * leaves early. Button one shows layout two, button two shows layout three, and button three
	 * goes to FirstConnDialogDismissListener.
	 */
	private void showFirstConnDialog(){
		markFirstConnShown();
		View content = LayoutInflater.from(i()).inflate(R.layout.first_conn_layout, null);
		dialog = new AlertDialog.Builder(i())
		.setView(content).create();
		dialog.show();
		
		RelativeLayout layout_one = (RelativeLayout) content.findViewById(R.id.first_conn_layout_one);
		RelativeLayout layout_two = (RelativeLayout) content.findViewById(R.id.first_conn_layout_two);
		RelativeLayout layout_three = (RelativeLayout) content.findViewById(R.id.first_conn_layout_three);
		
		TextView remove_cancel_one = (TextView) content.findViewById(R.id.first_conn_btn_one);
		TextView remove_cancel_two = (TextView) content.findViewById(R.id.first_conn_btn_two);
		TextView remove_cancel_three = (TextView) content.findViewById(R.id.first_conn_btn_three);
		
		remove_cancel_one.setOnClickListener(new LayoutSwitchTwoListener(this,layout_one,layout_two,layout_three));
		remove_cancel_two.setOnClickListener(new LayoutSwitchThreeListener(this,layout_one,layout_two,layout_three));
		remove_cancel_three.setOnClickListener(new FirstConnDialogDismissListener(this));
		
		
	}
	/**
	 * Full category request. With pageIndex 1, categoryId 0 and the default filter, it asks for
	 * page 1 of 10 items with type=all, order=all and category=0.
	 */
	private String buildListUrl(){
		String url = "http://api.store.example/v2/facer/getcategory?pageIndex=" + pageIndex + "&pageSize="
					+ 10 + "&resolution=" + resolution 
					+ "&sdkversion=" + AppLauncher.getSdkVersion(i()) + "&uuid="
					+ StoreUtils.getUuid(i()) + "&refer=FacerList"
					+ "&type=" + filterType + "&order=" + order
					+ "&category=" + categoryId;
			return url;
	}

	/**
	 * Same parameters as buildListUrl, sent to the SimpleFacerList endpoint with the package name
	 * added; loadData picks it only when pages exist and neither refreshing nor forceNetwork is
	 * set.
	 */
	private String buildSimpleListUrl(){
		String url = "http://api.store.example/v2/facer/SimpleFacerList?pageIndex=" + pageIndex + "&pageSize="
					+ 10 + "&resolution=" + resolution 
					+ "&sdkversion=" + AppLauncher.getSdkVersion(i()) + "&uuid="
					+ StoreUtils.getUuid(i()) + "&refer=FacerList"
					+ "&type=" + filterType + "&order=" + order
					+ "&category=" + categoryId + "&packagename=com.norratix.store";
			return url;
	}
	
	private String getRemarkUrl(){
		return "http://api.store.example/post/RemarkDownloadFacerLog";
	}
	
	/**
	 * Reads only data.items and groups the faces under the categories already held. Returns null
	 * when the root, the data object or its items array is absent.
	 */
	FaceListResponse parseItems(JSONObject root){
		FaceListResponse faceListResponse = null;
		if (root != null) {
			faceListResponse = new FaceListResponse();
			
			final JSONObject jsonDate = root.optJSONObject("data");
			if(jsonDate != null && jsonDate.optJSONArray("items") != null){
			
				final JSONArray jsonItemList = jsonDate.optJSONArray("items");
				int len = jsonItemList.length();
				List<FaceInfo> items = new ArrayList<FaceInfo>();
				for (int i = 0; i < len; i++) {
					FaceInfo item = FaceInfo.parseFaceInfo(jsonItemList.optJSONObject(i));
					items.add(item); 				
					// Each parsed face enters AppData's shared list once, as judged by contains;
					// findFace searches that list.
					if (item != null && !AppData.getInstance().failedTasks.contains(item)) {
						AppData.getInstance().failedTasks.add(item);
					}
				}
				List<FaceInfo> allFaces = items;
				faceListResponse.setCategories(categories);
				List faceGroups =  FaceListResponse.groupFacesByCategory(categories,allFaces);				
				faceListResponse.setFaceGroups(faceGroups);
				return faceListResponse;
			}
			
		}	
		return null;
	}

	/**
	 * Linear search of tabPages by category id; returns null before any pages exist or when none
	 * matches, so callers check for null.
	 */
	FaceGridFragment findPage(int id){
		if (tabPages != null) {
			for (int i = 0; i < tabPages.size(); i++) {
				if (((FaceGridFragment) tabPages.get(i)).getCategoryId() == id) {
					return (FaceGridFragment) tabPages.get(i);
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Returns the first category with the id, or null when none matches or the list is empty or
	 * null.
	 */
	FaceCategory findCategory(int id){
		if (categories != null && categories.size() > 0) {
			for (int i = 0; i < categories.size(); i++) {
				if (((FaceCategory) categories.get(i)).getId() == id) {
					return (FaceCategory) categories.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Posts a collect request tagged "collect_watch", with an empty userId when none is stored;
	 * CollectCallback handles the reply.
	 */
	void collectFace(int faceId){
		String userId = PrefUtils.getString(i(), "userid", "");
		HashMap map = new HashMap<>();
		map.put("userId", userId);
		map.put("facerId", String.valueOf(faceId));
		map.put("categoryId", String.valueOf(0));
		map.put("uniqueId", StoreUtils.getUuid(i()));
		ApiRequests.postRequest(getRemarkUrl(), map, "collect_watch", new CollectCallback(this, faceId));
	}

	// Looks the face up among the loaded items; a placeholder is returned if the list is not empty but lacks it
	FaceInfo findFace(int faceId){
		// An empty or null list gives null rather than a placeholder; FaceActionReceiver takes
		// that null as its cue to search the local store. For example, id 7 in a list holding ids
		// 3 and 5 gives a new FaceInfo(7).
		ArrayList loadedFaces = AppData.getInstance().failedTasks;
		if (loadedFaces != null && loadedFaces.size() != 0) {
			int size = loadedFaces.size();
			for (int i = 0; i < size; i++) {
				FaceInfo face = (FaceInfo) loadedFaces.get(i);
				if (face.id == faceId) {
					return face;
				}
			}
			return new FaceInfo(faceId);
		}
		return null;
	}

	/**
	 * Queries the local watch store on every call and returns the match or null, with no
	 * placeholder.
	 */
	FaceInfo findLocalFace(int faceId){
		List localFaces = WatchDatabase.queryLocalWatches(i());
		if (localFaces != null && localFaces.size() != 0) {
			int size = localFaces.size();
			for (int i = 0; i < size; i++) {
				FaceInfo face = (FaceInfo) localFaces.get(i);
				if (face.id == faceId) {
					return face;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * With no pages yet and face groups cached in AppData, the tabs are rebuilt at once with no
	 * request; otherwise a request goes out and LoadListCallback receives the reply.
	 */
	public void loadData(){
		if (!hasTabPages() && AppData.getInstance().recordList.getFaceGroups() != null) {
			// reuse the cached list
			categories = AppData.getInstance().recordList.getCategories();
			createPages(AppData.getInstance().recordList.getFaceGroups());
			bindPager();
			loadingView.setVisibility(View.GONE);
			loading = true;
			needsRefresh = false;
		} else {
			Log.e("", "loadData------");
			// The lighter SimpleFacerList URL serves only paging over an existing tab set. A first
			// load, a refresh or a forced load asks for the full category list.
			String url = hasTabPages() && !refreshing && !forceNetwork ? buildSimpleListUrl() : buildListUrl();
			loading = true;
			ApiRequests.getJson(i(), url, new LoadListCallback(this));
		}
	}

	@Override
	protected void lazyLoad() {
	}

	/**
	 * Starts a load only when no tabs exist and none is running, and hides the error view either
	 * way.
	 */
	public void onNetworkAvailable(){
		if (!hasTabPages() && !loading) {
			loading = true;
			loadingView.setVisibility(View.VISIBLE);
			loadData();
		}
		errorView.setVisibility(View.GONE);
	}

	public void showErrorView(){
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	/**
	 * The views must be bound before loadData, because its cache path uses viewPager, tabStrip and
	 * loadingView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_facer_list, null);
		// The stored filter must be in the static field before loadData builds the first URL.
		filterType = StoreUtils.getString(i(), "filter_type", "all");
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tab_strip);
		loadingView = view.findViewById(R.id.loadingView);
		errorView = view.findViewById(R.id.error_view);
		bindViews(view);
		styleTabStrip();
		loadData();
		firstConn = isFirstConn();
		if (firstConn && sharedPager != null && sharedPager.getCurrentItem() == 3) {
			showFirstConnDialog();
		}
		downloadReceiver = new FaceActionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.action.face.download");
		filter.addAction("com.action.face.delete");
		filter.addAction("com.action.face.download.zip");
		filter.addAction("com.action.face.download.zip.notify");
		filter.addAction("com.action.face.store.unflag");
		filter.addAction("com.action.clear.finish");
		filter.addAction("com.action.collect.delete");
		filter.addAction("com.action.add.collect");
		// Registered on the host context, so onDestroy must unregister it along with the
		// connectivity receiver.
		i().registerReceiver(downloadReceiver, filter);
		registerConnectivityReceiver();
		return view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * GridLoader entry used when a tab asks for items: the category, page and order it passes go
	 * into the next URL. Clearing forceNetwork lets paging use the simple URL unless refreshing is
	 * set.
	 */
	@Override
	public void load(int categoryId, int pageIndex, String type, String order) {
		this.categoryId = categoryId;
		this.pageIndex = pageIndex;
		this.order = order;
		forceNetwork = false;
		loadData();
	}

	/**
	 * Posts the face's id and the user id tagged "collect_delete"; RemoveCollectCallback updates
	 * the face on reply.
	 */
	public void removeCollect(String userId, FaceInfo face){
		HashMap map = new HashMap<>();
		map.put("userId", userId);
		map.put("facerId", String.valueOf(face.getFacerId()));
		ApiRequests.postRequest("http://api.store.example/post/RemoveDownloadFacerLog", map, "collect_delete",
				new RemoveCollectCallback(this, face));
	}

	/**
	 * Because && binds before ||, this reads as (type null and order unchanged) or (order null and
	 * type unchanged); for example, applyFilter(null, "all") with order already "all" only clears
	 * needsRefresh. Otherwise every tab is emptied and reset to page 1. Loading then restarts from
	 * page 1 of category 0 with refreshing set, so loadData takes the full URL.
	 */
	public void applyFilter(String type, String order){
		if (type == null && TextUtils.equals(order, this.order) || order == null && TextUtils.equals(type, filterType)) {
			needsRefresh = false;
		} else {
			if (type != null) {
				filterType = type;
			}
			if (order != null) {
				this.order = order;
			}
			for (int i = 0; i < tabPages.size(); i++) {
				((FaceGridFragment) tabPages.get(i)).getItems().clear();
				((FaceGridFragment) tabPages.get(i)).setPage(1);
				((FaceGridFragment) tabPages.get(i)).setHasMore(true);
				((FaceGridFragment) tabPages.get(i)).setLoading(false);
			}
			pagerAdapter.notifyDataSetChanged();
			refreshing = true;
			pageIndex = 1;
			categoryId = 0;
			loadData();
		}
	}

	/**
	 * Relies on tabPages and categories sharing positions after bindPager's sorts. A category
	 * without a colour gets the default indicator; otherwise its colour string goes through
	 * Color.parseColor.
	 */
	@Override
	public void onPageSelected(int position) {
		FaceGridFragment page = (FaceGridFragment) tabPages.get(position);
		page.setUserVisibleHint(true);
		page.setHasMore(true);
		if (((FaceCategory) categories.get(position)).getColor() == null) {
			tabStrip.setIndicatorColorResource(R.color.facer_tab_indicator);
		} else {
			tabStrip.setIndicatorColor(Color.parseColor(((FaceCategory) categories.get(position)).getColor()));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
	}

	/**
	 * Removes both receivers registered in onCreateView; each is null-checked in case the view was
	 * never created.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (downloadReceiver != null) {
			i().unregisterReceiver(downloadReceiver);
		}
		if (connectivityReceiver != null) {
			i().unregisterReceiver(connectivityReceiver);
		}
	}
}

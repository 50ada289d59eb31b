/*
 * Shows a logged-in user's favorite watch faces as tabbed pages, one FacerPageHolder per favorite
 * category. onCreateView requests the home data; its HomeDataTask builds the holders and pager
 * adapter. Pages later ask for more through requestPage, and the ListDataTask adds the new items
 * to the matching holder. A FacerActionReceiver, registered at creation and removed in onDestroy,
 * routes download, delete and clear broadcasts back through findFacerById, findItemByCategory and
 * refreshAll. Parsed items are also recorded in two lists on the AppData singleton, and
 * findFacerById searches one of them.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.norratix.store.adapter.FacerGroupPagerAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.model.FacerGroup;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.widgets.common.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteFacerFragment extends BaseFragment implements FacerListener {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Set in onAttach and used as the context for inflation and requests, so onCreateView relies
     * on the fragment already being attached.
     */
    private Activity activity;
    /**
     * Parsed from the stored "userid" preference on the logged-in path; stays 0 otherwise.
     */
    private int userId = 0;
    /**
     * Page number sent to both endpoints. It starts at 1 and is overwritten by each requestPage
     * call.
     */
    private int pageIndex = 1;
    
    private FacerActionReceiver receiver;

    /**
     * Package-private so the callbacks and tasks in this package can read and change it.
     */
    View emptyView;
    /**
     * Holders in the order the server lists the groups, one per category. It stays null until
     * HomeDataTask first builds it, which is why findItemByCategory and refreshAll check for null.
     */
    List facerList;
    /**
     * Category of the latest requestPage call. buildListUrl uses it, and so does ListDataTask when
     * a page comes back empty.
     */
    int categoryId;

    /**
     * Created once by HomeDataTask; later home responses reuse it instead of replacing it.
     */
    FacerGroupPagerAdapter adapter;

    @Override
    protected void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(activity).inflate(R.layout.fragment_topic, null);
        boolean isLoggedIn = PrefUtils.isLoggedIn(activity);
        // When not logged in, the bare layout is returned with no views bound, no request sent and
        // no receiver registered.
        if (isLoggedIn) {
            String id = PrefUtils.getString(i(), "userid", "");
            // Integer.valueOf throws NumberFormatException when the stored id is empty or not
            // numeric.
            userId = Integer.valueOf(id);
            // Views are bound and the tab strip is styled before the home request goes out, so
            // they exist when the response is shown.
            bindViews(v);
            setupTabStrip();
            loadHomeData();
            registerReceiver2();
        }
        return v;
    }

    private void setupTabStrip() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        // Sizes are converted from dp or sp to pixels with the display density, e.g. 2 dp at a
        // density of 3.0 gives a 6 px indicator.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics));
        tabStrip.setIndicatorColorResource(R.color.raw_ffff4b4b);
        tabStrip.setTextColorResource(R.color.tab_un_selected_text);
        tabStrip.setSelectedTextColorResource(R.color.raw_ffff4b4b);
        tabStrip.setTabBackground(0);
        tabStrip.setBackgroundColor(getResources().getColor(R.color.raw_fffefeff));
    }

    @Override
    public void requestPage(int categoryId, int page, String text, String extraText) {
        this.categoryId = categoryId;
        pageIndex = page;
        loadListData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private void bindViews(View v) {
        tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.tab_strip_5);
        viewPager = (ViewPager) v.findViewById(R.id.vp_5);
        emptyView = v.findViewById(R.id.list_face_empty);
    }
    
    private void loadHomeData() {
        String url = buildHomeUrl();
        ApiRequests.getJson(activity, url, new FacerHomeCallback(this));
    }
    
    /**
     * The receiver hears only the seven actions added here. It is created only on the logged-in
     * path, which is why onDestroy checks it for null.
     */
    private void registerReceiver2() {
        receiver = new FacerActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.delete");
        filter.addAction("com.action.collect.face.download.zip");
        filter.addAction("com.action.face.download.zip.notify");
        filter.addAction("com.action.clear.finish");
        filter.addAction("com.action.collect.delete.main");
        filter.addAction("com.action.delete_detail");
        filter.addAction("com.action.broadcast_update");
        i().registerReceiver(receiver, filter);
    }
    
    private void loadListData() {
        String url = buildListUrl();
        ApiRequests.getJson(activity, url, new FacerListCallback(this));
    }
    
    private String buildHomeUrl() {
    	String str = "http://api.watchstore.example/v2/facer/GetMyFavoriteFacerHomeData";
        // Both endpoints ask for six items per page. The home URL sends "userid" while the list
        // URL sends "userId".
        str += "?pageIndex=" + pageIndex + "&pageSize=6";
        str += "&userid=" + userId;
        return str;
    }
    
    private String buildListUrl() {
    	String str = "http://api.watchstore.example/v2/facer/GetMyFavoriteFacerList";
        str += "?userId=" + userId;
        str += "&categoryId=" + categoryId;
        str += "&pageIndex=" + pageIndex + "&pageSize=6";
        return str;
    }

    /**
     * Null JSON gives null, which HomeDataTask treats as nothing to build. Otherwise
     * FacerGroup.parseFacerGroup produces the group list.
     */
    List parseFacers(JSONObject json) {
        if (json != null) {
            return FacerGroup.parseFacerGroup(json);
        }
        return null;
    }

    // Parses the favorite items and also registers them in the shared app lists
    List parseFacerItems(JSONObject json) {
        // Reads data.items from the response. A missing "data" or "items" yields null, and an
        // empty array yields an empty list. Every parsed item is marked local.
        if (json != null) {
            List list = null;
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONArray items = data.optJSONArray("items");
                if (items != null) {
                    int len = items.length();
                    FaceInfo info;
                    list = new ArrayList();
                    for (int i = 0; i < len; i++) {
                        info = FaceInfo.parseFaceInfo(items.optJSONObject(i));
                        info.setLocal(true);
                        list.add(info);
                        
                        // Entries are added only when not already contained, so reloading a page
                        // does not duplicate them in the shared lists.
                        if(info != null && !AppData.getInstance().failedTasks.contains(info)) {
                        	AppData.getInstance().failedTasks.add(info);
                        }
                        
                        if(!AppData.getInstance().installPaths.contains(info)) {
            				AppData.getInstance().installPaths.add(info);
            			}
                    }
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Replaces facerList with one holder per group, in order. Each group is prepared first, and
     * this fragment becomes each holder's listener, so a holder's page requests come back through
     * requestPage.
     */
    void buildItems(List items) {
        facerList = new ArrayList();
        FacerPageHolder holder;
        for (int i = 0; i < items.size(); i++) {
            holder = new FacerPageHolder();
            FacerGroup group = (FacerGroup) items.get(i);
            group.prepare();
            holder.setGroup((FacerGroup) items.get(i));
            holder.setListener(this);
            facerList.add(holder);
        }
    }

    /**
     * Must run after buildItems, because the adapter takes both the group list and facerList. The
     * tab strip is bound after setAdapter so it can read the pager's pages.
     */
    void setupAdapter(List list) {
        adapter = new FacerGroupPagerAdapter(k(),
                list, facerList, i());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Linear search for the first holder whose group has the given category. Returns null when
     * none matches or no holders exist yet. Every holder must already have data, since getData()
     * is dereferenced directly.
     */
    FacerPageHolder findItemByCategory(int category) {
        FacerPageHolder result = null;
        if (facerList != null) {
            for (int i = 0; i < facerList.size(); i++) {
                if (((FacerPageHolder) facerList.get(i)).getData().getGroup().getCategoryId() == category) {
                    result = (FacerPageHolder) facerList.get(i);
                    break;
                }
            }
        }
        return result;
    }
    
    // Returns null when nothing is cached, a new entry when the id is not found
    FaceInfo findFacerById(int facer) {
    	FaceInfo result = null;
    	List<FaceInfo> faceList = AppData.getInstance().failedTasks;
    	if(faceList != null && faceList.size() != 0) {
    		int size = faceList.size();
    		for(int i = 0; i < size; i++) {
    			FaceInfo fi = faceList.get(i);
    			// Entries are matched by comparing their rank field with the given id.
    			if(fi.rank == facer) {
    				result = fi;
    				break;
    			}
    		}
    		if(result == null) {
    			// The new FaceInfo is not added to the shared list, so each miss creates a fresh
    			// object.
    			result = new FaceInfo(facer);
    		}
    	}
    	return result;
    }

    /**
     * Inflates the confirm layout, shows the dialog, then wires its buttons: cancel only
     * dismisses, and ok removes the face through RemoveFacerClickListener. The buttons are found
     * in the inflated view, so wiring them after show works.
     */
    void showRemoveDialog(final FaceInfo faceInfo) {
		View view = LayoutInflater.from(i()).inflate(
				R.layout.layout_community_cancel, null);
		TextView titleText = (TextView) view.findViewById(R.id.title);
		titleText.setText(getString(R.string.collect_cancel_title));
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText(getString(R.string.collect_cancel_content));
		final AlertDialog alertDialog = new AlertDialog.Builder(i())
				.setView(view).setOnCancelListener(new FavoriteCancelListener(this)).create();
		alertDialog.show();

		TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new DismissDialogListener(this, alertDialog));

		TextView btnOk = (TextView) view.findViewById(R.id.btn_ok);

		btnOk.setOnClickListener(new RemoveFacerClickListener(this, faceInfo, alertDialog));
	}
    
    /**
     * Posts the user id and face id to the remove endpoint under the tag "collect_delete".
     * RemoveFacerCallback updates the page once the server answers.
     */
    public void removeFavorite(String userId, FaceInfo info) {
		String url = "http://api.watchstore.example/post/RemoveDownloadFacerLog";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("facerId", String.valueOf(info.getFaceId()));

		ApiRequests.postRequest(url, params, "collect_delete",
				new RemoveFacerCallback(this, info));
	}
    
    /**
     * Refreshes every holder; the receiver calls this on the clear-finished broadcast.
     */
    void refreshAll() {
    	if(facerList != null) {
    		for(int i = 0; i < facerList.size(); i++) {
    			FacerPageHolder holder = (FacerPageHolder) facerList.get(i);
    			holder.refresh();
    		}
    	}
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// The receiver is null when the user was not logged in at creation, and then nothing is
    	// unregistered.
    	if(receiver != null) {
    		i().unregisterReceiver(receiver);
    	}
    }
}

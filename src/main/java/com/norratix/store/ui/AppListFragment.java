/*
 * Loads a page of recommended apps as JSON and shows it in a list. onCreateView builds the request
 * URL and calls loadNextPage, which passes the response to AppListLoadCallback. That callback
 * starts AppListLoadTask: its background step calls parseItems, and its UI step updates loading,
 * page, noMoreData and the adapter. The fields are package-visible because those two classes read
 * and write them directly.
 */
package com.norratix.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.RecommendedAppListAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.AppInfo;
import com.norratix.store.utils.StoreUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListFragment extends BaseFragment {
    /**
     * Set to true when a request is sent; it is cleared by AppListLoadCallback.onEmpty or by
     * AppListLoadTask.showResult.
     */
    boolean loading;

    ListView listView;

    /**
     * Collects every parsed app across pages; parseItems returns this same list, and each new
     * adapter wraps it.
     */
    ArrayList items = new ArrayList<>();
    View loadingView;
    RecommendedAppListAdapter adapter;

    private View rootView;

    private String requestUrl = "";

    int page = 1;
    boolean noMoreData;

    private void loadNextPage() {
        loading = true;
        ApiRequests.getJson(i(), requestUrl, new AppListLoadCallback(this));
    }

    /**
     * Runs on the AsyncTask worker thread. Returns null when the response is missing, its code is
     * not 0, or data.items is absent or empty. Otherwise it appends each item to items and returns
     * items itself, also inserting each app into the shared task list unless taskList.exists
     * already finds it.
     */
    ArrayList parseItems(JSONObject result) {
        if (result == null || result.optInt("code", -1) != 0) {
            return null;
        }
        JSONObject data = result.optJSONObject("data");
        if (data == null) {
            return null;
        }
        JSONArray appsArray = data.optJSONArray("items");
        if (appsArray == null || appsArray.length() == 0) {
            return null;
        }
        for (int i = 0; i < appsArray.length(); i++) {
            JSONObject appJson = appsArray.optJSONObject(i);
            AppInfo appData = AppInfo.fromJson(appJson);
            if (!AppData.getInstance().taskList.exists(appData)) {
                AppData.getInstance().taskList.insert(appData);
            }
            StoreUtils.syncAppStates(i());
            items.add(appData);
        }
        return items;
    }

    public static AppListFragment newInstance(int sectionNumber) {
        AppListFragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public AppListFragment() {
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_list, null);
        listView = (ListView) rootView.findViewById(R.id.list);

        loadingView = rootView.findViewById(R.id.loading_view);

        // The URL is built from page before the first request, so here it asks for page 1.
        requestUrl = AppUrls.getRecommendAppsUrl(i(), page);

        loadNextPage();
        return rootView;
    }

    /**
     * Does nothing until the first non-empty page has created the adapter.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows recommended faces fetched page by page. onCreateView registers a receiver, builds the URL
 * for the current page and requests it. The reply goes through FaceStoreLoadListener to
 * FaceListLoadTask, which runs parseFaces off the main thread and then rebuilds the list adapter.
 * Parsed faces go into both this fragment's faces list and the shared failedTasks list, and are
 * marked local when their id appears in knownPackages.
 */
package com.norratix.store.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.FaceStoreListAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.FaceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaceStoreFragment extends BaseFragment {

    private View rootView;
    View loadingView;
    ListView listView;
    FaceStoreListAdapter adapter;
    /**
     * Grows across pages and is not cleared here; parseFaces skips faces already present, as
     * judged by FaceInfo.equals.
     */
    ArrayList faces = new ArrayList();

    boolean loading;
    boolean noMore;

    private String requestUrl = "";
    /**
     * Starts at 1; FaceListLoadTask increments it after each non-null result.
     */
    int page = 1;

    private FaceStoreActionReceiver faceReceiver = null;
    /**
     * Static, so every instance shares the pager from the most recent newInstance call.
     */
    private static ViewPager viewPager;

    private void requestFaces() {
        loading = true;
        ApiRequests.getJson(getActivity(), requestUrl, new FaceStoreLoadListener(this));
    }

    public static FaceStoreFragment newInstance(int number, ViewPager pager) {
        FaceStoreFragment fragment = new FaceStoreFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", number);
        viewPager = pager;
        fragment.setArguments(args);
        return fragment;
    }

    ArrayList parseFaces(JSONObject json) {
        ArrayList faceList = null;

        if (json == null) return faceList;

        // A missing code defaults to -1, so only an explicit 0 is parsed. Any other case,
        // including an empty items array, returns null, which FaceListLoadTask treats as no more
        // pages.
        int code = json.optInt("code", -1);
        if (code == 0) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONArray array = data.optJSONArray("items");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        FaceInfo faceInfo = FaceInfo.parseFaceInfo(object);
                        // Each face joins the shared failedTasks list once, before the duplicate
                        // check below, so findFace can find it later.
                        if (!AppData.getInstance().failedTasks.contains(faceInfo))
                            AppData.getInstance().failedTasks.add(faceInfo);
                        // Marks the face local when any knownPackages entry equals its id as a
                        // string; id 42 matches the entry 42.
                        if (AppData.getInstance().knownPackages != null && AppData.getInstance().knownPackages.size() > 0) {
                            int size = AppData.getInstance().knownPackages.size();
                            for (int j = 0; j < size; j++) {
                                if (AppData.getInstance().knownPackages.get(j).equals(String.valueOf(faceInfo.getFaceId())))
                                    faceInfo.setLocal(true);
                            }
                        }
                        // A face already in faces is skipped, and the loop goes on to the next
                        // item.
                        if (faces.contains(faceInfo))
                            continue;
                        faces.add(faceInfo);
                    }
                    // Returns the fragment's own list, so callers see every page gathered so far.
                    faceList = faces;
                }
            }
        }
        return faceList;
    }

    private void registerReceivers() {
        faceReceiver = new FaceStoreActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.download");
        filter.addAction("com.action.face.delete");
        filter.addAction("com.action.face.download.zip");
        filter.addAction("com.action.face.download.zip.notify");
        filter.addAction("com.action.face.store.unflag");
        filter.addAction("com.action.clear.finish");
        getActivity().registerReceiver(faceReceiver, filter);
    }

    @Override
    protected void loadData() {
        // do nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_store2, null);
        loadingView = rootView.findViewById(R.id.progress_bar_store_loading);
        listView = (ListView) rootView.findViewById(R.id.listView_face_store);
        // Registered on the activity, and removed in onDestroyView.
        registerReceivers();
        requestUrl = AppUrls.getRecommendFacersUrl(getActivity(), page);
        requestFaces();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (faceReceiver != null) {
            getActivity().unregisterReceiver(faceReceiver);
        }
    }

    /**
     * Returns null for a null or empty shared list, and a new FaceInfo for an id that is not
     * present.
     */
    FaceInfo findFace(int id) {
        ArrayList list = AppData.getInstance().failedTasks;
        if (list == null || list.size() == 0) return null;
        int count = list.size();
        for (int i = 0; i < count; i++) {
            FaceInfo faceInfo = (FaceInfo) list.get(i);
            if (faceInfo.faceId == id) {
                return faceInfo;
            }
        }
        return new FaceInfo(id);
    }
}

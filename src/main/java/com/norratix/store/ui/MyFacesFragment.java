/*
 * Shows the logged-in user's watch faces in a pull-to-refresh grid. For a logged-in user, faces
 * from the local database are loaded first and then the server list is requested. The reply flows
 * through FaceListCallback and FaceListParseTask into parseFaceList, which appends to the same
 * faces list that the WatchFaceAdapter wraps. Every face is also mirrored into AppData's
 * waitingTasks and failedTasks, which findFaceById searches. A receiver for face delete, download
 * and upload actions lives from onCreateView until onDestroy, and deletion runs through
 * showConfirmDialog, showLoadingDialog and deleteFace.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.WatchFaceAdapter;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFacesFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    PullToRefreshGridView gridView;
    /**
     * The adapter is built over this object, so it may only be replaced before loadData4 creates
     * the adapter; later loads add to it in place.
     */
    ArrayList faces = new ArrayList();
    WatchFaceAdapter adapter;
    int pageIndex = 1;
    int totalCount;
    View loadingView;
    private MyFacesActionReceiver faceReceiver;
    private int userId = 0;
    View rootView;
    /**
     * Set by showLoadingDialog and dismissed by deleteFace, so it must exist before a delete
     * completes.
     */
    AlertDialog loadingDialog;
    int localFaceCount = 0;//本地保存的表盘数据，要和线上的加在一起。

    /**
     * The receiver is registered only here, for logged-in users, and onDestroy unregisters it when
     * it is non-null.
     */
    private void registerFaceReceiver() {
        faceReceiver = new MyFacesActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.diy.watch.face.delete");
        intentFilter.addAction("com.action.diy.watch.face.download.zip");
        intentFilter.addAction("com.action.diy.watch.face.upload");
        intentFilter.addAction("com.action.face.download.zip.notify");
        i().registerReceiver(faceReceiver, intentFilter);
    }

    /**
     * 在app netry中缓存已经下载了的数据
     */
    private void syncCachedFaces() {
        // Replaces faces with the database result and adds each face to both AppData lists unless
        // it is already present, so calling this again adds no duplicates.
        faces = WatchDatabase.queryDiyWatches(i());
        if (faces != null && faces.size() > 0) {
            for (Object item : faces) {
                FaceInfo face = (FaceInfo) item;
                if (!AppData.getInstance().waitingTasks.contains(face)) {
                    AppData.getInstance().waitingTasks.add(face);
                }
                if (!AppData.getInstance().failedTasks.contains(face)) {
                    AppData.getInstance().failedTasks.add(face);
                }
            }
        }
    }

    /**
     * 远程获取列表数据
     */
    final void loadFaces() {
        // Returns at once; the results arrive later through FaceListCallback.
        String url = buildFaceListUrl();
        ApiRequests.getJson(i(), url, new FaceListCallback(this));
    }

    /**
     * Returns null for a null reply, a nonzero code (optInt gives 0 when the key is absent), no
     * data object or no items. Otherwise it adds unseen faces and returns the faces list itself.
     * For example, code 0 with count 12 and six items sets totalCount to 12 and adds up to six
     * faces.
     */
    ArrayList parseFaceList(JSONObject json) {
        if (json == null) {
            return null;
        }
        int code = json.optInt("code");
        if (code == 0) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                totalCount = data.optInt("count");
                JSONArray items = data.optJSONArray("items");
                if (items != null && items.length() > 0) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        FaceInfo info = FaceInfo.parseFaceInfo(item);
                        if (!faces.contains(info)) {
                            faces.add(info);
                        }
                        //缓存数据
                        if (!AppData.getInstance().waitingTasks.contains(info)) {
                            AppData.getInstance().waitingTasks.add(info);
                        }
                        if (!AppData.getInstance().failedTasks.contains(info)) {
                            AppData.getInstance().failedTasks.add(info);
                        }
                    }
                    return faces;
                }
            }
        }
        return null;
    }

    private void initViews(View rootView) {
        gridView = (PullToRefreshGridView) rootView.findViewById(R.id.gvMyFaces);
        loadingView = rootView.findViewById(R.id.loading_panel);
        gridView.setOnRefreshListener(new MyFacesRefreshListener(this));
        // Image loading continues during ordinary scrolling and pauses only while the grid flings.
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
    }


    void showConfirmDialog(String title, String tips, final String faceId) {
        View confirmView = LayoutInflater.from(i()).inflate(R.layout.alert_dialog_confirm_layout, null);
        ((TextView) confirmView.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) confirmView.findViewById(R.id.content)).setText(tips);
        final AlertDialog confirmDialog = new AlertDialog.Builder(i())
                .setView(confirmView).setOnCancelListener(new ConfirmCancelListener(this)).create();
        // Both button listeners receive the dialog so they can dismiss it, and the confirm
        // listener also gets the face id.
        confirmDialog.show();
        confirmView.findViewById(R.id.dialog_left_btn).setOnClickListener(new MyFacesDeleteCancelListener(this, confirmDialog));
        confirmView.findViewById(R.id.dialog_right_btn).setOnClickListener(new MyFacesDeleteConfirmListener(this, confirmDialog, faceId));
    }

    /**
     * 初始化进度提示对话框
     */
    void showLoadingDialog(String tips) {
        // Builds the dialog without showing it. This local loadingView is the dialog layout, not
        // the field of the same name.
        View loadingView = LayoutInflater.from(i()).inflate(R.layout.popuwindow_save, null);
        ((TextView) loadingView.findViewById(R.id.save_msg)).setText(tips);
        loadingDialog = new AlertDialog.Builder(i())
                .setView(loadingView)
                .setOnCancelListener(new LoadingCancelListener(this)).create();
    }

    FaceInfo findFaceById(String faceId) {
        // Searches AppData's waitingTasks rather than faces, comparing each id with the parsed
        // faceId, and returns null when none matches.
        int length = AppData.getInstance().waitingTasks.size();
        for (int i = 0; i < length; i++) {
            FaceInfo faceInfo = (FaceInfo) AppData.getInstance().waitingTasks.get(i);
            if (faceInfo.getFaceId() == Integer.valueOf(faceId)) {
                return faceInfo;
            }
        }
        return null;
    }

    /**
     * 删除表盘
     */
    void deleteFace(String faceId) {
        // A positive count from deleteDiyWatch means a row was removed. In either case the loading
        // dialog is dismissed and a result string is passed to cn.a.a.a.a.d.a.
        int success = WatchDatabase.deleteDiyWatch(i(), Integer.parseInt(faceId));
        if (success > 0) {
            FaceInfo faceInfo = findFaceById(faceId);
            faces.remove(faceInfo);
            adapter.notifyDataSetChanged();
            loadingDialog.dismiss();
            cn.a.a.a.a.d.a(i(), getString(R.string.delete_face_success));
        } else {
            loadingDialog.dismiss();
            cn.a.a.a.a.d.a(i(), getString(R.string.delete_face_fail));
        }
    }

    /**
     * 传入参数：pageindex  当前页数
     * 传入参数：pagesize   每页显示的数据项数
     */
    public String buildFaceListUrl() {
        // The id comes from the "userid" preference that UserInfoLoadTask stores. The page size is
        // fixed at 6, so userid 42 on page 1 asks for pageIndex=1&pageSize=6.
        userId = Integer.valueOf(PrefUtils.getString(i(), "userid", ""));
        String resultUrl = "http://api.facestore.example/v2/facer/GetMyFacerList?userid=" + userId + "&pageIndex=" + pageIndex + "&pageSize=6";
        return resultUrl;
    }

    /**
     * Left empty, because loading starts from onCreateView through loadData4.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_faces, null);
        // For a logged-out user only the layout is returned, leaving gridView, adapter and the
        // receiver null.
        if (PrefUtils.isLoggedIn(i())) {
            initViews(rootView);
            loadData4();
            registerFaceReceiver();
            localFaceCount = WatchDatabase.countDownloadedFaces(i());
        }
        return rootView;
    }

    public void loadData4() {
        // Order matters here: cached faces replace the list before the adapter wraps it, and the
        // remote request is asynchronous, so its faces join the same list later.
        syncCachedFaces();
        loadFaces();
        adapter = new WatchFaceAdapter(i(), faces);
        gridView.setAdapter(adapter);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    /**
     * The userId parameter shadows the field; the reply goes to MyFacesDeleteCallback together
     * with the face id.
     */
    public void deleteFaceOnServer(String userId, final String faceId) {
        String url = "http://api.facestore.example/v2/facer/RemoveMyWatchFace?uid=" + userId + "&fid=" + faceId;
        ApiRequests.getJson(i(), url, new MyFacesDeleteCallback(this, faceId));
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // faceReceiver is null when the view was created logged out, and unregistering a receiver
        // that was never registered throws.
        if (faceReceiver != null) {
            i().unregisterReceiver(faceReceiver);
        }
    }
}

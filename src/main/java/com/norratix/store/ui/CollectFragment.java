/*
 * Shows the user's collected faces and adds faces to, or removes them from, the collection on the
 * server. onCreateView makes the loading view visible, starts a background load and registers one
 * broadcast receiver on the activity saved in onAttach; onDestroyView unregisters it. Server calls
 * go through ApiRequests with callback objects that call back into this fragment. Dialogs share
 * one layout, and their buttons are wired to small listener classes. Face lookups read the shared
 * failedTasks list in AppData, not this fragment's own list.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.FaceListAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;

import cn.lib.ui.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectFragment extends BaseFragment {

    View loadingView;
    PullToRefreshGridView gridView;

    FaceListAdapter adapter;
    /**
     * deleteFace removes entries from this list and then notifies adapter, so both must be set
     * before it runs.
     */
    ArrayList faces;
    Activity activity;

    /**
     * Assigned only by showLoadingDialog; the confirm dialogs keep their own local instances
     * instead.
     */
    AlertDialog dialog;

    private CollectActionReceiver receiver;

    @Override
    protected void loadData() {
        // do nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collect, null);
        initViews(rootView);
        // The load runs on the thread pool, so the view is returned while the list is still
        // loading.
        loadFaces();
        registerReceivers();
        return rootView;
    }

    /**
     * Each call starts a new LoadFacesTask, so repeated calls can overlap; CollectAddCallback
     * calls this after a successful collect.
     */
    final void loadFaces() {
        LoadFacesTask task = new LoadFacesTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private String getRemarkUrl() {
        return "http://api.facestore.example/post/RemarkDownloadFacerLog";
    }

    /**
     * Five actions go to one CollectActionReceiver. It is registered on the attached activity, so
     * it stays registered until onDestroyView removes it.
     */
    private void registerReceivers() {
        receiver = new CollectActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.download");
        filter.addAction("com.action.local.watch.delete");
        filter.addAction("com.action.collect.local.delete.main");
        filter.addAction("com.action.collect.local.delete.update");
        filter.addAction("com.action.add.collect");
        activity.registerReceiver(receiver, filter);
    }

    private void initViews(View rootView) {
        loadingView = rootView.findViewById(R.id.progress_bar_store_loading);
        gridView = (PullToRefreshGridView) rootView.findViewById(R.id.grid_view_collect);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void removeCollect(String userId, final FaceInfo face) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("facerId", String.valueOf(face.getFaceId()));
        // The reply is handled by DeleteFaceCallback, which is given this fragment and the face
        // object.
        ApiRequests.postRequest("http://api.facestore.example/post/RemoveDownloadFacerLog", params, "collect_delete", new DeleteFaceCallback(this, face));
    }

    /**
     * The buttons are looked up in dialogView itself, so listeners attached after show reach the
     * buttons the dialog displays.
     */
    void showRemoveDialog(final FaceInfo face) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_watch_confirm, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.text_view_watch_dialog_title);
        tvTitle.setText(getString(R.string.hint));
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.text_view_watch_dialog_message);
        tvMessage.setText(getString(R.string.sure_to_remove));

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setOnCancelListener(new CollectCancelListener(this)).create();

        dialog.show();

        TextView cancel = (TextView) dialogView.findViewById(R.id.text_view_cancel);
        TextView confirm = (TextView) dialogView.findViewById(R.id.text_view_confirm);
        cancel.setOnClickListener(new CollectDialogDismissListener(this, dialog));
        confirm.setOnClickListener(new CollectDeleteConfirmListener(this, face, dialog));
    }

    void showMessageDialog(String title, String message, final String name) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_watch_confirm, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.text_view_watch_dialog_title);
        tvTitle.setText(title);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.text_view_watch_dialog_message);
        tvMessage.setText(message);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setOnCancelListener(new CollectCancelListener(this)).create();

        dialog.show();

        TextView cancel = (TextView) dialogView.findViewById(R.id.text_view_cancel);
        TextView confirm = (TextView) dialogView.findViewById(R.id.text_view_confirm);
        cancel.setOnClickListener(new CollectDialogDismissListener(this, dialog));
        confirm.setOnClickListener(new DismissAndLoadClickListener(this, dialog, name));
    }

    /**
     * Builds the loading dialog into the dialog field but never shows it here; deleteFace later
     * dismisses this same instance.
     */
    void showLoadingDialog(String message) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_watch_loading, null);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.text_view_loading_dialog_message);
        tvMessage.setText(message);

        dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setOnCancelListener(new CollectCancelListener(this)).create();
    }

    void collectFace(int faceId) {
        // Defaults to an empty user id, unlike the remove path, which defaults to 0.
        String id = PrefUtils.getPref(getActivity(), "userid", "");

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", id);
        params.put("facerId", String.valueOf(faceId));
        params.put("categoryId", String.valueOf(0));
        params.put("uniqueId", StoreUtils.getOrCreateUniqueId(getActivity()));

        ApiRequests.postRequest(getRemarkUrl(), params, "collect_watch", new CollectAddCallback(this, faceId));
    }

    void deleteFace(FaceInfo faceInfo) {
        // A positive return from deleteLocalWatch counts as success; only then is the face dropped
        // from the list and the grid refreshed.
        if (WatchDatabase.deleteLocalWatch(activity, faceInfo.getFaceId()) > 0) {
            ToastUtil.show(activity, getString(R.string.local_delete_success));
            faces.remove(faceInfo);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(activity, getString(R.string.local_delete_fail));
        }
        // Dismisses on both outcomes, so showLoadingDialog must already have assigned dialog.
        dialog.dismiss();
    }

    /**
     * Linear search of the shared failedTasks list. faceId is parsed by Integer.valueOf, so a
     * non-numeric string throws NumberFormatException, and an id not in the list gives null.
     */
    FaceInfo findFaceById(String faceId) {
        int size = AppData.getInstance().failedTasks.size();
        FaceInfo faceInfo = null;
        for (int i = 0; i < size; i++) {
            faceInfo = (FaceInfo) AppData.getInstance().failedTasks.get(i);
            if (faceInfo.getFaceId() == Integer.valueOf(faceId)) {
                return faceInfo;
            }
        }
        return null;
    }

    /**
     * Unlike findFaceById, an id not in a non-empty list gives a new FaceInfo; for example, id 7
     * missing from a three-item list returns new FaceInfo(7). A null or empty list returns null.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }
}

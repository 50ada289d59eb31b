package com.norratix.store.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.ui.DetailActivity;
import com.norratix.store.ui.FaceDetailActivityV2;
import com.norratix.store.ui.HelpActivity;

import org.json.JSONObject;

public class SchemeHandler {
    Context context;
    /**
     * Static, so it is shared by all instances; each constructor replaces it, and every instance
     * shows and dismisses the latest one.
     */
    private static AlertDialog dialog;
    public SchemeHandler(Context c) {
        this.context = c;
        initDialog();
    }

    private void initDialog() {
        View loading = LayoutInflater.from(context).inflate(R.layout.layout_wait, null);
        ((TextView)loading.findViewById(R.id.loading_text)).setText(R.string.label_wait);
        // Cancelable, so the user can close the wait dialog before the response arrives.
        dialog = new AlertDialog.Builder(context).setView(loading).setCancelable(true).create();
    }

    public boolean isSchemeUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("wdan://") && !TextUtils.isEmpty(url.substring("wdan://".length()));
    }

    /**
     * Returns true once the request is sent, not when it succeeds. Showing the wait dialog is left
     * to the caller through showDialog.
     */
    public boolean handleUrl(String url) {
        if (isSchemeUrl(url)) {
            String key = url.substring("wdan://".length());
            if (!TextUtils.isEmpty(key)) {
                requestScheme(key);
                return true;
            }
        }
        return false;
    }

    private void requestScheme(String key) {
        ApiRequests.getRequest(AppUrls.getWdnaUrl(context, key), "", new SchemeResponseListener(this));
    }

    final void dismissDialog(){
        dialog.dismiss();
    }

    public void showDialog(){
        dialog.show();
    }

    public void handleResponse(JSONObject json) {
        // optInt yields 0 for a missing code, so a reply without a code is handled like code 0.
        if (json != null && json.optInt("code") == 0) {
            JSONObject result = json.optJSONObject("data");
            // The type is read from message; any value other than the three cases falls through
            // the switch and does nothing.
            String type = json.optString("message");
            switch (type) {
                case "app":
                    handleAppResult(result);
                    break;
                case "facer":
                    handleFaceResult(result);
                    break;
                case "link":
                    handleLinkResult(result);
                    break;
            }
        }
    }

    private void handleAppResult(JSONObject result) {
        if(result != null){
            AppInfo app = AppInfo.fromJson(result);
            // contains uses equals, so the same app is not queued twice.
            if(!AppData.getInstance().taskList.contains(app)){
                AppData.getInstance().taskList.add(app);
            }
            Intent intent = new Intent(context, DetailActivity.class);
            // The context may not be an activity, and starting an activity from a non-activity
            // context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", app.getRank());
            intent.putExtra("title", app.getTitle());
            intent.putExtra("isAuto", true);
            context.startActivity(intent);
        }
    }

    private void handleFaceResult(JSONObject result) {
        if(result != null){
            FaceInfo face = FaceInfo.parseFaceInfo(result);
            if(face != null){
                if(!AppData.getInstance().failedTasks.contains(face)){
                    AppData.getInstance().failedTasks.add(face);
                }
            }
            // Faces in categories 9, 10 and 11 get the unsupported-version toast instead of the
            // detail screen.
            if(face.getCategoryId() == 9 ||
                    face.getCategoryId() == 10 ||
                    face.getCategoryId() == 11){
                Toast.makeText(context, R.string.label_version_unsupported, Toast.LENGTH_LONG).show();
            }else{
                Intent intent = new Intent(context, FaceDetailActivityV2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", face.getRank());
                intent.putExtra("title", face.getTitle());
                intent.putExtra("titleEnglish", face.getEnglishName());
                intent.putExtra("isAuto", true);
                context.startActivity(intent);
            }
        }
    }

    private void handleLinkResult(JSONObject result) {
        if(result != null){
            Intent intent = new Intent(context, HelpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 3);
            intent.putExtra("title", "");
            // optString returns an empty string for a missing url, and that string is passed on
            // unchanged.
            intent.putExtra("url", result.optString("url"));
            context.startActivity(intent);
        }
    }
}

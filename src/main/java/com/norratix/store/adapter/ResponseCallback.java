/*
 * Receives the sign-in response for one task row and holds that row's widgets so the result can be
 * drawn into them. An empty response gives the row back to the user, hides the spinner and reports
 * load_failed. A JSON object goes to a new ParseResultTask.
 */
package com.norratix.store.adapter;

import com.norratix.store.R;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class ResponseCallback implements JsonCallback {
    final CommunityAdapter owner;
    final ProgressBar progressBar;
    final TextView countText;
    final ImageView iconView;
    final TextView titleText;
    final ImageView statusIcon;
    final ProgressBar bar;
    final View button;

    ResponseCallback(CommunityAdapter millapparentadapter, ProgressBar progressbar,
                     TextView taskname, ImageView icon, TextView pb_bar2,
                     ImageView pb_bar, ProgressBar sub_pbar, View undone) {
        this.owner = millapparentadapter;
        this.progressBar = progressbar;
        this.countText = taskname;
        this.iconView = icon;
        this.titleText = pb_bar2;
        this.statusIcon = pb_bar;
        this.bar = sub_pbar;
        this.button = undone;
    }

    @Override
    public void onEmpty() {
        button.setClickable(true);
        button.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        cn.a.a.a.a.d.a(owner.context,
                R.string.load_failed);
    }

    @Override
    public void onJson(JSONObject jsonobject) {
        // THREAD_POOL_EXECUTOR lets parsing run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor. A null object starts no task.
        if (jsonobject != null)
            (new ParseResultTask(this, jsonobject))
                    .executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            new JSONObject[]{jsonobject});
    }
}

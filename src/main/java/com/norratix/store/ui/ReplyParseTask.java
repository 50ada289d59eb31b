package com.norratix.store.ui;

import android.view.View;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

class ReplyParseTask extends AsyncTask {
    final ReplyListFragment fragment;

    ReplyParseTask(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    protected ArrayList parseReplies(JSONObject... params) {
        // Parsing writes into the fragment's items list, which the list on screen reads.
        return params != null ? this.fragment.parseItems(params[0]) : null;
    }

    protected void showReplies(ArrayList result) {
        super.onPostExecute(result);
        // A null or empty result only hides the loading view and clears loading.
        if (result != null && result.size() > 0) {
            this.fragment.loadingView.setVisibility(View.GONE);
            this.fragment.emptyView.setVisibility(View.GONE);
            if (this.fragment.adapter != null) {
                this.fragment.adapter.notifyDataSetChanged();
            }
            this.fragment.loading = false;
        } else {
            this.fragment.loadingView.setVisibility(View.GONE);
            this.fragment.loading = false;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return params;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Parsed here, on the UI thread, because the list on screen reads the same items.
        showReplies(parseReplies((JSONObject[]) result));
    }
}

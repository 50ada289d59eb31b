/*
 * Background task that turns a replies response into the activity's reply list and then updates
 * the screen. fetchReplies runs off the UI thread and uses repliesLoaded to pick one of two
 * activity routines. showReplies runs on the UI thread: it refreshes the count text and adapter
 * when replies came back and works out again whether more pages exist.
 */
package com.norratix.store.ui;

import android.view.View;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReplyFetchTask extends AsyncTask {
    final CommunityDetailActivity activity;

    public ReplyFetchTask(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    protected ArrayList fetchReplies(JSONObject... params) {
        // Only a null array returns early; a null element is still passed on.
        if (params == null) {
            return null;
        }
        // repliesLoaded true selects access$1300 and false selects access$1900; it is set below
        // after the first non-empty result, and CommunityReceiver and ReplySubmitCallback reset
        // it.
        return this.activity.repliesLoaded ? CommunityDetailActivity.access$1300(this.activity, params[0])
                : CommunityDetailActivity.access$1900(this.activity, params[0]);
    }

    protected void showReplies(ArrayList posts) {
        this.activity.loadingView.setVisibility(View.GONE);
        // A null or empty result leaves the count text and adapter as they were but still updates
        // the paging flags.
        if (posts != null && posts.size() > 0) {
            this.activity.replyCountText.setText("已有" + this.activity.replyCount + "条回复");
            this.activity.replyAdapter.notifyDataSetChanged();
            this.activity.repliesLoaded = true;
        }
        // One entry of replies is left out of the count: with replyCount 30 and 13 entries, 30 >
        // 12, so more replies remain.
        if (this.activity.replyCount > this.activity.replies.size() - 1) {
            this.activity.noMoreReplies = false;
        } else {
            this.activity.noMoreReplies = true;
        }
        // Cleared in every case, so ReplyPullListener accepts the next pull.
        this.activity.loadingReplies = false;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchReplies((JSONObject[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showReplies((ArrayList) result);
    }
}

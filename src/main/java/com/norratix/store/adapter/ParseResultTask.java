/*
 * Parses the sign-in response into a CommunityInfo on a background thread. On the main thread it
 * then draws the result into the task row widgets held by its ResponseCallback. doInBackground
 * parses and turns any exception into a null result, and onPostExecute passes that result to
 * applyResult. A code of 0 marks the ForumHeader at position 0 as done and copies the new
 * experience and sign count into its UserInfo.
 */
package com.norratix.store.adapter;

import com.norratix.store.R;
import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.norratix.store.model.UserInfo;
import com.norratix.store.model.community.CommunityInfo;
import com.norratix.store.model.community.ForumHeader;

import org.json.JSONObject;

class ParseResultTask extends AsyncTask<JSONObject, Void, CommunityInfo> {
    final ResponseCallback owner;
    final JSONObject json;

    ParseResultTask(ResponseCallback responsecallback, JSONObject jsonobject) {
        this.owner = responsecallback;
        this.json = jsonobject;
    }

    /**
     * Reads the json field given at construction, not params. ResponseCallback passes the same
     * object as both.
     */
    protected CommunityInfo parseInBackground(JSONObject... params) {
        CommunityInfo success;
        try {
            success = CommunityInfo.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
            success = null;
        }
        return success;
    }

    protected void applyResult(CommunityInfo info) {
        // A null result from a failed parse leaves every widget as it is.
        if (info != null) {
            owner.progressBar.setVisibility(View.GONE);
            // Code 0 means the sign-in went through. Marking the header done makes
            // ProgressItemClickListener ignore later taps and makes the next bind show the
            // signed-in text.
            if (info.getCode() == 0) {
                ((ForumHeader) owner.owner.getEntry(0)).setDone(true);
                owner.countText.setText((new StringBuilder())
                        .append(owner.owner.context
                                .getString(R.string.signed_in_for))
                        .append("").append(info.getSignCount())
                        .append(info.getSignCount() > 1 ?
                                owner.owner.context
                                        .getString(R.string.sign_days)
                                : owner.owner.context
                                .getString(R.string.sign_days))
                        .toString());
                owner.countText.setTextColor(owner.owner.context.getResources()
                        .getColor(R.color.text_gray));
                owner.iconView.setImageResource(R.drawable.ic_sign_done);
                owner.titleText.setText(info.getLevelName());
                owner.statusIcon.setImageResource(owner.owner.iconForLevel(info
                        .getLevel()));
                ObjectAnimator animation = ObjectAnimator.ofInt(owner.bar,
                        "progress",
                        new int[]{info.getExp()});
                animation.setDuration(1000L);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
                owner.bar.setMax(info.getMaxExp());
                owner.bar.setProgress(info.getExp());
                ForumHeader taskitem = (ForumHeader) owner.owner.getEntry(0);
                UserInfo user = taskitem.getUserInfo();
                if (taskitem != null && user != null) {
                    // Only exp and sign count are stored back. When getTaskView rebinds, it reads
                    // level, level name and max experience from this UserInfo as they were.
                    user.setExp(info.getExp());
                    user.setSignCount(info.getSignCount());
                }
            } else {
                // Any other code hands the row back to the user so the sign-in can be tried again.
                owner.button.setClickable(true);
                owner.button.setEnabled(true);
            }
        }
    }

    @Override
    protected CommunityInfo doInBackground(JSONObject... jsonObjects) {
        return parseInBackground(jsonObjects);
    }

    @Override
    protected void onPostExecute(CommunityInfo communityInfo) {
        applyResult(communityInfo);
    }
}

/*
 * Starts a sign-in when the task row is tapped and passes the row's widgets on to
 * CommunityAdapter.fetchTaskStatus. A ForumHeader already marked done ignores taps. For logged-in
 * users the row is disabled first, so a second tap can't send another request while one is
 * pending. ResponseCallback or ParseResultTask enables it again when the attempt fails. Guests
 * stay enabled because fetchTaskStatus sends them to login.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.model.community.ForumHeader;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.widgets.MarqueeText;

class ProgressItemClickListener implements View.OnClickListener {
    final CommunityAdapter owner;
    final ForumHeader item;
    final View view;
    final ProgressBar progressBar;
    final MarqueeText titleText;
    final ImageView iconView;
    final TextView statusView;
    final ImageView arrowView;
    final ProgressBar secondProgress;

    ProgressItemClickListener(CommunityAdapter millapparentadapter, ForumHeader taskitem,
                              View view, ProgressBar progressbar, MarqueeText taskText, ImageView iconView,
                              TextView statusText, ImageView arrowView, ProgressBar progressbar1) {
        this.owner = millapparentadapter;
        this.item = taskitem;
        this.view = view;
        this.progressBar = progressbar;
        this.titleText = taskText;
        this.iconView = iconView;
        this.statusView = statusText;
        this.arrowView = arrowView;
        this.secondProgress = progressbar1;
    }

    @Override
    public void onClick(View view) {
        if (!item.isDone()) {
            if (PrefUtils.isLogin(owner.context)) {
                this.view.setClickable(false);
                this.view.setEnabled(false);
            }
            // The spinner shows on both paths. For guests, fetchTaskStatus hides it again right
            // away.
            progressBar.setVisibility(View.VISIBLE);
            owner.fetchTaskStatus(this.view, titleText, iconView, statusView,
                    arrowView, secondProgress, progressBar);
        }
    }
}

/*
 * Click handler that calls StoreUtils.broadcastCollectFaceDownload with the adapter's context and
 * the face id, then updates the row's widgets itself. It keeps references to the row's progress
 * bar and two buttons so it can change them on click without a rebind.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class FaceInstallClickListener implements View.OnClickListener {

    final FavoriteFaceListAdapter adapter;
    final FaceInfo item;
    final ProgressBar progressBar;
    final Button actionButton;
    final Button hideButton;

    FaceInstallClickListener(FavoriteFaceListAdapter faceListAdapter4, FaceInfo item, ProgressBar progressBar, Button actionButton, Button hideButton) {
        adapter = faceListAdapter4;
        this.item = item;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.hideButton = hideButton;
    }

    @Override
    public void onClick(View v) {
        StoreUtils.broadcastCollectFaceDownload(adapter.context, item.id);
        // The bar is reset to 0 before it is shown, so it starts from zero whatever it showed
        // before; the action button then turns green with the download label and the second button
        // is hidden.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        actionButton.setBackgroundResource(R.color.btn_green_background);
        actionButton.setText(adapter.context.getString(R.string.download));
        hideButton.setVisibility(View.GONE);
    }
}

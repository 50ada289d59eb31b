/*
 * Handles the start-download tap on a face store row, keeping the row's progress bar and buttons
 * captured at bind time. A click asks StoreUtils to broadcast a zip download for the item's id and
 * swaps which buttons are visible, so the row shows its running state before any progress arrives.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

@SuppressWarnings("rawtypes")
class FaceStoreDownloadClickListener implements View.OnClickListener {
    final FaceStoreListAdapter outer;
    final com.norratix.store.model.FaceInfo item;
    final ProgressBar bar;
    final Button startButton; 
    final Button runningButton;
    final Button stopButton;

    FaceStoreDownloadClickListener(FaceStoreListAdapter outer, FaceInfo item, ProgressBar bar, 
            Button start, Button running, Button stop) {
        this.outer = outer;
        this.item = item;
        this.bar =  bar;
        this.startButton = start;
        this.runningButton = running;
        this.stopButton = stop;
    }

    @Override
    public void onClick(View v) {
        // Requests the zip download, then switches the row to the running look: progress reset and
        // shown, running button shown, the other two hidden. getView passes btnStop as start,
        // btnCanle as running and btnDownloading1 as stop.
        StoreUtils.broadcastFaceDownloadZip(outer.context, item.id);
        bar.setProgress(0);
        bar.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        runningButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        
        // startButton is also disabled, so the hidden button ignores clicks until a later bind of
        // an item that is neither downloading nor cached lets updateButtons enable it again.
        startButton.setEnabled(false);
    }
}

/*
 * Deletes one layer from the watch face editor when its delete button is clicked. The layer's
 * position in faceLayout is used as the index into layerFragments, so both lists must stay in the
 * same order. The model is dropped from the layer data and its resources are released, the views
 * are redrawn and its fragment is removed in one transaction. If the deleted layer was the
 * selected one, the editor fragments are shown again, or the layout is hidden once no layers are
 * left.
 */
package com.norratix.store.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.ImageItem;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.File;
import java.util.List;

class DeleteItemClickListener implements View.OnClickListener {
    final WatchFaceEditActivity activity;
    final View itemView;
    final ImageView selectButton;

    DeleteItemClickListener(WatchFaceEditActivity activity, View itemView, ImageView selectButton) {
        this.activity = activity;
        this.itemView = itemView;
        this.selectButton = selectButton;
    }

    @Override
    public void onClick(View v) {
        // The index must be read before removeView below, because the view has no position
        // afterwards.
        int fragmentIndex = activity.faceLayout.indexOfChild(itemView);

        WatchFaceFragment itemFragment = (WatchFaceFragment) activity.layerFragments.get(fragmentIndex);
        ElementInfo model = itemFragment.getModel();
        model.setEnabled(false);
        activity.layerData.b().remove(model);
        activity.deleteLayerResources(model);
        activity.clearLayers();
        activity.clockView.invalidate();
        activity.rectView.invalidate();

        android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove((Fragment) activity.layerFragments.get(fragmentIndex));

        //delete file
        if (model.getHashKey().equals("image")) {
            // Only image layers own a file; it is looked up by name in the "default" face
            // directory, and a missing file is skipped.
            String path = ((ImageItem) model).getFileName();
            File file = new File(WatchFaceFileUtils.getFaceDir("default"), path);
            if (file.exists())
                file.delete();
        }

        // The fragment and the view are removed at the same index, so the two lists stay aligned
        // for later clicks.
        activity.layerFragments.remove(fragmentIndex);
        activity.faceLayout.removeView(itemView);

        if (selectButton.isSelected()) {
            if (activity.faceLayout.getChildCount() >= 1) {
                List fragments = activity.getSupportFragmentManager().getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof WatchFaceEditFragment)
                        transaction.show((Fragment) fragments.get(i));
                }
            } else {
                activity.faceLayout.setVisibility(View.GONE);
            }
        }

        transaction.commit();
    }
}

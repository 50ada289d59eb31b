/*
 * Handles the detail JSON: builds a DetailModel, shows it, enables the action button, binds its
 * data, then adds one clickable slide per entry in the activity's imageUrls to imageContainer. A
 * null answer and onEmpty do nothing.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.DetailModel;

import org.json.JSONObject;

class DetailLoadCallback implements JsonCallback
{
    DetailLoadCallback(DetailActivity detailActivity)
    {
        this.activity = detailActivity;
    }

    @Override
    public void onJson(JSONObject jsonObject){
        if (jsonObject != null){

            try{
                activity.detail = DetailModel.fromJson(jsonObject);
                // The action button is enabled only after a model was built, so it stays as it was
                // for an unparsable answer.
                if (activity.detail != null){
                    activity.showDetail(activity.detail);
                    activity.actionButton.setEnabled(true);
                    activity.bindData(activity.detail.getData());

                    // Runs once per entry in imageUrls as it stands after bindData().
                    for(int i=0; i < activity.imageUrls.size(); i++){
                        View view = activity.getLayoutInflater().inflate(R.layout.item_slideimage, null);

                        ImageView imageView = (ImageView) view.findViewById(R.id.slide_image);

                       LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        // Slides are full height and as wide as their content, with a start margin
                        // of 25 pixels.
                        layoutParams.setMarginStart(25);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        String path = (String) activity.imageUrls.get(i);
                        AppContext.getInstance().getImageLoader().displayImage(path, imageView);
                        // The slide's index is captured so a tap opens the preview at that image.
                        imageView.setOnClickListener(new DetailImageClickListener(activity, i));
                        activity.imageContainer.addView(view);

                    }
                }
            }catch (Exception e){

            }
        }

    }

    @Override
    public void onEmpty()
    {
    }

    final DetailActivity activity;
}

/*
 * Shows a full-screen row of pictures. It reads a URL list and a start index from the launching
 * intent, adds one ImageView per URL to a ScrollLayout, loads each through the shared image
 * loader, and jumps to the start index. Tapping any picture finishes the activity.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.widgets.common.ScrollLayout;

import java.util.ArrayList;

public class PictureActivity extends Activity
        implements View.OnClickListener {
    private ScrollLayout scrollLayout;
    private ArrayList pictureViews = new ArrayList();
    private ArrayList pictureUrls;
    private int startIndex = 0;

    private void addPictures(ArrayList urls) {
        // A null list adds nothing. Views are added in URL order, so a view's position matches the
        // index passed to setToScreen.
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                AppContext.getInstance().getImageLoader()
                        .displayImage((String) urls.get(i), imageView);
                scrollLayout.addView(imageView);

                imageView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_picture_show);
        this.getActionBar().hide();
        this.scrollLayout = ((ScrollLayout) this
                .findViewById(R.id.scrollview));

        Intent intent = this.getIntent();
        // A missing "list" extra gives null, so no pictures are added. A missing "index" extra
        // defaults to 0.
        this.pictureUrls = ((ArrayList) intent.getSerializableExtra("list"));
        this.startIndex = intent.getIntExtra("index", 0);
        this.addPictures(this.pictureUrls);
        this.scrollLayout.setToScreen(this.startIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.scrollLayout != null) {
            // Removes the image views, which have this activity as their click listener.
            this.scrollLayout.removeAllViews();
        }
    }
}

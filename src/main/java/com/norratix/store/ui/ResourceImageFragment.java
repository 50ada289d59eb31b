/*
 * Fragment that shows one drawable, whose resource id comes from the res argument, as the
 * background of an image view.
 */
package com.norratix.store.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norratix.store.R;

public class ResourceImageFragment extends Fragment{

    private int resId;

    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout resourceView = (LinearLayout) inflater.inflate(R.layout.fragment_resource_item, null);
        // Arguments must be set, or getArguments returns null and this throws. A missing res key
        // gives 0, and setBackgroundResource(0) removes the background.
        resId = getArguments().getInt("res");
        imageView = (ImageView) resourceView.findViewById(R.id.image_view_res);
        imageView.setBackgroundResource(resId);
        return resourceView;
    }
}

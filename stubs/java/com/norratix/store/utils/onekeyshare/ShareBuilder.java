// Stand-in for ShareSDK's one-key share dialog (onekeyshare; not rebuilt): see README.
package com.norratix.store.utils.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/** Collects a share's fields; show() hands them to ShareSDK and tells the user it is done. */
public class ShareBuilder {
    private final HashMap<String, Object> fields = new HashMap<String, Object>();

    public void init() {
        fields.clear();
    }

    public void setTitle(String title) {
        fields.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        fields.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        fields.put("text", text);
    }

    public void setImagePath(String imagePath) {
        fields.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        fields.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        fields.put("url", url);
    }

    public void setSite(String site) {
        fields.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        fields.put("siteUrl", siteUrl);
    }

    public void show(Context context) {
        if (ShareSDK.share(new HashMap<String, Object>(fields))) {
            Toast.makeText(context, android.R.string.ok, Toast.LENGTH_SHORT).show();
        }
    }
}

// Stand-in for ShareSDK's one-key share dialog (onekeyshare; not rebuilt): see README.
package com.norratix.store.utils.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.norratix.store.utils.onekeyshare.grid.PlatformGrid;

import java.util.HashMap;

/**
 * Collects a share's fields; show() offers the platforms in a dialog, hands the fields and the
 * platform picked to ShareSDK and tells the user it is done.
 */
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

    public void show(final Context context) {
        final AlertDialog[] dialog = new AlertDialog[1];
        PlatformGrid grid = new PlatformGrid(context, fields, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog[0].dismiss();
                HashMap<String, Object> share = new HashMap<String, Object>(fields);
                share.put("platform", ((Platform) parent.getItemAtPosition(position)).getName());
                if (ShareSDK.share(share)) {
                    Toast.makeText(context, android.R.string.ok, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog[0] = new AlertDialog.Builder(context).setView(grid).show();
    }
}

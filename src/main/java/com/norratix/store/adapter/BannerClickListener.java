/*
 * Opens HelpActivity for a clicked banner through the adapter's context, passing the extra "type"
 * as 3 and the banner's link as "url".
 */
package com.norratix.store.adapter;

import android.content.Intent;
import android.view.View;

import com.norratix.store.model.BannerItem;
import com.norratix.store.ui.HelpActivity;

class BannerClickListener implements View.OnClickListener {

  final BannerAdapter adapter;
  final BannerItem banner;

  BannerClickListener(BannerAdapter adapter, BannerItem banner) {
    this.adapter = adapter;
    this.banner = banner;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(adapter.context, HelpActivity.class);
    intent.putExtra("type", 3);
    intent.putExtra("url", banner.getLinkUrl());
    adapter.context.startActivity(intent);
  }
}

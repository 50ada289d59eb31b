/*
 * Opens DetailActivity for the clicked grid row through the adapter's context, passing the app's
 * id and title as the extras "id" and "title".
 */
package com.norratix.store.adapter;

import android.content.Intent;
import android.view.View;

import com.norratix.store.model.AppInfo;
import com.norratix.store.ui.DetailActivity;

class AppItemClickListener implements View.OnClickListener {

  final AppGridAdapter adapter;
  final AppInfo item;

  AppItemClickListener(AppGridAdapter adapter, AppInfo item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(adapter.context, DetailActivity.class);
    intent.putExtra("id", item.getId());
    intent.putExtra("title", item.getTitle());
    adapter.context.startActivity(intent);
  }
}

/*
 * Supplies banner slides, each showing the item's image loaded through the app's image loader. A
 * BannerClickListener on the image opens that slide's link.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.model.BannerItem;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 幻灯片适配器
 */
public class BannerAdapter extends BaseAdapter {
  Context context;
  /**
   * Must be non-null, since getCount reads its size directly.
   */
  private ArrayList items;

  public BannerAdapter(Context context, ArrayList items) {
    this.context = context;
    this.items = items;
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public Object getItem(int position) {
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    if (convertView == null) {
      // Inflated with no parent, so the layout root's layout parameters are not resolved against a
      // container.
      view = LayoutInflater.from(context).inflate(R.layout.home_item_banner, null);
    } else {
      view = convertView;
    }
    BannerItem item = (BannerItem) items.get(position);
    // A null entry leaves the view as inflated or recycled, without a new image or listener.
    if (item != null) {
      ImageView image = (ImageView) ViewUtils.findCachedView(view, R.id.home_item_banner_ig);
      AppContext.getInstance().getImageLoader().displayImage(item.getImageUrl(), image);
      image.setOnClickListener(new BannerClickListener(this, item));
    }
    return view;
  }
}

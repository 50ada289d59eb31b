// Stand-in for onekeyshare's platform grid (part of the share service, not rebuilt): see README.
package com.norratix.store.utils.onekeyshare.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * The platforms a share can go to, one cell each with its name. The app's PlatformLoadTask fills
 * it; a tap goes to the item click listener given.
 */
public class PlatformGrid extends GridView {
    final PlatformAdapter gridAdapter = new PlatformAdapter();
    final HashMap<String, Object> extraParams;

    public PlatformGrid(Context context, HashMap<String, Object> extraParams, OnItemClickListener onPick) {
        super(context);
        this.extraParams = extraParams;
        setNumColumns(3);
        setAdapter(gridAdapter);
        setOnItemClickListener(onPick);
        new PlatformLoadTask(this).execute();
    }

    static class PlatformAdapter extends BaseAdapter {
        private Platform[] platforms = new Platform[0];

        void setData(Platform[] platforms, HashMap<String, Object> extraParams) {
            this.platforms = platforms;
            notifyDataSetChanged();
        }

        public int getCount() {
            return platforms.length;
        }

        public Object getItem(int position) {
            return platforms[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                holder.nameView = new TextView(parent.getContext());
                holder.nameView.setTag(holder);
                convertView = holder.nameView;
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.platformIndex = position;
            holder.nameView.setText(platforms[position].getName());
            return convertView;
        }
    }
}

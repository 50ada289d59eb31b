/*
 * List adapter for forum entries held in a caller-supplied ArrayList of CommunityPost. Each row
 * reuses a recycled view when it is given one, then fills in an icon and a name. It then attaches
 * a new ForumItemClickListener bound to that row's post, and that listener opens either the forum
 * or the id -2 entry.
 */
package com.norratix.store.adapter;

import com.norratix.store.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.model.community.CommunityPost;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

public class ForumListAdapter extends BaseAdapter {
   Context context;
   /**
    * The list is stored, not copied, so later changes by its owner show after
    * notifyDataSetChanged.
    */
   private ArrayList items;

   public ForumListAdapter(Context context, ArrayList items) {
      this.context = context;
      this.items = items;
   }

   public CommunityPost getEntry(int position) {
      return (CommunityPost)this.items.get(position);
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return this.getEntry(position);
   }

   public long getItemId(int position) {
      // Row ids are post ids, so the special entry reports -2.
      return this.getEntry(position).getId();
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      View view;
      if(convertView == null) {
         // Inflating with a null parent drops the layout_ attributes of the row's root, so the
         // list applies its default row params.
         view = LayoutInflater.from(this.context).inflate(R.layout.item_forum, (ViewGroup)null);
      } else {
         view = convertView;
      }

      CommunityPost post = this.getEntry(position);
      ImageView iconView = (ImageView)ViewUtils.findCachedView(view, R.id.forum_icon);
      TextView nameView = (TextView)ViewUtils.findCachedView(view, R.id.forum_name);
      // The -2 entry has no remote icon and gets a bundled drawable instead, which also replaces
      // any image a recycled row still showed.
      if(post.getId() == -2) {
         iconView.setImageResource(R.drawable.ic_forum_default);
      } else {
         AppContext.getInstance().getImageLoader().displayIcon(post.getIcon(), iconView);
      }

      nameView.setText(post.getName());
      // A new listener on every bind keeps a recycled row from opening the post it showed before.
      view.setOnClickListener(new ForumItemClickListener(this, post));
      return view;
   }
}

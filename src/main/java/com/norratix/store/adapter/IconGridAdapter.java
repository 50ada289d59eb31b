/*
 * Shows a grid of emoji icons from a raw list of EmojiItem entries. Each icon is drawn from its
 * resource id and gets an IconClickListener, which passes the tapped item to the ResultCallback
 * given to the constructor.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norratix.store.R;
import com.norratix.store.model.emoji.EmojiItem;
import com.norratix.store.c.ResultCallback;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

public class IconGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;
    /**
     * Package-private so IconClickListener can reach it.
     */
    ResultCallback listener;

    public IconGridAdapter(Context context, ArrayList arraylist, ResultCallback resultcallback) {
        this.items = arraylist;
        this.context = context;
        this.listener = resultcallback;
    }

    public EmojiItem getEntry(int position) {
        return (EmojiItem) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the emoji's own id rather than its position, so the id stays with the item.
        return getEntry(i).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_emoji_icon, null);
        ImageView imageView = (ImageView) ViewUtils.findCachedView(view, R.id.imageView);
        EmojiItem emojiitem = getEntry(position);
        imageView.setImageResource(emojiitem.getResId());
        imageView.setOnClickListener(new IconClickListener(this, emojiitem));
        return view;
    }

}

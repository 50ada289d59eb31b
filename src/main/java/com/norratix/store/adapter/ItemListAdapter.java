/*
 * Backs a list view with mixed entries that each build their own row. getView and isEnabled cast
 * each entry to ViewFactory and hand view creation and enabled state to it. Entries come from
 * addItem, which wraps a title in a TextItemView, or from addAll, which appends AppListItem
 * entries.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norratix.store.c.ViewFactory;
import com.norratix.store.model.AppListItem;
import com.norratix.store.model.TextItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义适配器，用于将数据绑定到ListView
 * 
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ItemListAdapter extends BaseAdapter
{
	private Context	           context;
	private LayoutInflater     inflater;
	protected ArrayList items;
	
	public ItemListAdapter(Context context)
	{
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = new ArrayList();
	}

	public void addItem(String title)
	{
	    TextItemView item = new TextItemView();
	    item.setText2(title);
	    items.add(item);
	}

	public void addAll(List news)
	{
	    if (news != null) {
	        for (int i = 0; i < news.size(); i++) {
	            AppListItem newsInfo = (AppListItem) news.get(i);
	            // Entries already present by equals are skipped, so passing the same list twice
	            // adds each item once. A null list adds nothing.
	            if (!items.contains(newsInfo)) {
	                items.add(newsInfo);
	            }
	        }
	    }
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}
	
	public boolean  isEnabled(int position)  {
	    // Rows whose factory reports not ready are disabled and cannot be clicked or selected.
	    return ((ViewFactory) items.get(position)).isReady();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	    ViewFactory factory = (ViewFactory) items.get(position);
	    return factory.createView(inflater, context, convertView);
	}
	
	
}

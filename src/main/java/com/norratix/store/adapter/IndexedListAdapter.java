/*
 * Backs a sectioned user list of ConfigInfo items, where the section key is the first character of
 * each nickname. getView binds the name, the contact text and the controls according to whether
 * the item is active, and shows the nickname as a section title on the first row of its section.
 * The VIP flag drives the checkbox: SelectClickListener uses countChecked to cap it, and
 * DelayedClickListener handles the update button.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.ConfigInfo;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

public class IndexedListAdapter extends BaseAdapter {

	Context context;
	ArrayList items;

	public IndexedListAdapter(Context context, ArrayList vList) {
		super();
		this.context = context;
		this.items = vList;
		// A null list becomes an empty one, so getCount and the loops need no null checks.
		if (items == null) {
			this.items = new ArrayList();
		}
	}

	public ConfigInfo getItemAt(int position) {
		return (ConfigInfo) items.get(position);
	}

	/**
	 * Counts VIP items across the whole list, not just the rows on screen; SelectClickListener
	 * compares the count with 5.
	 */
	final int countChecked() {
		int count = 0;
		for (int i = 0; i < items.size(); i++) {
			if (((ConfigInfo) items.get(i)).isVip()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns the first index whose uppercased nickname initial equals the uppercased section. The scan stops
	 * with -1 at the first empty nickname, so later items are never matched.
	 */
	public int getPositionForSection(int section) {
		
		for(int i=0;i<getCount();i++){
			String nickname = ((ConfigInfo)items.get(i)).getNickname();
			if(nickname.length() > 0){
				if(nickname.toUpperCase().charAt(0) == Character.toUpperCase(section))
					return i; 
			}
			else return -1;
		}
		
		return -1;
	}

	/**
	 * Returns the raw first character as an int, without uppercasing, or 0 for an empty nickname;
	 * getPositionForSection does the uppercasing.
	 */
	public int getSectionForPosition(int position) {
		ConfigInfo item = (ConfigInfo) items.get(position);
		if (item != null && item.getNickname().length() > 0) {
			return item.getNickname().charAt(0);
		} else {
			return 0;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_user_list, parent, false);
		}
		TextView titleTxt = (TextView) ViewUtils.findCachedView(convertView,
				R.id.title);
		TextView userName = (TextView) ViewUtils.findCachedView(convertView,
				R.id.user_name);
		TextView userEmailAndPhone = (TextView) ViewUtils.findCachedView(
				convertView, R.id.user_email_and_phone);
		Button btnUpdate = (Button) ViewUtils.findCachedView(convertView,
				R.id.btn_update);
		CheckBox check1 = (CheckBox) ViewUtils.findCachedView(convertView,
				R.id.check);
		ImageView userPic = (ImageView) ViewUtils.findCachedView(convertView, R.id.user_pic);
		TextView RichEdit = (TextView) ViewUtils.findCachedView(convertView,
				R.id.rich_edit);
		ConfigInfo item = (ConfigInfo) getItemAt(position);
		userName.setText(item.getName());
		userEmailAndPhone
				.setText(item.getEmail() + " - " + item.getPhone());
		// Inactive items show the update button and an enabled checkbox; active items show the
		// rich-edit text and a disabled checkbox.
		if (!item.isActive()) {
			btnUpdate.setVisibility(View.VISIBLE);
			RichEdit.setVisibility(View.GONE);
			check1.setVisibility(View.VISIBLE);
			check1.setEnabled(true);
		} else {
			RichEdit.setVisibility(View.VISIBLE);
			btnUpdate.setVisibility(View.GONE);
			check1.setEnabled(false);
		}
		if (item.isVip()) {
			check1.setChecked(true);
		} else {
			check1.setChecked(false);
		}
		check1.setOnClickListener(new SelectClickListener(this, item, check1));
		btnUpdate.setOnClickListener(new DelayedClickListener(this, item,
				btnUpdate));
		// For example, nicknames "Anna", "alex" and "Ben" give sections 'A', 'a' and 'B'. Both 'A'
		// and 'a' map back to index 0, so row 1 hides its title while rows 0 and 2 show theirs.
		int index = getPositionForSection(getSectionForPosition(position));
		if(position == index){
			// The title shows only on the first row of its section.
			titleTxt.setVisibility(View.VISIBLE);
			titleTxt.setText(item.getNickname());
		}
		else{
			titleTxt.setVisibility(View.GONE);
		}

		// Sets a listener that does nothing, so row taps are taken without any action.
		convertView.setOnClickListener(new EmptyClickListener(this));
		return convertView;

	}

}

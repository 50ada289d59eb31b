/*
 * Lets the user type or pick a tag text and returns it to the caller. onCreate binds views, fills
 * an expandable list of tag groups from string array resources, then copies the incoming "content"
 * extra into the edit field. The incoming "flag" is sent back unchanged with the result. A Timer
 * started in onStart runs a TagRefreshTask given this activity, a TagRefreshHandler bound to the
 * activity is kept in a field, and onDestroy cancels both the timer and the task.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.adapter.ExpandableGroup;
import com.norratix.store.adapter.ExpandableGroupAdapter;
import com.norratix.store.model.ChildItem;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WatchItemTagActivity extends Activity implements View.OnClickListener {
	private ExpandableListView listView;
	ExpandableGroupAdapter adapter;
	ArrayList groups = new ArrayList();
	EditText contentEdit;
	TextView countText;
	private Button confirmButton;
	/**
	 * Read from the launching intent and copied, unchanged, into the result.
	 */
	private String flag;

	Handler handler = new TagRefreshHandler(this);

	/**
	 * Replaced on each onStart. startTimer cancels the old timer first, so only the newest one
	 * keeps running.
	 */
	private Timer timer;
	private TimerTask timerTask;

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		countText = (TextView) findViewById(R.id.countText);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		listView = (ExpandableListView) findViewById(R.id.listview);
		// A null indicator removes the default expand arrow from group rows.
		listView.setGroupIndicator(null);

		confirmButton.setOnClickListener(this);
		listView.setOnChildClickListener(new TagChildClickListener(this));
	}

	/**
	 * Group ids 0 to 4 take their children from fixed array pairs: time, weather, business, wear
	 * type and place. Names and values are paired by index, so each values array must be at least
	 * as long as its names array.
	 */
	private void loadTagData() {
		String[] navigationNames = this.getResources().getStringArray(R.array.tag_navigation_names);
		String[] timeNames = this.getResources().getStringArray(R.array.time_names);
		String[] timeValues = this.getResources().getStringArray(R.array.time_values);

		String[] weatherNames = this.getResources().getStringArray(R.array.weather_names);
		String[] weatherValues = this.getResources().getStringArray(R.array.weather_values);

		String[] businessstrNames = this.getResources().getStringArray(R.array.business_names);
		String[] businessstrValues = this.getResources().getStringArray(R.array.business_values);

		String[] wearTypestrNames = this.getResources().getStringArray(R.array.weartype_names);
		String[] wearTypestrValues = this.getResources().getStringArray(R.array.weartype_values);

		String[] placeNames = this.getResources().getStringArray(R.array.place_names);
		String[] placeValues = this.getResources().getStringArray(R.array.place_values);

		// With five navigation names and three time names, group 0 gets four children: one view
		// type 3 entry with no name or value, then three view type 4 entries.
		for (int i = 0; i < navigationNames.length; i++) {
			ExpandableGroup group = new ExpandableGroup();
			group.setGroupId(i);
			group.setTitle(navigationNames[i]);
			if (group.getGroupId() == 0) {
				ArrayList<ChildItem> children = new ArrayList();
				ChildItem cItem = new ChildItem();
				cItem.setViewType(3);
				children.add(cItem);
				for (int j = 0; j < timeNames.length; j++) {
					cItem = new ChildItem();
					cItem.setName(timeNames[j]);
					cItem.setValue(timeValues[j]);
					cItem.setViewType(4);
					children.add(cItem);
				}
				group.setChildren(children);
			} else if (group.getGroupId() == 1) {
				ArrayList<ChildItem> children = new ArrayList();
				ChildItem cItem = new ChildItem();
				cItem.setViewType(3);
				children.add(cItem);
				for (int j = 0; j < weatherNames.length; j++) {
					cItem = new ChildItem();
					cItem.setName(weatherNames[j]);
					cItem.setValue(weatherValues[j]);
					cItem.setViewType(4);
					children.add(cItem);
				}
				group.setChildren(children);
			} else if (group.getGroupId() == 2) {
				ArrayList<ChildItem> children = new ArrayList();
				ChildItem cItem = new ChildItem();
				cItem.setViewType(3);
				children.add(cItem);
				for (int j = 0; j < businessstrNames.length; j++) {
					cItem = new ChildItem();
					cItem.setName(businessstrNames[j]);
					cItem.setValue(businessstrValues[j]);
					cItem.setViewType(4);
					children.add(cItem);
				}
				group.setChildren(children);
			} else if (group.getGroupId() == 3) {
				ArrayList<ChildItem> children = new ArrayList();
				ChildItem cItem = new ChildItem();
				cItem.setViewType(3);
				children.add(cItem);
				for (int j = 0; j < wearTypestrNames.length; j++) {
					cItem = new ChildItem();
					cItem.setName(wearTypestrNames[j]);
					cItem.setValue(wearTypestrValues[j]);
					cItem.setViewType(4);
					children.add(cItem);
				}
				group.setChildren(children);
			} else if (group.getGroupId() == 4) {
				ArrayList<ChildItem> children = new ArrayList();
				ChildItem cItem = new ChildItem();
				cItem.setViewType(3);
				children.add(cItem);
				for (int j = 0; j < placeNames.length; j++) {
					cItem = new ChildItem();
					cItem.setName(placeNames[j]);
					cItem.setValue(placeValues[j]);
					cItem.setViewType(4);
					children.add(cItem);
				}
				group.setChildren(children);
			}
			// A navigation name past index 4 still becomes a group, but its children are never
			// set.
			groups.add(group);
		}
		// groups only grows, so loadTagData must run once per activity to avoid duplicate groups.
		adapter = new ExpandableGroupAdapter(this, groups);
		listView.setAdapter(adapter);
	}

	private void startTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new TagRefreshTask(this);
		// The first run comes after 1000 ms and then every 500 ms. Timer runs the task on its own
		// background thread, not the UI thread.
		timer.schedule(timerTask, 1000L, 500L);
	}

	private void readIntent() {
		Intent intent = this.getIntent();
		flag = intent.getStringExtra("flag");
		String tag = intent.getStringExtra("content");
		// A missing or empty extra leaves the field blank.
		if (TextUtils.isEmpty(tag)) {
			contentEdit.setText("");
		} else contentEdit.setText(tag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmButton:
			Intent data = new Intent();
			data.putExtra("result", contentEdit.getText().toString());
			data.putExtra("flag", flag);
			// -1 is Activity.RESULT_OK. The caller gets the field text under "result" and the
			// original flag under "flag".
			setResult(-1, data);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.watchitem_tag_activity);
		initViews();
		loadTagData();
		// readIntent must follow initViews because it writes to contentEdit.
		readIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling both stops any further scheduled runs once the activity is destroyed.
		if (timer != null || timerTask != null) {
			timer.cancel();
			timerTask.cancel();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every onStart, including a return from the background, and startTimer
		// replaces any running timer.
		startTimer();
	}
}

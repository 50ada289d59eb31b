/*
 * Appends the text of a tapped tag child to the activity's content input and reports the click as
 * handled.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.ExpandableListView;
import com.norratix.store.adapter.ExpandableGroup;
import com.norratix.store.model.ChildItem;

class TagChildClickListener implements ExpandableListView.OnChildClickListener {

	final WatchItemTagActivity activity;

	TagChildClickListener(WatchItemTagActivity tagactivity) {
		activity = tagactivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView expandablelistview, View view, int groupPosition,
			int childPosition, long id) {
		// This skips clicks that arrive before the groups load; both positions index straight into
		// the group list and its children.
		if (activity.groups != null && activity.groups.size() > 0) {
			ChildItem child = (ChildItem) ((ExpandableGroup) activity.groups.get(groupPosition)).getChildren().get(childPosition);
			// only children of type 4 are appended to the input
			if (child.getType() == 4) {
				String text = child.getText();
				activity.contentEdit.setText(activity.contentEdit.getText().toString() + text);
				// Moves the cursor past the appended text.
				activity.contentEdit.setSelection(activity.contentEdit.getText().length());
				return true;
			}
		}
		// Returning false lets the list do its default handling.
		return false;
	}
}

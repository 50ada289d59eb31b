/*
 * Holds one group of an expandable list: an id, a title shown in the group row, and a raw list of
 * children. The children may stay null, which ExpandableGroupAdapter counts as zero.
 */
package com.norratix.store.adapter;

import java.util.List;

public class ExpandableGroup {
	private int groupId;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	private String title;
	private List children;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	public String getTitle() {
		return title;
	}

	public List getChildren() {
		return children;
	}

}

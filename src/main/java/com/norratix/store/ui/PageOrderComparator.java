/*
 * Each page's id is resolved to its category through the fragment, so categories must hold the
 * category of every page being sorted.
 */
package com.norratix.store.ui;

import java.util.Comparator;

// Orders the pages by the order of their categories
class PageOrderComparator implements Comparator<FaceGridFragment> {
	final FacerListFragment fragment;

	PageOrderComparator(FacerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(FaceGridFragment left, FaceGridFragment right) {
		return fragment.findCategory(left.getCategoryId()).getOrder() - fragment.findCategory(right.getCategoryId()).getOrder();
	}
}

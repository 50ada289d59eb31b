/*
 * Sorts categories ascending by their order value; for example, orders 3 and 1 compare as 3 - 1 =
 * 2, which places order 1 first.
 */
package com.norratix.store.ui;

import com.norratix.store.model.FaceCategory;

import java.util.Comparator;

class ItemOrderComparator implements Comparator<FaceCategory> {
	final FacerListFragment fragment;

	ItemOrderComparator(FacerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(FaceCategory left, FaceCategory right) {
		return left.getOrder() - right.getOrder();
	}
}

/*
 * Compares two AppGridFragments by looking up each one's typeId through
 * CategoryTabFragment.findCategory and subtracting the orders.
 */
package com.norratix.store.ui;

import java.util.Comparator;

// Orders the pages by the order of their categories
class AppPageOrderComparator implements Comparator<AppGridFragment> {
	final CategoryTabFragment fragment;

	AppPageOrderComparator(CategoryTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(AppGridFragment left, AppGridFragment right) {
		// Negative when left's category has the lower order: orders 2 and 5 give -3. Equal orders
		// give 0.
		return fragment.findCategory(left.getTypeId()).getOrder() - fragment.findCategory(right.getTypeId()).getOrder();
	}
}

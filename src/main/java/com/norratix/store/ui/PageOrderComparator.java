package com.norratix.store.ui;

import java.util.Comparator;

// Orders the pages by the order of their categories
class PageOrderComparator implements Comparator<ProductGridFragment> {
	final FacerListFragment fragment;

	PageOrderComparator(FacerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(ProductGridFragment left, ProductGridFragment right) {
		return fragment.findCategory(left.getCategoryId()).getOrder() - fragment.findCategory(right.getCategoryId()).getOrder();
	}
}

package com.norratix.store.ui;

import java.util.Comparator;

// Orders the pages by the order of their categories
class ItemOrderComparator2 implements Comparator<ProductGridFragment2> {
	final CategoryTabFragment fragment;

	ItemOrderComparator2(CategoryTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(ProductGridFragment2 left, ProductGridFragment2 right) {
		return fragment.findCategory(left.getTypeId()).getOrder() - fragment.findCategory(right.getTypeId()).getOrder();
	}
}

/*
 * Orders Category items by ascending getOrder(): orders 3 and 5 compare as -2, so 3 comes first;
 * compare just calls compareItems.
 */
package com.norratix.store.ui;

import com.norratix.store.model.Category;

import java.util.Comparator;

class ItemComparator implements Comparator<Category> {
    final CategoryTabFragment owner;

    ItemComparator(CategoryTabFragment owner) {
        this.owner = owner;
    }

    public int compareItems(Category item1, Category item2) {
        return item1.getOrder() - item2.getOrder();
    }

    @Override
    public int compare(Category item1, Category item2) {
        return compareItems(item1, item2);
    }
}

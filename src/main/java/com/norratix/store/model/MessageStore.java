/*
 * Holds the store's category list and, once set, one app list per category; splitByCategory builds
 * those lists from a flat app list so that each list lines up with its category by position.
 */
package com.norratix.store.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's app categories and, per category, its page of apps (the product lists).
 */
public class MessageStore {
    private List categories = new ArrayList();
    // null until pages are set: the category pager builds from a store that has pages
    private List pages;

    public List getCategories() {
        return categories;
    }

    public void setCategories(List categories) {
        this.categories = categories;
    }

    public List getPages() {
        return pages;
    }

    public void setPages(List pages) {
        this.pages = pages;
    }

    // One list of apps per category, in the order of the categories.
    public List getProductLists() {
        return pages;
    }

    // For each Category, in order, the apps (AppInfo) whose category id is its type id.
    public static List splitByCategory(List categories, List apps) {
        List pages = new ArrayList();
        // Null categories give an empty result; null apps still give one empty page per category,
        // so for non-null categories the result size equals the category count.
        if (categories == null) {
            return pages;
        }
        for (Object c : categories) {
            int typeId = ((Category) c).getTypeId();
            List page = new ArrayList();
            if (apps != null) {
                for (Object a : apps) {
                    // Apps whose category id matches no category are dropped; e.g. categories with
                    // type ids 3 and 5 and apps with ids 3, 5, 3, 9 give [[first, third],
                    // [second]].
                    if (a != null && ((AppInfo) a).getCategoryId() == typeId) {
                        page.add(a);
                    }
                }
            }
            pages.add(page);
        }
        return pages;
    }
}

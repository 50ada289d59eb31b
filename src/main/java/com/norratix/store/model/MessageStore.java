package com.norratix.store.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's app categories and, per category, its page of apps (the product lists).
 */
public class MessageStore {
    private List categories = new ArrayList();
    private List pages = new ArrayList();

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
}

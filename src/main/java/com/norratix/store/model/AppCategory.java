/*
 * Holds one favourite category read from JSON. getValue and getCategoryId return the same id, and
 * equals and hashCode rest on that id alone, so the same category coming from two answers
 * collapses to one entry in a set or map.
 */
package com.norratix.store.model;

import org.json.JSONObject;

/**
 * A user's own favourite category, which collected faces go into. Its value is the category id.
 * Two categories are equal when their ids are.
 */
public class AppCategory {
    private int categoryId;
    private String name;

    public static AppCategory fromJson(JSONObject json) {
        AppCategory category = new AppCategory();
        // A missing "id" gives 0, so all categories without an id compare equal.
        category.categoryId = json.optInt("id", 0);
        category.name = json.optString("name", "");
        return category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getValue() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppCategory && ((AppCategory) o).categoryId == categoryId;
    }

    @Override
    public int hashCode() {
        return categoryId;
    }
}

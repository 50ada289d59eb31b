/*
 * Reads one store category from JSON. Note the key swap: "englishname" fills name, while the
 * "name" key fills chineseName. The order and colour are kept as given.
 */
package com.norratix.store.model;

import org.json.JSONObject;

/**
 * An app category of the store, one tab of the category pager. Its type id is the category id
 * that the apps in it carry.
 */
public class Category {
    private int typeId;
    private String name;
    private String chineseName;
    private int order;
    private String color;

    public static Category fromJson(JSONObject json) {
        Category category = new Category();
        category.typeId = json.optInt("id", 0);
        category.name = json.optString("englishname", "");
        category.chineseName = json.optString("name", "");
        category.order = json.optInt("order", 0);
        // Unlike the other fields, a missing colour stays null rather than becoming an empty
        // string, so readers must null-check getColor.
        category.color = json.optString("colorinfo", null);
        return category;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getChineseName() {
        return chineseName;
    }

    public int getOrder() {
        return order;
    }

    public String getColor() {
        return color;
    }
}

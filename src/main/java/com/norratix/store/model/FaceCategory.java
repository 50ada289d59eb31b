/*
 * Holds one face category built from a JSON object: parseCategory copies its keys into fields,
 * substituting defaults for absent keys, and the getters expose those fields, with getId, getOrder
 * and getColor returning the same fields as getCategoryId, getSortOrder and getColorInfo.
 */
package com.norratix.store.model;

import org.json.JSONObject;

public class FaceCategory {
    private int sortOrder;
    private int categoryId;
    private String name;
    private String description;
    private String logoUrl;
    private boolean valid;
    private String colorInfo;
    private String englishName;

    public FaceCategory() {

    }

    /**
     * Uses opt lookups so a missing key yields a default instead of throwing; an object lacking
     * "id" or "order" gets 0 for it.
     */
    public static FaceCategory parseCategory(JSONObject jsonObject) {
        FaceCategory faceCategory = new FaceCategory();
        faceCategory.categoryId = jsonObject.optInt("id", 0);
        faceCategory.name = jsonObject.optString("name", "");
        faceCategory.description = jsonObject.optString("describe", "");
        faceCategory.logoUrl = jsonObject.optString("logourl", "");
        // An absent "isvalid" key leaves the category marked valid.
        faceCategory.valid = jsonObject.optBoolean("isvalid", true);
        faceCategory.sortOrder = jsonObject.optInt("order", 0);
        // An absent "colorinfo" key falls back to "#ddd".
        faceCategory.colorInfo = jsonObject.optString("colorinfo", "#ddd");
        faceCategory.englishName = jsonObject.optString("englishname", "");
        return faceCategory;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getColorInfo() {
        return colorInfo;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getId() {
        return categoryId;
    }

    public int getOrder() {
        return sortOrder;
    }

    public String getColor() {
        return colorInfo;
    }
}

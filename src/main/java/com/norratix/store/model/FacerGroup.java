/*
 * Turns the favourites answer into groups. Each group pairs a FaceCategory parsed from the element
 * with the FaceInfo list parsed from its "items". Callers append later pages to the list from
 * getFaces or getItems, then call prepare before showing it.
 */
package com.norratix.store.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One favourite category with its first page of faces, a tab of the favourites pager. Each
 * element of the answer's "data" array is the category's own object (FaceCategory keys) with its
 * faces under "items". info, group and groupInfo are the same category; faces and items the same
 * list, which later pages are added to.
 */
public class FacerGroup {
    private FaceCategory info;
    private List faces = new ArrayList();

    /**
     * Empty for an answer without a "data" array.
     */
    public static List parseFacerGroup(JSONObject json) {
        List groups = new ArrayList();
        JSONArray array = json.optJSONArray("data");
        if (array == null) {
            return groups;
        }
        // Elements of "data" that are not objects are skipped, so there can be fewer groups than
        // array entries.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            FacerGroup group = new FacerGroup();
            group.info = FaceCategory.parseCategory(object);
            JSONArray items = object.optJSONArray("items");
            // A category without "items" still yields a group, with an empty face list.
            if (items != null) {
                for (int j = 0; j < items.length(); j++) {
                    group.faces.add(FaceInfo.parseFaceInfo(items.optJSONObject(j)));
                }
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * Marks the group's faces as collected ones before the page shows them.
     */
    public void prepare() {
        // Works on the list as it stands, so faces appended after a call stay unflagged until
        // prepare runs again.
        for (int i = 0; i < faces.size(); i++) {
            ((FaceInfo) faces.get(i)).setLocal(true);
        }
    }

    public FaceCategory getInfo() {
        return info;
    }

    public FaceCategory getGroup() {
        return info;
    }

    public FaceCategory getGroupInfo() {
        return info;
    }

    public List getFaces() {
        return faces;
    }

    public List getItems() {
        return faces;
    }
}

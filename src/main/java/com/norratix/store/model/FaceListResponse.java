/*
 * Turns the face store's list response into categories and per-category face groups. parseFaceList
 * reads the "data" object with fastjson and converts each element back into an org.json object, so
 * that FaceCategory.parseCategory and FaceInfo.parseFaceInfo can read it. It marks faces already
 * known locally, records each face once in AppData.failedTasks, and finally groups the faces with
 * groupFacesByCategory.
 */
package com.norratix.store.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.norratix.store.AppData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceListResponse {

    private List faceCategories;
    private List faceGroups;

    public static FaceListResponse parseFaceList(JSONObject jsonObject) {
          Log.e("", jsonObject + "--------faceManagerMainActivity--------------");
        FaceListResponse faceListResponse = new FaceListResponse();
        // A null input gives a response whose lists are both null; a JSONException during parsing
        // is printed and leaves whatever was set before it.
        if (jsonObject != null) {
            try {
                com.alibaba.fastjson.JSONObject packageJson = JSON.parseObject(jsonObject.toString()).getJSONObject("data");
                JSONArray categoryArray = packageJson.getJSONArray("facercategory");
                List categories = new ArrayList<>();
                if (categories != null) {
                    for (int i = 0; i < categoryArray.size(); i++) {
                        com.alibaba.fastjson.JSONObject categoryJson = categoryArray.getJSONObject(i);
                        JSONObject categoryJsonObject = new JSONObject(categoryJson.toJSONString());
                        FaceCategory faceCategory = FaceCategory.parseCategory(categoryJsonObject);
                        categories.add(faceCategory);
                    }
                }

                JSONArray faceArray = packageJson.getJSONArray("facer");
                List faceList = new ArrayList<>();
                for (int i = 0; i < faceArray.size(); i++) {
                    com.alibaba.fastjson.JSONObject faceJson = faceArray.getJSONObject(i);
                    JSONObject JsonObject = new JSONObject(faceJson.toJSONString());
                    FaceInfo faceInfo = FaceInfo.parseFaceInfo(JsonObject);
                    // A face counts as local when its rank, as a decimal string, equals an entry
                    // of knownPackages, e.g. rank 42 matches "42".
                    if (AppData.getInstance().knownPackages != null && AppData.getInstance().knownPackages.size() > 0) {
                        int size = AppData.getInstance().knownPackages.size();
                        for (int j = 0; j < size; j++) {
                            if (((String) AppData.getInstance().knownPackages.get(j)).equals(String.valueOf(faceInfo.getRank()))) {
                                faceInfo.setLocal(true);
                            }
                        }
                    }
                    faceList.add(faceInfo);
                    // contains uses FaceInfo.equals, so a face with the same rank as one already
                    // listed is not added again, even across calls.
                    if (!AppData.getInstance().failedTasks.contains(faceInfo)) {
                        AppData.getInstance().failedTasks.add(faceInfo);
                    }
                }
                faceListResponse.setCategories(categories);
                List group = groupFacesByCategory(categories, faceList);
                faceListResponse.setFaceGroups(group);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
      return faceListResponse;
    }

    /**
     * Returns one list per category, in the order of categories, e.g. categories with ids 3 and 7
     * and faces in categories 7, 3, 7 give [[face 2], [face 1, face 3]]. Every face's category id
     * must be in categories, because map.get otherwise gives no list; repeated category ids share
     * one list, which then appears twice.
     */
    public static List groupFacesByCategory(List categories, List faceList) {
        List retVal = new ArrayList<>();
        Map<Integer, List> map = new HashMap<>();
        for (int i = 0; i < categories.size(); i++) {
            map.put(((FaceCategory) categories.get(i)).getCategoryId(), new ArrayList<>());
        }
        for (int i = 0; i < faceList.size(); i++) {
            FaceInfo faceInfo = (FaceInfo) faceList.get(i);
            List tempList = map.get(faceInfo.getCategoryId());
            tempList.add(faceInfo);
        }
        for (int i = 0; i < categories.size(); i++) {
            FaceCategory faceCategory = (FaceCategory) categories.get(i);
            List tempList = map.get(faceCategory.getCategoryId());
            retVal.add(tempList);
        }
        return retVal;
    }

    public List getCategories() {
        return faceCategories;
    }

    public void setCategories(List faceCategories) {
        this.faceCategories = faceCategories;
    }

    public List getFaceGroups() {
        return faceGroups;
    }

    public void setFaceGroups(List faceGroups) {
        this.faceGroups = faceGroups;
    }
}

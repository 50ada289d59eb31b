// Short names of fastjson 1.x (com.alibaba.fastjson), handing on to the served library.
package com.a.a;

import com.alibaba.fastjson.JSONObject;

/** JSONObject: c(key) getJSONObject, d(key) getJSONArray, a() toJSONString. */
public class e_2 extends JSONObject {
    public e_2(JSONObject object) {
        super(object == null ? new java.util.HashMap<String, Object>() : object.getInnerMap());
    }

    public e_2 c(String key) {
        JSONObject value = getJSONObject(key);
        return value == null ? null : new e_2(value);
    }

    public b_2 d(String key) {
        com.alibaba.fastjson.JSONArray value = getJSONArray(key);
        return value == null ? null : new b_2(value);
    }

    public String a() {
        return toJSONString();
    }
}

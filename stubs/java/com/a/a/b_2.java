// Short names of fastjson 1.x (com.alibaba.fastjson), handing on to the served library.
package com.a.a;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** JSONArray: a(index) getJSONObject. */
public class b_2 extends JSONArray {
    public b_2(JSONArray array) {
        super(array);
    }

    public e_2 a(int index) {
        JSONObject value = getJSONObject(index);
        return value == null ? null : new e_2(value);
    }
}

// Short names of fastjson 1.x (com.alibaba.fastjson), handing on to the served library.
package com.a.a;

import com.alibaba.fastjson.JSON;

/** JSON: b(text) parseObject. */
public abstract class a_2 {
    public static e_2 b(String text) {
        return new e_2(JSON.parseObject(text));
    }
}

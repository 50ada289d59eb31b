// Short name of ZXing's Result (com.google.zxing), handing on to the served library.
package com.google.b;

import com.google.zxing.Result;

/** Result (a final class there, so held here): a() getText. */
public class m {
    public final Result result;

    public m(Result result) {
        this.result = result;
    }

    public String a() {
        return result.getText();
    }
}

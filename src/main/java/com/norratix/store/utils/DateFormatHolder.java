/*
 * Gives each thread its own lazily built SimpleDateFormat for yyyy-MM-dd dates; get() returns an
 * Object that callers cast.
 */
package com.norratix.store.utils;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal {
    DateFormatHolder() {
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    protected Object initialValue() {
        return createFormat();
    }
}

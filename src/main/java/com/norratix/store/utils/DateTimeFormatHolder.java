/*
 * Gives each thread its own lazily built SimpleDateFormat for yyyy-MM-dd HH:mm:ss timestamps;
 * callers cast the result of get().
 */
package com.norratix.store.utils;

import java.text.SimpleDateFormat;

final class DateTimeFormatHolder extends ThreadLocal {
    DateTimeFormatHolder() {
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    protected Object initialValue() {
        return createFormat();
    }
}

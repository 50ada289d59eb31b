// Stand-in for the support library's NotificationCompat (android.support.v4.app.NotificationCompat); its Builder is the short-named bt.
package android.support.v4.app;

import android.content.Context;

public class NotificationCompat {
    public static class Builder extends bt {
        public Builder(Context context) {
            super(context);
        }
    }
}

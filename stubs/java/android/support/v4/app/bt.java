// Stand-in for the support library's NotificationCompat.Builder under its short name (android.support.v4.app.bt): hands on to the platform's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public class bt {
    final Notification.Builder builder;

    public bt(Context context) {
        builder = new Notification.Builder(context);
    }

    /** The small icon. */
    public bt a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** The title. */
    public bt a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** The text. */
    public bt b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** The progress bar: maximum, progress, indeterminate. */
    public bt a(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        return this;
    }

    public bt setProgress(int max, int progress, boolean indeterminate) {
        return a(max, progress, indeterminate);
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}

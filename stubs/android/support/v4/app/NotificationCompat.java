// Stand-in for the support library's NotificationCompat: the app calls its Builder by short names
// a(...) that no served support library has. Each call is handed on to the platform's
// android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** Content intent. */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Content title. */
        public Builder a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Small icon. */
        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Ongoing. */
        public Builder a(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        /** Builds the notification. */
        public Notification a() {
            return builder.build();
        }
    }
}

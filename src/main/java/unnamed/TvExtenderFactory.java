package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;

/**
 * The TV extension of a notification (the platform's Notification.TvExtender is hidden API): the "android.tv.EXTENSIONS"
 * extras that the TV system UI reads, marking the notification available on TV with the intent a click there sends.
 */
public final class TvExtenderFactory implements Notification.Extender {
    private PendingIntent contentIntent;

    private TvExtenderFactory() {
    }

    /** The TV extension exists from API 26 on. */
    public static void checkAvailable() {
        if (Build.VERSION.SDK_INT < 26) {
            throw new UnsupportedOperationException("TV notification extras need API 26");
        }
    }

    public static TvExtenderFactory create() {
        return new TvExtenderFactory();
    }

    public TvExtenderFactory setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    @Override
    public Notification.Builder extend(Notification.Builder builder) {
        Bundle tv = new Bundle();
        tv.putInt("flags", 1);
        tv.putParcelable("content_intent", contentIntent);
        builder.getExtras().putBundle("android.tv.EXTENSIONS", tv);
        return builder;
    }
}

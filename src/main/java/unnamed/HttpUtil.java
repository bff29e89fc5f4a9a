package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

/**
 * Facade of OkHttp's okhttp3.internal.Util: durationOf hands on to checkDuration.
 */
public final class HttpUtil {

    // A timeout in seconds as the milliseconds OkHttpClient.Builder stores.
    public static int durationOf(long seconds) {
        return Util.checkDuration("timeout", seconds, TimeUnit.SECONDS);
    }
}

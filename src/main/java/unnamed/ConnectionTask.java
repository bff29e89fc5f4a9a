package unnamed;

import javax.net.ssl.HttpsURLConnection;

import kotlin.coroutines.Continuation;

/** The VPN service's background task on an HTTPS connection (a suspend lambda launched in the service scope). */
public final class ConnectionTask {
    public ConnectionTask(HttpsURLConnection connection, Continuation<?> completion, int kind) {
    }
}

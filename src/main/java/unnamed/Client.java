package unnamed;

import okhttp3.OkHttpClient;

/**
 * Facade of okhttp3.OkHttpClient: a real OkHttpClient made from a ClientBuilder's settings.
 */
public final class Client extends OkHttpClient {

    public Client(ClientBuilder builder) {
        super(builder.toOkHttpBuilder());
    }
}

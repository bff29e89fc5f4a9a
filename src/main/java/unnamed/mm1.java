package unnamed;

import okhttp3.Response;

/**
 * OkHttp's Response.header under its obfuscated name.
 */
public final class mm1 {
    public static String b(Response response, String name) {
        return response.header(name);
    }
}

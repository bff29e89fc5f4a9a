package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Facade of Kotlin's Charsets.UTF_8: hands on to StandardCharsets.UTF_8.
 */
public final class AppCharsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}

package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/** Kotlin's default text charset: hands on to kotlin.text.Charsets.UTF_8. */
public final class TextEncoding {
    public static final Charset CHARSET = Charsets.UTF_8;

    private TextEncoding() {
    }
}

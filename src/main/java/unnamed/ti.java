package unnamed;

import java.io.IOException;

/**
 * Kotlin's failure helpers under their obfuscated name: d NoWhenBranchMatchedException, r error
 * (IllegalStateException), u an IOException (the update download's storage or interruption failure, which the
 * update worker retries).
 */
public final class ti {
    public static void d() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void r(String message) {
        throw new IllegalStateException(message);
    }

    public static void u(String message) throws IOException {
        throw new IOException(message);
    }
}

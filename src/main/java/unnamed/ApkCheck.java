package unnamed;

import java.io.InputStream;

/**
 * The update APK's check against its release (matchesRelease: size and SHA-256 from ReleaseInfo).
 */
public final class ApkCheck {
    public static boolean matchesRelease(InputStream stream, ReleaseInfo release) throws java.io.IOException {
        return ReleaseInfo.verifyChecksum(stream, release);
    }
}

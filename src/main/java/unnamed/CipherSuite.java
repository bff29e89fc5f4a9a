package unnamed;

import java.util.LinkedHashMap;

/**
 * Library copy of okhttp3.CipherSuite: only the constructor and the name cache DebugTag touches.
 */
public final class CipherSuite {
    public static final LinkedHashMap cache = new LinkedHashMap();

    public CipherSuite(String name) {}
}

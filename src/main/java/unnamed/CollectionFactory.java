package unnamed;

import kotlin.collections.ArraysKt;

// Facade for Kotlin's ByteArray.joinToString("") (kotlin.collections.ArraysKt.joinToString) with a per-byte transform.
public final class CollectionFactory {
    public static String toHex(byte[] bytes, Formatter transform) {
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", transform);
    }
}

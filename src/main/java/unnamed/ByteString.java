package unnamed;

/**
 * Library copy of okio.ByteString: only the constructor and the field DebugTag touches.
 */
public final class ByteString {
    public String utf8;

    public ByteString(byte[] data) {}
}

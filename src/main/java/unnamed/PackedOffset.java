package unnamed;

// Library part (Compose ui-geometry Offset; kind 27): only what TaskRunner touches.
public class PackedOffset {
    public long packed;

    public static boolean isUnspecified(long packed) {
        return false;
    }
}

package unnamed;

/**
 * Library copy of the touch selection drag lambda: only the constructor called.
 */
public final class nx0 {
    public nx0(r32 observer, int kind) {}
}

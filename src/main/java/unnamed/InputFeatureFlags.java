package unnamed;

/** Compose's stylus handwriting support flag as SuspendBlock kind 0 (a library copy) reads it. */
public final class InputFeatureFlags {
    public static boolean enabled;

    private InputFeatureFlags() {
    }
}

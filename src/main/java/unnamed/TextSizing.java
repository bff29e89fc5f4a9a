package unnamed;

/** Compose's computeSizeForDefaultText as SuspendBlock kind 5 (a library copy) calls it. */
public final class TextSizing {
    private TextSizing() {
    }

    public static long computeSize(Object style, Object density, Object fontFamilyResolver) {
        return 0L;
    }
}

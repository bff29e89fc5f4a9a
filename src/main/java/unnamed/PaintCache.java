package unnamed;

// compose ui-text's thread-local Paint for font variation settings (library copy, shape only).
public final class PaintCache {
    public static final ThreadLocal paintLocal = new ThreadLocal();
}

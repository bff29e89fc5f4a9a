package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The lazily loaded DirectRoutes; null while none are loaded.
 */
public final class DirectRoutesHolder {
    public static final Lazy ROUTES = LazyKt.lazyOf(null);
}

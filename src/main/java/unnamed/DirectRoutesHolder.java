package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The lazily loaded DirectRoutes; null while none are loaded.
 */
// Shape only: the rest of this class comes with its own job.
public final class DirectRoutesHolder {
    public static final Lazy ROUTES = LazyKt.lazyOf(null);
}

package unnamed;

import java.util.Map;

/**
 * Library copy of Kotlin's EmptyMap (e).
 */
public final class i90 {
    public static final Map<Object, Object> e = null;
}

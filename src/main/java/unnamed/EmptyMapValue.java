package unnamed;

import java.util.Map;
import kotlin.collections.MapsKt;

/** Kotlin's EmptyMap (emptyMap()). */
public final class EmptyMapValue {
    public static final Map<Object, Object> INSTANCE = MapsKt.emptyMap();

    private EmptyMapValue() {
    }
}

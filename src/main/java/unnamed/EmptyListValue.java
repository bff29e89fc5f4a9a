package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's EmptyList (emptyList()). */
public final class EmptyListValue {
    public static final List<Object> INSTANCE = CollectionsKt.emptyList();

    private EmptyListValue() {
    }
}

package unnamed;

import java.util.List;

/** kotlin's CollectionsKt.plus as SuspendBlock kind 7 (a library copy) calls it. */
public final class CollectionsHelpers {
    private CollectionsHelpers() {
    }

    public static List<Object> plus(List<Object> list, Object element) {
        return null;
    }
}

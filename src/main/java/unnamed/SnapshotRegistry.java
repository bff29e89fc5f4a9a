package unnamed;

import java.util.List;

/** Compose's snapshot globals (SnapshotKt) as SuspendBlock kind 7 and ActionHandler kind 3 (library copies) use them. */
public final class SnapshotRegistry {
    public static final Object lock = new Object();
    public static Object emptyLambda;
    public static List<Object> applyObservers;
    public static long nextId;

    private SnapshotRegistry() {
    }

    public static void advanceGlobal(Object block) {
    }
}

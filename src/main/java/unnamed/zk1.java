package unnamed;

/**
 * Library copy of Kotlin's BooleanRef: its value (e).
 */
public final class zk1 {
    public boolean e;

    public zk1(int kind) {}
}

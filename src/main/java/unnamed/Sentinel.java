package unnamed;

/** The end-of-chain marker of an OrderedSet as SuspendBlock kind 7 (a library copy) uses it. */
public final class Sentinel {
    public static final Object END = new Object();

    private Sentinel() {
    }
}

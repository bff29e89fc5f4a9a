package unnamed;

/** Kotlin's Pair (a key and its value) as MapHelpers.toMap takes it. */
public final class KeyValue {
    public final Object first;
    public final Object second;

    public KeyValue(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

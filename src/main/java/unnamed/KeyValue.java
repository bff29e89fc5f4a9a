package unnamed;

/** Kotlin's Pair: a key and its value (MapHelpers.toMap, bundleOf), or the two bounds of a time window. */
public final class KeyValue {
    public final Object first;
    public final Object second;

    public KeyValue(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

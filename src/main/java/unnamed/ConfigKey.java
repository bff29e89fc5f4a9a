package unnamed;

/** Kotlin's Pair with its components readable as fields (first, second). */
public final class ConfigKey<A, B> {
    public final A first;
    public final B second;

    public ConfigKey(A first, B second) {
        this.first = first;
        this.second = second;
    }
}

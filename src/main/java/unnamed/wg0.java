package unnamed;

/**
 * Kotlin's Function1 under its obfuscated name: a one-argument callback.
 */
public interface wg0 {
    Object g(Object value);
}

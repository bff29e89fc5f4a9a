package unnamed;

/**
 * Kotlin's Function0 under its obfuscated name: a no-argument callback.
 */
public interface lg0 {
    Object a();
}

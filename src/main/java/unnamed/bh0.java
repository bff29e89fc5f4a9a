package unnamed;

/**
 * A three-argument lambda under its obfuscated name (composable content with a receiver: receiver, composer and
 * changed flags).
 */
public interface bh0 {
    Object e(Object first, Object second, Object third);
}

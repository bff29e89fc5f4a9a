package unnamed;

/**
 * A two-argument lambda under its obfuscated name (composable content: composer and changed flags; or a suspend
 * block: scope and continuation).
 */
public interface ah0 {
    Object f(Object first, Object second);
}

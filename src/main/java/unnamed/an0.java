package unnamed;

/**
 * Library copy (TextUnit's checkArithmetic failure): throws IllegalArgumentException.
 */
public final class an0 {
    public static void a(String message) {
        throw new IllegalArgumentException(message);
    }
}

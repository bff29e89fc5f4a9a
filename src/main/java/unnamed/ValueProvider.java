package unnamed;

import java.util.NoSuchElementException;

/**
 * A merged singleton told apart by kind (library copy: only the constructor DebugTag calls), and Kotlin's single { }
 * failure when nothing matches: check throws NoSuchElementException(message).
 */
public final class ValueProvider {
    public final int kind;

    public ValueProvider(int kind) {
        this.kind = kind;
    }

    public static void check(String message) {
        throw new NoSuchElementException(message);
    }
}

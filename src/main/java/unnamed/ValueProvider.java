package unnamed;

import java.util.NoSuchElementException;

/**
 * Facade of Kotlin's single { } failure when nothing matches: check throws NoSuchElementException(message).
 */
public final class ValueProvider {

    public static void check(String message) {
        throw new NoSuchElementException(message);
    }
}

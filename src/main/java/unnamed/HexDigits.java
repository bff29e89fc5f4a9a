package unnamed;

/**
 * Facade of Okio's hex digit decoding: hands on to Character.digit(c, 16) and rejects non-hex characters.
 */
public final class HexDigits {
    public static int digit(char c) {
        int value = Character.digit(c, 16);
        if (value < 0) {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return value;
    }
}

package unnamed;

/**
 * Compose's TextAlign as the Java facades pass it (3 = Center); MaterialText hands it on to the real Text.
 */
public final class TextAlign {
    public final int value;

    public TextAlign(int value) {
        this.value = value;
    }
}

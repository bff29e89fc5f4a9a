package unnamed;

/**
 * Compose's TextAlign under its obfuscated name (3 = Center); m52 hands it on to the real Text.
 */
public final class s22 {
    public final int a;

    public s22(int value) {
        this.a = value;
    }
}

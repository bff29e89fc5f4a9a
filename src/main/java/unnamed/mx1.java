package unnamed;

/**
 * Compose's SolidColor under its obfuscated name: the packed colour a vector path is filled with (xl0.a).
 */
public final class mx1 {
    public final long color;

    public mx1(long color) {
        this.color = color;
    }
}

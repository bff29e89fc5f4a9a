package unnamed;

/**
 * Library copy of Compose's Dp (the text field reads its value): only the field read.
 */
public final class n50 {
    public float e;
}

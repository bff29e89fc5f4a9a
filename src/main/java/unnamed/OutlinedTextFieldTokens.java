package unnamed;

/**
 * Library copy of material3's OutlinedTextFieldTokens: the container's shape token the text field looks up; no
 * behaviour.
 */
public final class OutlinedTextFieldTokens {
    public static final Object ContainerShape = null;
}

package unnamed;

/**
 * Library copy of Compose's VisualTransformation.None as the text field's default; no behaviour.
 */
public final class VisualTransformations {
    public static final de2 None = null;
}

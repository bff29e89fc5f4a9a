package unnamed;

/**
 * Library copy of Compose's VisualTransformation: declared only as the type the text field touches.
 */
public final class de2 {
}

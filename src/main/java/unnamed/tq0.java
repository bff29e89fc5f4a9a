package unnamed;

/**
 * Library copy of Compose's KeyboardOptions: declared only as the type the text field touches.
 */
public final class tq0 {
}

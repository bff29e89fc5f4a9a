package unnamed;

/**
 * Library copy of Compose's Shape as the text field passes it: declared only as the type.
 */
public final class ou1 {
}

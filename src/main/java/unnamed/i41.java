package unnamed;

/**
 * Library copy of Compose's MutableInteractionSource: only the constructor called.
 */
public final class i41 {
}

package unnamed;

/**
 * Library copy of foundation's SelectionAdjustment: declared only as the type.
 */
public final class SelectionAdjustment {
}

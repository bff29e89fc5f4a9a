package unnamed;

/**
 * Library copy of material3's text field label position: declared only as the type.
 */
public final class e42 {
}

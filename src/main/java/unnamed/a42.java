package unnamed;

/**
 * Library copy of material3's text field label progress: declared only as the type.
 */
public final class a42 {
}

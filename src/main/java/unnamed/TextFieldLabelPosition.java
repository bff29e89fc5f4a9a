package unnamed;

/**
 * Library copy of material3's TextFieldLabelPosition: declared only as the type.
 */
public final class TextFieldLabelPosition {
}

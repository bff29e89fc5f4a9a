package unnamed;

/**
 * Library copy of material3's OutlinedTextFieldDefaults: colors, as the text field calls it; no behaviour.
 */
public final class OutlinedTextFieldDefaults {
    public static TextFieldColors colors(ComposerState composer) {
        return null;
    }
}

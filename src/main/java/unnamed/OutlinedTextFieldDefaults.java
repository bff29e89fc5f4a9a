package unnamed;

/**
 * Library copy of material3's OutlinedTextFieldDefaults: colors, as the text field calls it; no behaviour.
 */
public final class OutlinedTextFieldDefaults {
    public static s32 colors(ComposerState composer) {
        return null;
    }
}

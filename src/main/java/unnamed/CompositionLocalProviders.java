package unnamed;

/**
 * Library copy of Compose's CompositionLocalProvider as the text field calls it; no behaviour.
 */
public final class CompositionLocalProviders {
    public static void CompositionLocalProvider(Object value, Object content, ComposerState composer, int changed) {}
}

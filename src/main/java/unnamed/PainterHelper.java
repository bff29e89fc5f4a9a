package unnamed;

/**
 * Library copy of a Compose layout call (Spacer/Box with a modifier): only the signature DebugTag calls.
 */
public final class PainterHelper {
    public static void draw(ComposeModifier modifier, ComposerState composer, int flags) {}
}

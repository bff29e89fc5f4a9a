package unnamed;

/**
 * Library copy of Compose's Modifier: declared only as the type DebugTag touches, with the calls it makes
 * (size, drawBehind); no behaviour.
 */
public interface ComposeModifier {
    static ComposeModifier size(ComposeModifier modifier, float size) {
        return null;
    }

    static ComposeModifier drawBehind(ComposeModifier modifier, Callback onDraw) {
        return null;
    }
}

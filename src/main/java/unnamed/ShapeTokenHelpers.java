package unnamed;

import androidx.compose.ui.graphics.Shape;

/**
 * Library copy of material3's shape-token lookup (ShapeKeyTokens.value).
 */
public final class ShapeTokenHelpers {
    public static Shape value(Object token, ComposerState composer) {
        return null;
    }
}

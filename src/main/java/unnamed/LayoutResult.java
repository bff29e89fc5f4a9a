package unnamed;

import androidx.compose.ui.geometry.Rect;

/** Compose's TextLayoutResult as SuspendBlock kind 5 (a library copy) reads it. */
public class LayoutResult {
    public LayoutInput layoutInput;

    public Rect cursorRect(int offset) {
        return null;
    }
}

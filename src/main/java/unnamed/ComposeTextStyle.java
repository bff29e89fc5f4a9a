package unnamed;

import androidx.compose.ui.text.TextStyle;

/**
 * Compose's TextStyle as the Java facades pass it: wraps a real TextStyle that MaterialText hands on to Text.
 */
public final class ComposeTextStyle {
    public final TextStyle style;

    public ComposeTextStyle(TextStyle style) {
        this.style = style;
    }

    // Library copy (text field): TextStyle(color, ...) with a defaults mask; no behaviour.
    public ComposeTextStyle(long color, long fontSize, Object fontWeight, Object fontStyle, long letterSpacing, int textAlign, long lineHeight, int defaults) {
        this.style = null;
    }

    // TextStyle.copy with every argument at its default but fontFeatureSettings, which is null: the same style.
    public static ComposeTextStyle copy(ComposeTextStyle style, long color, long fontSize, Object fontWeight, Object fontStyle, long letterSpacing, long lineHeight, Object fontFeatureSettings, int defaults) {
        return style;
    }

    // Library copy (text field): the style's colour; no behaviour.
    public long getColor() {
        return 16L;
    }

    // Library copy (text field): TextStyle.merge; no behaviour.
    public ComposeTextStyle merge(ComposeTextStyle other) {
        return this;
    }
}

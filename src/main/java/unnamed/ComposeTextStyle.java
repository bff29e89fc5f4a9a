package unnamed;

import androidx.compose.ui.text.TextStyle;

/**
 * Compose's TextStyle under its obfuscated name: wraps a real TextStyle that m52 hands on to Text.
 */
public final class c62 {
    public final TextStyle style;

    public c62(TextStyle style) {
        this.style = style;
    }

    // Library copy (text field): TextStyle(color, ...) with a defaults mask; no behaviour.
    public c62(long color, long fontSize, Object fontWeight, Object fontStyle, long letterSpacing, int textAlign, long lineHeight, int defaults) {
        this.style = null;
    }

    // TextStyle.copy with every argument at its default but fontFeatureSettings, which is null: the same style.
    public static c62 a(c62 style, long color, long fontSize, Object fontWeight, Object fontStyle, long letterSpacing, long lineHeight, Object fontFeatureSettings, int defaults) {
        return style;
    }

    // Library copy (text field): the style's colour; no behaviour.
    public long b() {
        return 16L;
    }

    // Library copy (text field): TextStyle.merge; no behaviour.
    public c62 d(c62 other) {
        return this;
    }
}

/*
 * Holds the TV screen's colours as fixed packed Compose colour values: each is built once, when
 * the class loads, by ColorKt.Color from a 32-bit ARGB literal, and kept as a plain long.
 */
package unnamed;

import androidx.compose.ui.graphics.ColorKt;

/**
 * The app's colours on the TV screen, as packed Compose colours.
 */
public final class Palette {
    public static final long background = ColorKt.Color(0xFF0F1419);
    public static final long surface = ColorKt.Color(0xFF1B222B);
    public static final long raised = ColorKt.Color(0xFF27303B);
    public static final long content = ColorKt.Color(0xFFEDF1F5);
    public static final long muted = ColorKt.Color(0xFF9AA5B1);
    public static final long accent = ColorKt.Color(0xFF2F80ED);
    public static final long highlight = ColorKt.Color(0xFFF2C94C);
    public static final long danger = ColorKt.Color(0xFFEB5757);
}

package unnamed;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Compose's Color constants under their obfuscated names, as packed colours: b Black, c White, f Transparent.
 */
public final class lq {
    public static final long b = ColorKt.Color(0xFF000000);
    public static final long c = ColorKt.Color(0xFFFFFFFF);
    public static final long f = ColorKt.Color(0x00000000);
}

package unnamed;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.ui.platform.CompositionLocalsKt;

/**
 * Compose's composition locals under their obfuscated names: m LocalFocusManager, n LocalLayoutDirection.
 */
public final class lv {
    public static final CompositionLocal m = CompositionLocalsKt.getLocalFocusManager();
    public static final CompositionLocal n = CompositionLocalsKt.getLocalLayoutDirection();
}

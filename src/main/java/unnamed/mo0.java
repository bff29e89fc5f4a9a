package unnamed;

import androidx.compose.material3.InteractiveComponentSizeKt;
import androidx.compose.runtime.CompositionLocal;

/**
 * material3's LocalMinimumInteractiveComponentSize under its obfuscated name.
 */
public final class mo0 {
    public static final CompositionLocal c = InteractiveComponentSizeKt.getLocalMinimumInteractiveComponentSize();
}

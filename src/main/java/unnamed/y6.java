package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.StarKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function2;

/**
 * Facade of Compose's LaunchedEffect with one key (f) or two (g), running the app's suspend block (a Function2 taking
 * the coroutine scope and the continuation), and of the "smart connection" icon (x, Icons.Filled.Star). n is a
 * library copy (the text field's icon size) with no behaviour.
 */
public final class y6 {
    public static final float n = 24.0f;

    public static void f(ComposerState composer, Function2<Object, Object, ?> effect, Object key) {
        EffectsKt.LaunchedEffect(key, (scope, continuation) -> effect.invoke(scope, continuation), composer.composer, 0);
    }

    public static void g(Object key1, Object key2, Function2<Object, Object, ?> effect, ComposerState composer) {
        EffectsKt.LaunchedEffect(key1, key2, (scope, continuation) -> effect.invoke(scope, continuation), composer.composer, 0);
    }

    public static ImageVector x() {
        return StarKt.getStar(Icons.Filled.INSTANCE);
    }
}

package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Facade of material3's Button: hands on to the real Button (ComposeFacades.ButtonFacade).
 */
public final class MaterialButton {
    public static void button(Function0<?> onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, Object elevation, BorderStroke border, PaddingValues contentPadding, Object content, ComposerState composer, int changed, int defaults) {
        ComposeFacadesKt.ButtonFacade(() -> {
            onClick.invoke();
            return Unit.INSTANCE;
        }, modifier == null ? Modifier.Companion : modifier, enabled, shape, colors, border, contentPadding, (Function3) content, composer.composer, 0);
    }
}

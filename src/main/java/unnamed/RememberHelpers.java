package unnamed;

import android.content.Context;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import kotlin.jvm.functions.Function0;

/**
 * Facades of Compose's rememberSaveable(vararg inputs, init), saving the state facades with CellSaver
 * (rememberSaved) or with the auto saver (rememberSaveable), and of the strings of LocalContext (read with
 * LocalConfiguration, so a locale change recomposes).
 */
public final class RememberHelpers {
    private RememberHelpers() {
    }

    public static Object rememberSaved(Object[] inputs, Function0<?> init, ComposerState state) {
        return RememberSaveableKt.rememberSaveable(inputs, CellSaver.INSTANCE, null, init, state.composer, 0, 0);
    }

    public static Object rememberSaveable(Object[] inputs, Function0<?> init, ComposerState composer) {
        return RememberSaveableKt.rememberSaveable(inputs, SaverKt.autoSaver(), null, init, composer.composer, 0, 0);
    }

    public static TextResolver currentStrings(ComposerState state) {
        state.composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        return new TextResolver((Context) state.composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
    }
}

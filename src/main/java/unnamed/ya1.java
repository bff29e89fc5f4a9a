package unnamed;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import com.velvolio.vpn.tv.R;
import kotlin.jvm.functions.Function0;

/**
 * Facade of Compose's rememberSaveable (v), and the app's text resolver for the current context (textResolver) and
 * its check for one of two string resources (isOneOf).
 */
public final class ya1 {
    public static Object v(Object[] inputs, Function0<?> init, ComposerState composer) {
        return RememberSaveableKt.rememberSaveable(inputs, SaverKt.autoSaver(), null, init, composer.composer, 0, 0);
    }

    public static TextResolver textResolver(ComposerState composer) {
        Composer real = composer.composer;
        Context context = (Context) real.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        boolean changed = real.changed(context);
        Object remembered = real.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new TextResolver(context);
            real.updateRememberedValue(remembered);
        }
        return (TextResolver) remembered;
    }

    public static boolean isOneOf(LocalizedStrings text, int first, int second) {
        return text instanceof ResourceString
                && (((ResourceString) text).getResId() == first || ((ResourceString) text).getResId() == second);
    }
}

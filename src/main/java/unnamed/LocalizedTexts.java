package unnamed;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import com.velvolio.vpn.tv.R;

/**
 * The app's text resolver for the current context (textResolver) and its check for one of two string resources
 * (isOneOf).
 */
public final class LocalizedTexts {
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

package unnamed;

import androidx.compose.runtime.Composer;
import java.util.Objects;
import kotlin.jvm.functions.Function2;

/**
 * Facade of Compose's Updater.set: remember the value and apply it to the node when it changed.
 */
public final class Updater {
    public static void set(ComposerState composer, Function2 setter, Object value) {
        Composer real = composer.composer;
        if (real.getInserting() || !Objects.equals(real.rememberedValue(), value)) {
            real.updateRememberedValue(value);
            real.apply(value, setter);
        }
    }
}

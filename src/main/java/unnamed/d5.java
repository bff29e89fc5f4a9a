package unnamed;

import androidx.compose.runtime.Composer;
import java.util.Objects;
import kotlin.jvm.functions.Function2;

/**
 * Facade of Compose's Updater.set (v: remember the value and apply it to the node when it changed), and the app's
 * latency of a sample (latencyMillis: null once the sample is older than ten minutes).
 */
public final class d5 {
    private static final long LATENCY_MAX_AGE_MS = 10 * 60 * 1000L;

    public static void v(ComposerState composer, Function2 setter, Object value) {
        Composer real = composer.composer;
        if (real.getInserting() || !Objects.equals(real.rememberedValue(), value)) {
            real.updateRememberedValue(value);
            real.apply(value, setter);
        }
    }

    public static Double latencyMillis(CachedRoute sample, long now) {
        long age = now - sample.finishedAt;
        return age >= 0 && age <= LATENCY_MAX_AGE_MS ? sample.latency : null;
    }
}

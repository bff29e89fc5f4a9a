package unnamed;

import androidx.compose.runtime.Composer;

/**
 * Compose's Composer.Empty under its obfuscated name: the runtime's own marker.
 */
public final class ru {
    public static final Object a = Composer.Companion.getEmpty();
}

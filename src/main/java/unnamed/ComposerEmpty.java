package unnamed;

import androidx.compose.runtime.Composer;

/** Compose's Composer.Empty: what rememberedValue returns for an empty slot. */
public final class ComposerEmpty {
    public static final Object EMPTY = Composer.Companion.getEmpty();

    private ComposerEmpty() {
    }
}

package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Facade of the set-composite-key-hash step of Compose's node emission: remembers the hash and applies it to the node.
 */
public final class CompositeKeyHash {
    public static void rememberAndApply(int hash, ComposerState composer, int value, Function2 setter) {
        composer.composer.updateRememberedValue(hash);
        composer.composer.apply(value, setter);
    }
}

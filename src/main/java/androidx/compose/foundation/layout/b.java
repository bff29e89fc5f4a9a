package androidx.compose.foundation.layout;

import unnamed.ComposeModifier;

/**
 * Library copy (obfuscated name) of Compose's Modifier.size(dp): only the signature DebugTag calls.
 */
public final class b {
    public static ComposeModifier g(ComposeModifier modifier, float size) {
        return null;
    }
}

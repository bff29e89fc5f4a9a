package androidx.compose.ui.draw;

import unnamed.ComposeModifier;
import unnamed.CoroutineFunction1;

/**
 * Library copy (obfuscated name) of Compose's Modifier.drawBehind: only the signature DebugTag calls.
 */
public final class a {
    public static ComposeModifier a(ComposeModifier modifier, CoroutineFunction1 onDraw) {
        return null;
    }
}

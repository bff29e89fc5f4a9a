package unnamed;

import android.graphics.drawable.Icon;

/**
 * Library copy: the compiler's restart lambda for drawIcon; only the constructor DebugTag calls.
 */
public final class IconRestartLambda {
    public IconRestartLambda(DebugTag owner, Icon icon, int flag, int kind) {}
}

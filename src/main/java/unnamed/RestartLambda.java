package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Library copy: the compiler's restart lambda for drawDrawable; only the constructor DebugTag calls.
 */
public final class RestartLambda {
    public RestartLambda(int flag, int kind, DebugTag owner, Drawable drawable) {}
}

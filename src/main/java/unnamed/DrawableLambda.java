package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Library copy: the compiler lambda that draws a drawable; only the constructor DebugTag calls.
 */
public final class DrawableLambda implements Callback {
    public DrawableLambda(int kind, Drawable drawable) {}

    @Override
    public Object invoke(Object scope) {
        return null;
    }
}

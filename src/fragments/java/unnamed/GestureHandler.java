package unnamed;

import android.content.Context;

/**
 * Callbacks for attaching, starting or stopping on menu entries, gestures, state changes and
 * reset.
 */
public interface GestureHandler {
    void attach(Context context, Connection2 connection2);

    boolean isEnabled();

    boolean onGesture(SubEntryGroup group);

    void onReset();

    void onStateChanged(Connection2 connection2, boolean z);

    void setCallback(PresenterCallback callback);

    boolean shouldStart(MenuEntry entry);

    boolean shouldStop(MenuEntry entry);
}

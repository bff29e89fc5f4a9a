package unnamed;

import android.view.View;
import kotlin.coroutines.Continuation;

/** Compose's PlatformTextInputSession as SuspendBlock kind 0 (a library copy) uses it: the host view and startInputMethod. */
public interface TextInputHost {
    View getView();

    Object startSession(TextInputSession session, Continuation<?> continuation);
}

package unnamed;

import androidx.compose.ui.geometry.Rect;
import kotlin.coroutines.Continuation;

/** Compose's BringIntoViewRequester as SuspendBlock kind 5 (a library copy) uses it. */
public interface BringIntoViewHandle {
    Object bringIntoView(Rect bounds, Continuation<?> continuation);
}

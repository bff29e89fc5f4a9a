/*
 * Static helpers that ignore their arguments. job and collectFlow return null for every input, and
 * endSession returns without acting, so callers must cope with a null result.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines helpers as SuspendBlock kinds 4, 7 and 8 (library copies) call them. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static Job job(CoroutineContext context) {
        return null;
    }

    public static Object collectFlow(SourceFlow flow, CollectBlock block, Continuation<?> continuation) {
        return null;
    }

    public static void endSession(FieldState state) {
    }
}

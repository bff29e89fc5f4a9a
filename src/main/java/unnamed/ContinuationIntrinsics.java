/*
 * Returns the continuation that resumes through its context's dispatcher. The app's SuspendLambda
 * answers through its own intercepted(), and every other continuation goes through the Kotlin
 * intrinsic.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Facade of kotlin.coroutines.intrinsics.intercepted, which also knows the app's own SuspendLambda base. */
public final class ContinuationIntrinsics {
    private ContinuationIntrinsics() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        if (continuation instanceof SuspendLambda) {
            // The double cast turns the raw result back into Continuation<T>.
            return (Continuation<T>) (Continuation<?>) ((SuspendLambda) continuation).intercepted();
        }
        return IntrinsicsKt.intercepted(continuation);
    }
}

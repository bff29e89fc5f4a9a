package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Facade of kotlin's CoroutineSingletons: COROUTINE_SUSPENDED is the real kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED. */
public final class CoroutineSingletons {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineSingletons() {
    }
}

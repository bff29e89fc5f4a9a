package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.RepeatOnLifecycleKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Facade of androidx.lifecycle's repeatOnLifecycle: runs block (a suspend lambda) each time the lifecycle reaches state. */
public final class LifecycleHelpers {
    private LifecycleHelpers() {
    }

    @SuppressWarnings("unchecked")
    public static Object repeatOnLifecycle(Lifecycle lifecycle, Lifecycle.State state, Object block, Continuation<?> continuation) {
        return RepeatOnLifecycleKt.repeatOnLifecycle(lifecycle, state, (Function2) block, (Continuation<? super Unit>) continuation);
    }
}

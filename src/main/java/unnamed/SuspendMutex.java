package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/** Facade of kotlinx.coroutines.sync.Mutex: lock suspends through the given continuation, unlock releases it. */
public final class SuspendMutex {
    public final Mutex mutex = MutexKt.Mutex(false);

    @SuppressWarnings("unchecked")
    public Object lock(Continuation<?> continuation) {
        return mutex.lock(null, (Continuation<? super Unit>) continuation);
    }

    public void unlock(Object owner) {
        mutex.unlock(owner);
    }
}

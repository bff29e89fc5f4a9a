/*
 * Exposes a coroutine Job through JobHandle so callers can check, cancel, start or await its
 * completion. Each call goes straight to the wrapped job.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

/** Facade of a launched kotlinx.coroutines Job (StandaloneCoroutine). */
public final class ServiceJob implements JobHandle {
    public final Job job;

    public ServiceJob(Job job) {
        this.job = job;
    }

    @Override
    public boolean isActive() {
        return job.isActive();
    }

    @Override
    public void cancel(CancellationException cause) {
        job.cancel(cause);
    }

    public DisposableHandle invokeOnCompletion(Function1<? super Throwable, Unit> handler) {
        return job.invokeOnCompletion(handler);
    }

    /**
     * True only when this call started a lazily created job; false if it had already started.
     */
    public boolean start() {
        return job.start();
    }
}

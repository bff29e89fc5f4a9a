package unnamed;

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
}

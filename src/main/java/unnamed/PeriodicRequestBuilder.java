/*
 * Turns the inherited timing spec into a WorkManager periodic request for the given worker class,
 * then wraps that request in PeriodicRefreshRequest.
 */
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import java.util.concurrent.TimeUnit;

/**
 * Facade of WorkManager's PeriodicWorkRequest.Builder: builds the real request from the spec's interval,
 * flex and initial delay.
 */
public final class PeriodicRequestBuilder extends RequestBuilderBase {
    public final Class<? extends ListenableWorker> workerClass;

    public PeriodicRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public PeriodicRefreshRequest build() {
        // Interval, flex and initial delay are all read as milliseconds, so the spec must hold
        // them in that unit.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(workerClass, spec.intervalMillis, TimeUnit.MILLISECONDS, spec.flexMillis, TimeUnit.MILLISECONDS)
                .setInitialDelay(spec.initialDelayMillis, TimeUnit.MILLISECONDS)
                .build();
        return new PeriodicRefreshRequest(request);
    }
}

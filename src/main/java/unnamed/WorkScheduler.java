/*
 * Bundles WorkManager's internal WorkManagerImpl with wrappers of its task executor and its
 * configuration, all built in the constructor. Each getInstance call makes a new wrapper around
 * whatever WorkManagerImpl.getInstance returns for the context.
 */
package unnamed;

import android.content.Context;
import androidx.work.impl.WorkManagerImpl;

/** Facade of WorkManager's WorkManagerImpl: the instance, its task executor and its configuration. */
public final class WorkScheduler {
    public final WorkManagerImpl manager;
    public final WorkTaskExecutor taskExecutor;
    public final WorkConfiguration configuration;

    private WorkScheduler(WorkManagerImpl manager) {
        this.manager = manager;
        taskExecutor = new WorkTaskExecutor(manager.getWorkTaskExecutor());
        configuration = new WorkConfiguration(manager.getConfiguration());
    }

    public static WorkScheduler getInstance(Context context) {
        return new WorkScheduler(WorkManagerImpl.getInstance(context));
    }
}

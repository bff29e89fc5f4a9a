/*
 * Keeps WorkManager's TaskExecutor beside a SerialTaskExecutor wrapper of its serial queue. The
 * wrapper is built once here, so WorkOps.launch can be handed that serial queue directly.
 */
package unnamed;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/** Facade of WorkManager's TaskExecutor: its serial task executor. */
public final class WorkTaskExecutor {
    public final TaskExecutor executor;
    public final SerialTaskExecutor serialExecutor;

    public WorkTaskExecutor(TaskExecutor executor) {
        this.executor = executor;
        serialExecutor = new SerialTaskExecutor(executor.getSerialTaskExecutor());
    }
}

package unnamed;

import androidx.work.impl.utils.taskexecutor.SerialExecutor;
import java.util.concurrent.Executor;

/** Facade of WorkManager's SerialExecutorImpl: runs tasks one after another on the task thread. */
public final class SerialTaskExecutor implements Executor {
    public final SerialExecutor executor;

    public SerialTaskExecutor(SerialExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}

package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Facade of WorkManager's launchOperation(tracer, label, executor, block): runs block on the serial task
 * executor. The block calls the public WorkManager operation itself.
 */
public final class WorkOps {
    private WorkOps() {
    }

    public static void launch(Object tracer, String label, SerialTaskExecutor executor, Function0<?> block) {
        executor.execute(block::invoke);
    }
}

/*
 * Cancels the unique work that the scheduler's WorkManager holds under a fixed name each time it
 * is invoked; invoke returns Unit and does not read kind.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** WorkManager's cancel-by-name block (kind 0): WorkManager.cancelUniqueWork of the daily access refresh. */
public final class CancelUniqueWork implements Function0<Unit> {
    private final WorkScheduler scheduler;
    private final int kind;

    public CancelUniqueWork(WorkScheduler scheduler, int kind) {
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // In WorkManager, cancelling a name with no work queued under it does nothing.
        scheduler.manager.cancelUniqueWork("steenet-access-refresh");
        return Unit.INSTANCE;
    }
}

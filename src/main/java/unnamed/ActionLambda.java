package unnamed;

import androidx.work.ExistingPeriodicWorkPolicy;
import kotlin.Unit;

/**
 * MainActivity's merged actions, by kind. Kind 25 is WorkManager's enqueueUniquePeriodicWork block for the
 * daily access refresh (policy UPDATE). The app kinds (13 "update later", the account action) come with the
 * main screen's job: their constructors and cases go beside kind 25.
 */
public final class ActionLambda implements Action {
    private final int kind;
    private final Object first;
    private final Object second;

    public ActionLambda(int kind, WorkScheduler scheduler, PeriodicRefreshRequest request) {
        this.kind = kind;
        this.first = scheduler;
        this.second = request;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 25:
                ((WorkScheduler) first).manager.enqueueUniquePeriodicWork("steenet-access-refresh", ExistingPeriodicWorkPolicy.UPDATE, ((PeriodicRefreshRequest) second).request);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("ActionLambda kind " + kind);
        }
    }
}

package unnamed;

import androidx.work.ExistingPeriodicWorkPolicy;
import com.velvolio.vpn.MainActivity;
import kotlin.Unit;

/**
 * MainActivity's actions, by kind. Kind 25 is WorkManager's enqueueUniquePeriodicWork block for the
 * daily access refresh (policy UPDATE); kind 13 is settings' "update later"; kind 0 the main screen's account action.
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

    /** The account action (SIGN_IN or TOP_UP): opens settings for sign-in, with its top-up page for TOP_UP. */
    public ActionLambda(ActionOverride action, MainActivity activity, ValueState selectionState, ValueState screenState) {
        this.kind = 0;
        this.first = action;
        this.second = activity;
    }

    /** Settings' "later" for a downloaded update (kind 13). */
    public ActionLambda(int kind, UiScope scope, UpdateManager updateManager) {
        this.kind = kind;
        this.first = scope;
        this.second = updateManager;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 25:
                ((WorkScheduler) first).manager.enqueueUniquePeriodicWork("steenet-access-refresh", ExistingPeriodicWorkPolicy.UPDATE, ((PeriodicRefreshRequest) second).request);
                return Unit.INSTANCE;
            case 13:
                InstallUpdateAction.later((UiScope) first, (UpdateManager) second);
                return Unit.INSTANCE;
            case 0:
                ((MainActivity) second).setTopUpRequested(first == ActionOverride.TOP_UP);
                ((MainActivity) second).setLoginRequired(true);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("ActionLambda kind " + kind);
        }
    }
}

/*
 * Handles a request that carries a profile id string. If the account is enabled but unregistered
 * or out of data, it switches the screen to the settings tab and launches a ShowSettingsTask with
 * the snackbar host. Otherwise, when the tunnel is not starting, reconnecting or degraded and no
 * probe is active, it dismisses any visible snackbar and starts one lazy refresh job on the
 * activity's connection holder. The holder's lock, job and generation fields are shared with the
 * refresh task and the completion callback, which both receive the same generation number.
 */
package unnamed;

import com.velvolio.vpn.MainActivity;
import java.util.Arrays;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineStart;

public final class RefreshOnSettingsCallback implements Callback {
    public final UiScope scope;
    public final ValueState accountState;
    public final MainActivity activity;
    public final BetaSessionManager access;
    public final SnackbarHostState messages;
    public final TextResolver strings;
    public final ValueState screenState;
    public final RouteProber prober;

    public RefreshOnSettingsCallback(UiScope scope, RouteProber prober, SnackbarHostState messages, MainActivity activity, ValueState accountState, ValueState screenState, TextResolver strings, BetaSessionManager access) {
        this.scope = scope;
        this.prober = prober;
        this.messages = messages;
        this.activity = activity;
        this.accountState = accountState;
        this.screenState = screenState;
        this.strings = strings;
        this.access = access;
    }

    @Override
    public final Object invoke(Object input) {
        String profileId = (String) input;
        Account account = ((AccountUiState) accountState.getValue()).account;
        // A remainingBytes of zero or less counts as exhausted. A null or disabled account skips
        // this redirect.
        if (account != null && account.enabled && (!account.registered || account.remainingBytes <= 0L)) {
            screenState.setValue(HomeTab.SETTINGS);
            Coroutines.launch(scope, null, null, new ShowSettingsTask(messages, account, strings, null, 14), 3);
            return Unit.INSTANCE;
        }
        ConnectionInfo connectionInfo = (ConnectionInfo) TunnelStatusStore.status.getValue();
        connectionInfo.getClass();
        // While the tunnel is in one of these transitional states or a probe is active, the call
        // does nothing.
        if (!Arrays.asList(new TunnelState[]{TunnelState.STARTING, TunnelState.RECONNECTING, TunnelState.DEGRADED}).contains(connectionInfo.state) && !((ProbeState) prober.progress.getValue()).active) {
            SnackbarData pendingJob = messages.currentSnackbarData.getValue();
            if (pendingJob != null) {
                pendingJob.dismiss();
            }
            ConnectionHolder refreshCoordinator = activity.connectionState;
            RouteCheck context = new RouteCheck(prober, access, profileId, null, 9);
            refreshCoordinator.getClass();
            scope.getClass();
            long generation;
            ServiceJob job;
            // Checking the job, bumping the generation and storing the new job all happen under
            // one lock, so a second call while a job is stored returns without starting another.
            synchronized (refreshCoordinator.lock) {
                if (refreshCoordinator.job != null) {
                    return Unit.INSTANCE;
                }
                generation = refreshCoordinator.generation + 1L;
                refreshCoordinator.generation = generation;
                // Launched lazily, so it does not run before the job field and the REFRESHING
                // phase are set. It starts only after the completion callback is attached.
                job = Coroutines.launch(scope, null, CoroutineStart.LAZY, new RefreshTask(context, refreshCoordinator, generation, null, 1), 1);
                refreshCoordinator.job = job;
                StateCell stateHolder = (StateCell) refreshCoordinator.state;
                stateHolder.getClass();
                stateHolder.update(null, ConnectionPhase.REFRESHING);
            }
            // The completion callback gets this job's generation; for example, a previous value of
            // 3 gives 4 here.
            job.invokeOnCompletion(new RefreshCompletion(refreshCoordinator, generation, 1));
            job.start();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}

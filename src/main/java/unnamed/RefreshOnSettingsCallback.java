package unnamed;

import com.velvolio.vpn.MainActivity;
import java.util.Arrays;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles a string input. Active accounts without a positive expiry are sent to settings, and
 * everyone else gets a background refresh when the connection is idle.
 */
public final class RefreshOnSettingsCallback implements CoroutineFunction1 {
    public final UiScope app;
    public final ValueState factory;
    public final MainActivity helper;
    public final BetaSessionManager momentRecorder;
    public final SnackbarHostState networkStateObserver;
    public final TextResolver resourceProvider;
    public final ValueState stringRepository;
    public final RouteProber updateChecker;

    public RefreshOnSettingsCallback(UiScope commentLoader, RouteProber routeProber, SnackbarHostState requestGate, MainActivity mainActivity, ValueState mutableState, ValueState mutableState2, TextResolver localizedStrings, BetaSessionManager betaSessionManager) {
        this.app = commentLoader;
        this.updateChecker = routeProber;
        this.networkStateObserver = requestGate;
        this.helper = mainActivity;
        this.factory = mutableState;
        this.stringRepository = mutableState2;
        this.resourceProvider = localizedStrings;
        this.momentRecorder = betaSessionManager;
    }

    @Override
    public final Object invoke(Object obj) {
        UiScope commentLoader = this.app;
        RouteProber routeProber = this.updateChecker;
        SnackbarHostState requestGate = this.networkStateObserver;
        MainActivity mainActivity = this.helper;
        ValueState readOnlyState = this.factory;
        ValueState mutableState = this.stringRepository;
        TextResolver localizedStrings = this.resourceProvider;
        BetaSessionManager betaSessionManager = this.momentRecorder;
        String str = (String) obj;
        int flags = MainActivity.STABILITY;
        Object unit = UnitValue.INSTANCE;
        Account account = ((AccountUiState) readOnlyState.getValue()).account;
        // An account with an expiry flag but a non-positive expiry time is treated like one
        // without expiry.
        if (account != null && account.enabled && (!account.registered || account.remainingBytes <= 0L)) {
            mutableState.setValue(HomeTab.SETTINGS);
            Coroutines.launch(commentLoader, null, null, new ShowSettingsTask(requestGate, account, localizedStrings, null, 14), 3);
            return unit;
        }
        ConnectionInfo connectionInfo = (ConnectionInfo) TunnelStatusStore.status.getValue();
        connectionInfo.getClass();
        // No refresh starts while connecting, reconnecting, degraded, or while the prober is
        // active.
        if (!Arrays.asList(new TunnelState[]{TunnelState.STARTING, TunnelState.RECONNECTING, TunnelState.DEGRADED}).contains(connectionInfo.state) && !((ProbeState) routeProber.progress.getValue()).active) {
            SnackbarData pendingJob = requestGate.currentSnackbarData.getValue();
            if (pendingJob != null) {
                // Any pending job is cancelled before a refresh is scheduled.
                pendingJob.dismiss();
            }
            ConnectionHolder refreshCoordinator = mainActivity.connectionState;
            RouteCheck context = new RouteCheck(routeProber, betaSessionManager, str, null, 9);
            // getClass() here only forces a NullPointerException on a null reference.
            refreshCoordinator.getClass();
            commentLoader.getClass();
            long generation;
            ServiceJob job;
            synchronized (refreshCoordinator.lock) {
                // Only one refresh job exists at a time. A second request returns without starting
                // anything.
                if (((ServiceJob) refreshCoordinator.job) != null) {
                    return unit;
                }
                // Each launch gets a new generation number, which is handed to both the task and
                // its completion handler.
                generation = refreshCoordinator.generation + 1L;
                refreshCoordinator.generation = generation;
                // Started lazily so the job is stored and its completion handler attached before
                // it can run.
                job = Coroutines.launch(commentLoader, null, CoroutineStart.LAZY, new RefreshTask(context, refreshCoordinator, generation, null, 1), 1);
                refreshCoordinator.job = job;
                StateCell stateHolder = (StateCell) refreshCoordinator.state;
                ConnectionPhase refreshState = ConnectionPhase.REFRESHING;
                stateHolder.getClass();
                // The state becomes REFRESHING only if no state is set yet.
                stateHolder.update(null, refreshState);
            }
            // Called outside the lock. The handler must be registered before start().
            job.invokeOnCompletion(new RefreshCompletion(refreshCoordinator, generation, 1));
            job.start();
            return unit;
        }
        return unit;
    }
}

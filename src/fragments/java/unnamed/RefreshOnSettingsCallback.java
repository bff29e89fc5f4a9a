package unnamed;

import com.velvolio.vpn.MainActivity;

/**
 * Handles a string input. Active accounts without a positive expiry are sent to settings, and
 * everyone else gets a background refresh when the connection is idle.
 */
public final class RefreshOnSettingsCallback implements CoroutineFunction1 {
    public final CommentLoader app;
    public final MutableState factory;
    public final MainActivity helper;
    public final BetaSessionManager momentRecorder;
    public final RequestGate networkStateObserver;
    public final LocalizedStrings resourceProvider;
    public final MutableState stringRepository;
    public final RouteProber updateChecker;

    public RefreshOnSettingsCallback(CommentLoader commentLoader, RouteProber routeProber, RequestGate requestGate, MainActivity mainActivity, MutableState mutableState, MutableState mutableState2, LocalizedStrings localizedStrings, BetaSessionManager betaSessionManager) {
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
        CommentLoader commentLoader = this.app;
        RouteProber routeProber = this.updateChecker;
        RequestGate requestGate = this.networkStateObserver;
        MainActivity mainActivity = this.helper;
        ReadOnlyState readOnlyState = this.factory;
        MutableState mutableState = this.stringRepository;
        LocalizedStrings localizedStrings = this.resourceProvider;
        BetaSessionManager betaSessionManager = this.momentRecorder;
        String str = (String) obj;
        int flags = MainActivity.NO_FLAGS;
        UnitValue unit = UnitValue.INSTANCE;
        Account account = ((AccountUiState) readOnlyState.getValue()).account;
        // An account with an expiry flag but a non-positive expiry time is treated like one
        // without expiry.
        if (account != null && account.active && (!account.hasExpiry || account.expiresAtMillis <= 0L)) {
            mutableState.setValue(Screen.SETTINGS);
            CoroutineLauncher.launch(commentLoader, null, null, new ShowSettingsTask(requestGate, account, localizedStrings, null, 14), 3);
            return unit;
        }
        ConnectionInfo connectionInfo = (ConnectionInfo) ConnectionRegistry.holder.connectionInfo.getValue();
        connectionInfo.getClass();
        // No refresh starts while connecting, reconnecting, degraded, or while the prober is
        // active.
        if (!CollectionUtils.listOf(new ConnectionPhase[]{ConnectionPhase.STARTING, ConnectionPhase.RECONNECTING, ConnectionPhase.DEGRADED}).contains(connectionInfo.state) && !((StateValue) routeProber.settings.state.getValue()).active) {
            PendingJob pendingJob = (PendingJob) requestGate.state.getValue();
            if (pendingJob != null) {
                // Any pending job is cancelled before a refresh is scheduled.
                pendingJob.cancel();
            }
            RefreshCoordinator refreshCoordinator = mainActivity.connectionState;
            InputContext context = new InputContext(routeProber, betaSessionManager, str, null, 9);
            // getClass() here only forces a NullPointerException on a null reference.
            refreshCoordinator.getClass();
            commentLoader.getClass();
            long generation;
            ServiceJob job;
            synchronized (refreshCoordinator.lock) {
                // Only one refresh job exists at a time. A second request returns without starting
                // anything.
                if (((DeferredTask) refreshCoordinator.job) != null) {
                    return unit;
                }
                // Each launch gets a new generation number, which is handed to both the task and
                // its completion handler.
                generation = refreshCoordinator.counter + 1L;
                refreshCoordinator.counter = generation;
                // Started lazily so the job is stored and its completion handler attached before
                // it can run.
                job = CoroutineLauncher.launch(commentLoader, null, StartMode.LAZY, new RefreshTask(context, refreshCoordinator, generation, null, 1), 1);
                refreshCoordinator.job = job;
                RefreshStateHolder stateHolder = (RefreshStateHolder) refreshCoordinator.stateFlow;
                RefreshState refreshState = RefreshState.REFRESHING;
                stateHolder.getClass();
                // The state becomes REFRESHING only if no state is set yet.
                stateHolder.compareAndSet(null, refreshState);
            }
            // Called outside the lock. The handler must be registered before start().
            job.invokeOnCompletion(new RefreshCompletion(refreshCoordinator, generation, 1));
            job.start();
            return unit;
        }
        return unit;
    }
}

package com.velvolio.vpn;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.AccessMessages;
import unnamed.BetaSessionManager;
import unnamed.Account;
import unnamed.ActionOverride;
import unnamed.AccountButtons;
import unnamed.AccountDialogText;
import unnamed.AccountLinkTask;
import unnamed.AccountSyncEffect;
import unnamed.AccountTask;
import unnamed.AccountUiState;
import unnamed.Action;
import unnamed.ActionLambda;
import unnamed.ActivityLauncher;
import unnamed.AppInitializer;
import unnamed.ArrayUtils;
import unnamed.Availability;
import unnamed.BackHandling;
import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.BoundCallback;
import unnamed.CancelUniqueWork;
import unnamed.BetaProfile;
import unnamed.NodeStats;
import unnamed.ServiceSnapshot;
import unnamed.ConnectionState;
import unnamed.Checks;
import unnamed.CommerceManager;
import unnamed.ComposableBody;
import unnamed.ComposableSingletons;
import unnamed.ComposeHostView;
import unnamed.ComposerEmpty;
import unnamed.ComposerState;
import unnamed.RefreshOnSettingsCallback;
import unnamed.ConnectionHolder;
import unnamed.ConnectionPhase;
import unnamed.Consumer;
import unnamed.ContentLambda;
import unnamed.ContextReadyListener;
import unnamed.ContractHelper;
import unnamed.Coroutines;
import unnamed.DarkModeDetector;
import unnamed.DecorViewCompat;
import unnamed.DialogText;
import unnamed.Dialogs;
import unnamed.DismissAction;
import unnamed.DismissButton;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeDefaults;
import unnamed.EffectBlock;
import unnamed.EffectContext;
import unnamed.Effects;
import unnamed.EmptyListValue;
import unnamed.EmptyMapValue;
import unnamed.ErrorState;
import unnamed.ForwardingCallback;
import unnamed.GoogleFlowEffect;
import unnamed.InitToken;
import unnamed.InitialValues;
import unnamed.InstallUpdateAction;
import unnamed.IntCell;
import unnamed.Iterables;
import unnamed.JobHandle;
import unnamed.KeyValue;
import unnamed.LaunchedEffectBlock;
import unnamed.LauncherCallback;
import unnamed.LayoutDefaults;
import unnamed.LocalizedStrings;
import unnamed.TextResolver;
import unnamed.LongCell;
import unnamed.EntryFactory;
import unnamed.AvailabilityResolver;
import unnamed.MapHelpers;
import unnamed.SnackbarHostState;
import unnamed.MessageText;
import unnamed.NetworkMonitor;
import unnamed.TrafficStats;
import unnamed.NotificationText;
import unnamed.OwnerLookup;
import unnamed.PeriodicRefreshRequest;
import unnamed.PeriodicRequestBuilder;
import unnamed.ProbeState;
import unnamed.CachedRoute;
import unnamed.ProfileAction;
import unnamed.Provider;
import unnamed.Ranges;
import unnamed.ReadOnlyCell;
import unnamed.ReadOnlyState;
import unnamed.ReleaseInfo;
import unnamed.RememberHelpers;
import unnamed.RequestBuilderBase;
import unnamed.RecomposeScope;
import unnamed.RetryButton;
import unnamed.OutboundConfig;
import unnamed.RuntimeMarker;
import unnamed.ScreenChangeEffect;
import unnamed.HomeTab;
import unnamed.ScreenSetter;
import unnamed.Scopes;
import unnamed.SelectProfileAction;
import unnamed.SelectionPrefs;
import unnamed.SelectionStore;
import unnamed.SerialTaskExecutor;
import unnamed.ServiceJob;
import unnamed.SharedLambda;
import unnamed.Singletons;
import unnamed.SnapshotValue;
import unnamed.StateCell;
import unnamed.StateCells;
import unnamed.StateEffect;
import unnamed.StateInitializer;
import unnamed.StateRegistry;
import unnamed.StateSetter;
import unnamed.SuspendBlock;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.SyncTimeEffect;
import unnamed.ToggleAction;
import unnamed.TopUpDismissButton;
import unnamed.TopUpPromptBody;
import unnamed.RouteFactory;
import unnamed.TreeOwners;
import unnamed.RouteProber;
import unnamed.TunnelState;
import unnamed.ConnectionInfo;
import unnamed.TunnelStatusStore;
import unnamed.UiScope;
import unnamed.UpdateCheckTask;
import unnamed.UpdateDismissAction;
import unnamed.UpdateLaterButton;
import unnamed.UpdateManager;
import unnamed.UpdatePromptEffect;
import unnamed.UpdateState;
import unnamed.UpdateStatus;
import unnamed.UpdateText;
import unnamed.Utils;
import unnamed.ValueState;
import unnamed.WorkConfiguration;
import unnamed.WorkOps;
import unnamed.WorkScheduler;
import unnamed.WorkSpecData;
import unnamed.WorkTaskExecutor;

public final class MainActivity extends BaseActivity {
    public static final int STABILITY;
    public ServiceJob refreshJob;
    public ServiceJob accountJob;
    public ServiceJob syncJob;
    public String pendingProfileId;
    public boolean debugFixtureRequested;
    public boolean pendingAutomatic;
    public boolean pendingSmartAction;
    public boolean pendingUpdateInstall;
    public boolean updateCheckStarted;
    public final SnapshotValue loginRequired;
    public final SnapshotValue topUpRequested;
    public final SnapshotValue paymentDialog;
    public final SnapshotValue accountDialog;
    public final SnapshotValue googleFlowPending;
    public final SnapshotValue showOnboarding;
    public final ConnectionHolder connectionState;
    public final ActivityLauncher vpnPermissionLauncher;
    public final ActivityLauncher notificationPermissionLauncher;
    public final ActivityLauncher settingsLauncher;
    public final ActivityLauncher accountLauncher;

    static {
        STABILITY = 0;
    }

    /**
     * Every launcher and the saved-state provider are registered while the activity is
     * constructed, before any lifecycle callback runs.
     */
    public MainActivity() {
        ((StateRegistry) savedStateController.registry).registerProvider("androidx:appcompat", new Provider(this));
        addContextListener(new ContextReadyListener(this));
        Boolean initial = Boolean.FALSE;
        loginRequired = Singletons.stateOf(initial);
        topUpRequested = Singletons.stateOf(initial);
        paymentDialog = Singletons.stateOf(null);
        accountDialog = Singletons.stateOf(null);
        googleFlowPending = Singletons.stateOf(initial);
        showOnboarding = Singletons.stateOf(initial);
        // holder.lock guards generation, state and job together. stateView is a read-only view of
        // the same cell, handed to the UI, so only this class changes the phase.
        ConnectionHolder holder = new ConnectionHolder();
        holder.lock = new Object();
        StateCell cell = StateCells.create(ConnectionPhase.IDLE);
        holder.state = cell;
        holder.stateView = new ReadOnlyCell(cell);
        connectionState = holder;
        new InitToken(0);
        AppInitializer.instance().start();
        ContractHelper vpnContract = new ContractHelper(2);
        vpnPermissionLauncher = registerForResult(new LauncherCallback(this, 0), vpnContract);
        ContractHelper permissionContract = new ContractHelper(1);
        notificationPermissionLauncher = registerForResult(new LauncherCallback(this, 1), permissionContract);
        ContractHelper settingsContract = new ContractHelper(2);
        settingsLauncher = registerForResult(new SharedLambda(26), settingsContract);
        ContractHelper accountContract = new ContractHelper(2);
        accountLauncher = registerForResult(new LauncherCallback(this, 2), accountContract);
    }

    /**
     * Gates run in a fixed order, and each one only raises the login prompt and returns. The first
     * gate is an empty balance reported by the tunnel status. The next two check the account: one
     * requires sign-in, the other requires quota left. None of these paths touches the pending
     * connect fields, so a blocked attempt leaves the previous pending state as it was. Bit 8 of
     * mask means smartAction was not passed, and it then defaults to false.
     */
    public static void connect$default(MainActivity mainActivity, String profileId, boolean automatic, boolean smartAction, int mask) {
        if ((mask & 8) != 0) {
            smartAction = false;
        }
        mainActivity.getClass();
        Account account = ((AccountUiState) CommerceManager.Companion.get(mainActivity).state.source.getValue()).account;
        NotificationText noMessage = AccessMessages.NONE;
        if (Checks.areEqual(AccessMessages.reasonFor((ConnectionInfo) TunnelStatusStore.status.source.getValue()), "balance_empty")) {
            mainActivity.setLoginRequired(true);
            return;
        }
        if (account != null && account.enabled && !account.registered) {
            mainActivity.setLoginRequired(true);
            return;
        }
        if (account != null && account.enabled && account.remainingBytes <= 0L) {
            mainActivity.setLoginRequired(true);
            return;
        }
        // The old session is cleared before the new connect options are stored, so probes or a job
        // from the previous attempt cannot run alongside the new one.
        mainActivity.clearSession();
        mainActivity.debugFixtureRequested = false;
        // These fields must be set before either permission launcher runs, because startVpnService
        // reads them later. They are kept across recreation by onSaveInstanceState and onCreate.
        mainActivity.pendingAutomatic = automatic;
        mainActivity.pendingSmartAction = smartAction;
        mainActivity.pendingProfileId = profileId;
        // On API 33 and above, notification permission is asked first and nothing is started here.
        // The pending fields stay set, so startVpnService can still use them once the flow
        // continues.
        if (Build.VERSION.SDK_INT >= 33 && mainActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            mainActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return;
        }
        // VpnService.prepare returns null when the user has already given VPN consent. A non-null
        // intent has to be launched to ask for it, and the service is not started on this path.
        Intent intent = VpnService.prepare(mainActivity);
        if (intent != null) {
            mainActivity.vpnPermissionLauncher.launch(intent);
            return;
        }
        mainActivity.startVpnService();
    }

    public static final void setBooleanState(ValueState state, boolean value) {
        state.setValue(value);
    }

    public static final ServiceSnapshot getCatalogState(ValueState state) {
        return (ServiceSnapshot) state.getValue();
    }

    /**
     * The update check runs at most once per activity instance. It is skipped entirely while an
     * update install is pending.
     */
    public final void startUpdateCheck() {
        if (!updateCheckStarted && !pendingUpdateInstall) {
            updateCheckStarted = true;
            Coroutines.launch(Scopes.lifecycleScope(this), null, null, new UpdateCheckTask(this, null), 3);
        }
    }

    public final void setGoogleFlowPending(boolean value) {
        googleFlowPending.setValue(value);
    }

    public final void setPaymentDialog(ErrorState value) {
        paymentDialog.setValue(value);
    }

    public final void setAccountDialog(NotificationText value) {
        accountDialog.setValue(value);
    }

    public final void setLoginRequired(boolean value) {
        loginRequired.setValue(value);
    }

    public final void setTopUpRequested(boolean value) {
        topUpRequested.setValue(value);
    }

    /**
     * The pending profile is consumed exactly once. It is set to null before the service starts,
     * so a repeated call with nothing pending does nothing. pendingAutomatic is left as it is.
     * Only the smart-action and debug-fixture flags are reset after the start.
     */
    public final void startVpnService() {
        String str2 = this.pendingProfileId;
        if (str2 != null) {
            this.pendingProfileId = null;
            // The smart-action flag chooses the automatic-mode action over a plain connect. The
            // profile id, automatic flag and debug flag travel as intent extras.
            startForegroundService(new Intent(this, MediaVpnService.class).setAction(this.pendingSmartAction ? "com.example.vpn.AUTOMATIC_MODE" : "com.example.vpn.CONNECT").putExtra("profile_id", str2).putExtra("automatic", this.pendingAutomatic).putExtra("debug_fixture", this.debugFixtureRequested));
            this.debugFixtureRequested = false;
            this.pendingSmartAction = false;
        }
    }

    /**
     * A new sync job starts only while the Google flow is pending and no earlier sync job is
     * active. The payment dialog is cleared first, so a stale error does not show over the new
     * attempt.
     */
    public final void checkAccountStatus() {
        JobHandle job;
        if (isGoogleFlowPending() && ((job = this.syncJob) == null || !job.isActive())) {
            setPaymentDialog(null);
            this.syncJob = Coroutines.launch(Scopes.lifecycleScope(this), null, null, new AccountTask(this, null, 3), 3);
        }
    }

    /**
     * The Google-pending flag is restored before the deep link is handled. That way a link
     * carrying google=complete can still set it after the saved value is applied.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGoogleFlowPending(savedInstanceState != null && savedInstanceState.getBoolean("browser_google_pending", false));
        handleDeepLink(getIntent());
        pendingUpdateInstall = savedInstanceState != null && savedInstanceState.getBoolean("pending_update_install", false);
        // The connect options are restored only when a profile id was saved. The debug fixture
        // always comes back false after recreation.
        pendingProfileId = savedInstanceState != null ? savedInstanceState.getString("pending_profile_id") : null;
        if (pendingProfileId != null) {
            pendingAutomatic = savedInstanceState != null && savedInstanceState.getBoolean("pending_automatic", false);
            pendingSmartAction = savedInstanceState != null && savedInstanceState.getBoolean("pending_smart_action", false);
            debugFixtureRequested = false;
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            DecorViewCompat.prepare(getWindow().getDecorView());
        }
        DarkModeDetector statusDetector = new DarkModeDetector(8);
        BarStyle statusStyle = new BarStyle(statusDetector);
        DarkModeDetector navigationDetector = new DarkModeDetector(8);
        BarStyle navigationStyle = new BarStyle(navigationDetector);
        int defaultScrim = EdgeToEdgeDefaults.defaultScrim;
        View decorView = getWindow().getDecorView();
        Resources resources = decorView.getResources();
        boolean statusDark = statusDetector.detect(resources);
        Resources navigationResources = decorView.getResources();
        boolean navigationDark = navigationDetector.detect(navigationResources);
        // Pick the edge-to-edge implementation for the running API level.
        EdgeToEdgeBase edgeToEdge;
        if (sdk >= 30) {
            edgeToEdge = new EdgeToEdgeApi30();
        } else if (sdk >= 29) {
            edgeToEdge = new EdgeToEdgeApi29();
        } else if (sdk >= 28) {
            edgeToEdge = new EdgeToEdgeApi28();
        } else {
            edgeToEdge = new EdgeToEdgeBase();
        }
        Window window = getWindow();
        edgeToEdge.setUp(statusStyle, navigationStyle, window, decorView, statusDark, navigationDark);
        Window window2 = getWindow();
        edgeToEdge.applyWindow(window2);
        getIntent().getClass();
        WorkScheduler scheduler = WorkScheduler.getInstance(this);
        WorkTaskExecutor taskExecutor = scheduler.taskExecutor;
        WorkConfiguration configuration = scheduler.configuration;
        // The cancel branch and the enqueue branch use the same unique work name. Losing beta
        // access therefore removes exactly the periodic refresh that gaining it schedules.
        if (!BetaSessionManager.factory.getSessionManager(this).isConfigured()) {
            Object tracer = configuration.tracer;
            String label = "CancelWorkByName_".concat("steenet-access-refresh");
            SerialTaskExecutor executor = (SerialTaskExecutor) taskExecutor.serialExecutor;
            WorkOps.launch(tracer, label, executor, new CancelUniqueWork(scheduler, 0));
        } else {
            RequestBuilderBase builder = new PeriodicRequestBuilder(BetaRefreshWorker.class);
            WorkSpecData spec = builder.spec;
            String specTag = WorkSpecData.TAG;
            // Daily refresh with a one-hour flex window.
            spec.intervalMillis = 86400000L;
            // The flex is clamped between 300,000 ms (5 minutes) and the 86,400,000 ms interval
            // (24 hours). The requested 3,600,000 ms lies inside that range and stays one hour.
            spec.flexMillis = Ranges.clamp(3600000L, 300000L, 86400000L);
            // The random initial delay is between 0 and 3,599 seconds. For example, a draw of
            // 1,200 becomes 1,200,000 ms once converted to milliseconds.
            long jitterSeconds = new SecureRandom().nextInt(3600);
            TimeUnit unit = TimeUnit.SECONDS;
            builder.spec.initialDelayMillis = unit.toMillis(jitterSeconds);
            // This guard fails only when now plus the delay would overflow a long. The delay is at
            // most 3,599,000 ms, so that needs a clock close to Long.MAX_VALUE. When it does trip,
            // it returns from onCreate before the content below is set.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= builder.spec.initialDelayMillis) {
                SharedLambda.reportError("The given initial delay is too large and will cause an overflow!");
                return;
            }
            PeriodicRefreshRequest request = (PeriodicRefreshRequest) ((PeriodicRequestBuilder) builder.applyLimit(30L)).build();
            Object tracer = configuration.tracer;
            String label = "enqueueUniquePeriodic_".concat("steenet-access-refresh");
            SerialTaskExecutor executor = (SerialTaskExecutor) taskExecutor.serialExecutor;
            WorkOps.launch(tracer, label, executor, new ActionLambda(25, scheduler, request));
        }
        ContentLambda content = new ContentLambda(this, 0, (byte) 0);
        ComposableBody contentView = new ComposableBody(-592314407, content, true);
        ViewGroup.LayoutParams defaultParams = LayoutDefaults.MATCH_PARENT_PARAMS;
        // An existing compose host in the content frame is reused and only gets new content. A new
        // host is created only when the first child is something else or the frame is empty.
        ViewGroup parentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View firstChild = parentView.getChildAt(0);
        ComposeHostView existingView = firstChild instanceof ComposeHostView ? (ComposeHostView) firstChild : null;
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(contentView);
        } else {
            ComposeHostView newView = new ComposeHostView(this);
            newView.setParentCompositionContext(null);
            newView.setContent(contentView);
            View rootView = getWindow().getDecorView();
            // The activity is set as the lifecycle, ViewModel-store and saved-state owner on the
            // decor view, but only where none is set yet. This happens before setContentView, so
            // the new host can find them when it attaches.
            if (EntryFactory.findLifecycleOwner(rootView) == null) {
                rootView.setTag(com.velvolio.vpn.tv.R.id.view_tree_lifecycle_owner, this);
            }
            if (OwnerLookup.findViewModelStoreOwner(rootView) == null) {
                rootView.setTag(com.velvolio.vpn.tv.R.id.view_tree_view_model_store_owner, this);
            }
            if (TreeOwners.findSavedStateOwner(rootView) == null) {
                rootView.setTag(com.velvolio.vpn.tv.R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(newView, LayoutDefaults.MATCH_PARENT_PARAMS);
        }
        getIntent().getClass();
    }

    /**
     * setIntent makes getIntent return this intent. handleDeepLink then clears its data.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeepLink(intent);
    }

    /**
     * Each return to the foreground resumes a pending Google flow. checkAccountStatus does nothing
     * when no flow is pending or a sync job is already active.
     */
    @Override
    public final void onResume() {
        super.onResume();
        checkAccountStatus();
    }

    /**
     * The keys written here are the ones onCreate reads. The connect options are written only with
     * a profile id, matching the restore condition there.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        outState.putBoolean("browser_google_pending", isGoogleFlowPending());
        outState.putBoolean("pending_update_install", pendingUpdateInstall);
        outState.putString("pending_profile_id", pendingProfileId);
        if (pendingProfileId != null) {
            outState.putBoolean("pending_automatic", pendingAutomatic);
            outState.putBoolean("pending_smart_action", pendingSmartAction);
            outState.putBoolean("pending_debug_fixture", false);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Every composer.remembered() call reads the next slot in a fixed order. Adding, removing or
     * reordering a remember in this body shifts every later slot, so the sequence must stay stable
     * between compositions.
     */
    public final void renderScreen(int changed, ComposerState composer) {
        Object empty = ComposerEmpty.EMPTY;
        composer.startGroup(-566774872);
        // Bit value 4 marks this activity as changed and 2 as unchanged. When nothing changed and
        // skipping is allowed, the whole body is skipped.
        int dirty = changed | (composer.changedRef(this) ? 4 : 2);
        if (composer.shouldCompose(dirty & 1, (dirty & 3) != 2)) {
            TextResolver strings = RememberHelpers.currentStrings(composer);
            Object accessSlot = composer.remembered();
            if (accessSlot == empty) {
                accessSlot = BetaSessionManager.factory.getSessionManager(this);
                composer.remember(accessSlot);
            }
            BetaSessionManager access = (BetaSessionManager) accessSlot;
            Object selectionStoreSlot = composer.remembered();
            if (selectionStoreSlot == empty) {
                selectionStoreSlot = new SelectionStore(this);
                composer.remember(selectionStoreSlot);
            }
            SelectionStore selectionStore = (SelectionStore) selectionStoreSlot;
            Object tunnelSlot = composer.remembered();
            if (tunnelSlot == empty) {
                tunnelSlot = RouteProber.Companion.get(this);
                composer.remember(tunnelSlot);
            }
            RouteProber tunnelController = (RouteProber) tunnelSlot;
            Object updateSlot = composer.remembered();
            if (updateSlot == empty) {
                updateSlot = UpdateManager.Companion.get(this);
                composer.remember(updateSlot);
            }
            UpdateManager updateManager = (UpdateManager) updateSlot;
            Object commerceSlot = composer.remembered();
            if (commerceSlot == empty) {
                commerceSlot = CommerceManager.Companion.get(this);
                composer.remember(commerceSlot);
            }
            CommerceManager commerce = (CommerceManager) commerceSlot;
            ValueState accountState = Singletons.collect(commerce.state, composer);
            Account account = ((AccountUiState) accountState.getValue()).account;
            String accountKey = account != null ? account.id : null;
            Account account2 = ((AccountUiState) accountState.getValue()).account;
            Boolean premium = account2 != null ? Boolean.valueOf(account2.premium) : null;
            boolean accountSyncChanged = composer.changedValue(accountState) | composer.changedRef(commerce);
            Object accountSyncSlot = composer.remembered();
            // Each cached block is rebuilt when any state it captures changes. Otherwise the
            // effect would keep running with stale references.
            if (accountSyncChanged || accountSyncSlot == empty) {
                accountSyncSlot = new AccountSyncEffect(commerce, accountState, null, 1);
                composer.remember(accountSyncSlot);
            }
            Effects.launchWithKeys(accountKey, premium, (Function2) accountSyncSlot, composer);
            Boolean googlePending = isGoogleFlowPending();
            Account account3 = ((AccountUiState) accountState.getValue()).account;
            Boolean signedIn = account3 != null ? Boolean.valueOf(account3.registered) : null;
            boolean googleChanged = composer.changedRef(this) | composer.changedValue(accountState);
            Object googleSlot = composer.remembered();
            if (googleChanged || googleSlot == empty) {
                googleSlot = new GoogleFlowEffect(this, accountState, null, 3);
                composer.remember(googleSlot);
            }
            Effects.launchWithKeys(googlePending, signedIn, (Function2) googleSlot, composer);
            Object scopeSlot = composer.remembered();
            if (scopeSlot == empty) {
                scopeSlot = Effects.rememberScope(composer);
                composer.remember(scopeSlot);
            }
            UiScope scope = (UiScope) scopeSlot;
            Object messagesSlot = composer.remembered();
            if (messagesSlot == empty) {
                messagesSlot = new SnackbarHostState();
                composer.remember(messagesSlot);
            }
            SnackbarHostState messages = (SnackbarHostState) messagesSlot;
            ValueState catalogState = Singletons.collect(access.getStateFlowReadOnly(), composer);
            ValueState tunnelStatus = Singletons.collect(TunnelStatusStore.status, composer);
            TrafficStats network = (TrafficStats) Singletons.collect(NetworkMonitor.state, composer).getValue();
            Map probeResults = (Map) Singletons.collect(tunnelController.results, composer).getValue();
            ReadOnlyState probeProgress = Singletons.collect(tunnelController.progress, composer);
            ReadOnlyState probePhase = Singletons.collect((ReadOnlyCell) connectionState.stateView, composer);
            ValueState updateState = Singletons.collect(updateManager.state, composer);
            Object[] noInputs = new Object[0];
            Object updateDialogInit = composer.remembered();
            if (updateDialogInit == empty) {
                updateDialogInit = new StateInitializer(0);
                composer.remember(updateDialogInit);
            }
            ValueState updateDialogVisible = (ValueState) RememberHelpers.rememberSaved(noInputs, (Function0) updateDialogInit, composer);
            Object selectionSlot = composer.remembered();
            if (selectionSlot == empty) {
                selectionSlot = Singletons.stateOf(selectionStore.load());
                composer.remember(selectionSlot);
            }
            ValueState selectionState = (ValueState) selectionSlot;
            Object[] noInputs2 = new Object[0];
            Object screenInit = composer.remembered();
            if (screenInit == empty) {
                screenInit = new InitialValues(26);
                composer.remember(screenInit);
            }
            ValueState screenState = (ValueState) RememberHelpers.rememberSaved(noInputs2, (Function0) screenInit, composer);
            HomeTab screen = (HomeTab) screenState.getValue();
            boolean screenEffectChanged = composer.changedRef(this);
            Object screenEffectSlot = composer.remembered();
            if (screenEffectChanged || screenEffectSlot == empty) {
                screenEffectSlot = new ScreenChangeEffect(this, null, 1);
                composer.remember(screenEffectSlot);
            }
            Effects.launchWithKey(composer, (Function2) screenEffectSlot, screen);
            Object loginCounterSlot = composer.remembered();
            if (loginCounterSlot == empty) {
                loginCounterSlot = new IntCell(0);
                composer.remember(loginCounterSlot);
            }
            IntCell loginCounter = (IntCell) loginCounterSlot;
            Object[] noInputs3 = new Object[0];
            Object topUpCounterInit = composer.remembered();
            if (topUpCounterInit == empty) {
                topUpCounterInit = new InitialValues(27);
                composer.remember(topUpCounterInit);
            }
            IntCell topUpCounter = (IntCell) RememberHelpers.rememberSaved(noInputs3, (Function0) topUpCounterInit, composer);
            Object[] noInputs4 = new Object[0];
            Object topUpPromptInit = composer.remembered();
            if (topUpPromptInit == empty) {
                topUpPromptInit = new InitialValues(28);
                composer.remember(topUpPromptInit);
            }
            ValueState topUpPromptVisible = (ValueState) RememberHelpers.rememberSaved(noInputs4, (Function0) topUpPromptInit, composer);
            Object[] noInputs5 = new Object[0];
            Object syncMarkInit = composer.remembered();
            if (syncMarkInit == empty) {
                syncMarkInit = new InitialValues(29);
                composer.remember(syncMarkInit);
            }
            LongCell syncMark = (LongCell) RememberHelpers.rememberSaved(noInputs5, (Function0) syncMarkInit, composer);
            TunnelState phase = ((ConnectionInfo) tunnelStatus.getValue()).phase;
            ErrorState error = ((ConnectionInfo) tunnelStatus.getValue()).error;
            boolean errorChanged = composer.changedValue(tunnelStatus) | composer.changedRef(this) | composer.changedRef(commerce) | composer.changedValue(syncMark) | composer.changedValue(topUpPromptVisible);
            Object errorSlot = composer.remembered();
            if (errorChanged || errorSlot == empty) {
                errorSlot = new SuspendBlock(this, tunnelStatus, commerce, syncMark, topUpPromptVisible, null, 6);
                composer.remember(errorSlot);
            }
            Effects.launchWithKeys(phase, error, (Function2) errorSlot, composer);
            Long lastSyncAtMillis = ((AccountUiState) accountState.getValue()).lastSyncAtMillis;
            boolean syncChanged = composer.changedValue(syncMark) | composer.changedValue(accountState) | composer.changedValue(topUpPromptVisible);
            Object syncSlot = composer.remembered();
            if (syncChanged || syncSlot == empty) {
                syncSlot = new SyncTimeEffect(syncMark, accountState, topUpPromptVisible, null, 1);
                composer.remember(syncSlot);
            }
            Effects.launchWithKey(composer, (Function2) syncSlot, lastSyncAtMillis);
            Boolean loginRequestedValue = (Boolean) loginRequired.getValue();
            boolean loginChanged = composer.changedRef(this) | composer.changedValue(screenState) | composer.changedValue(topUpCounter);
            Object loginSlot = composer.remembered();
            if (loginChanged || loginSlot == empty) {
                loginSlot = new StateEffect(this, loginCounter, screenState, topUpCounter, null);
                composer.remember(loginSlot);
            }
            // Keyed on the top-up request too: a link's top-up can come before a recomposition saw the login request cleared.
            Effects.launchWithKeys(loginRequestedValue, topUpRequested.getValue(), (Function2) loginSlot, composer);
            Object startSlot = composer.remembered();
            if (startSlot == empty) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                startSlot = new LongCell(elapsedRealtime);
                composer.remember(startSlot);
            }
            LongCell startTime = (LongCell) startSlot;
            // now is never earlier than the time first recorded for this composition, even if
            // elapsedRealtime is read out of order.
            long now = Math.max(startTime.get(), SystemClock.elapsedRealtime());
            // The back handler is active only away from HOME. On HOME, back falls through to the
            // default handling.
            boolean backEnabled = (HomeTab) screenState.getValue() != HomeTab.HOME;
            boolean backChanged = composer.changedValue(screenState);
            Object backSlot = composer.remembered();
            if (backChanged || backSlot == empty) {
                backSlot = new StateSetter(screenState, 16);
                composer.remember(backSlot);
            }
            BackHandling.register(backEnabled, (Action) backSlot, composer, 0);
            boolean updateCheckChanged = composer.changedRef(this) | composer.changedRef(updateManager);
            Object updateCheckSlot = composer.remembered();
            if (updateCheckChanged || updateCheckSlot == empty) {
                updateCheckSlot = new UpdateCheckTask(this, updateManager, null);
                composer.remember(updateCheckSlot);
            }
            Effects.launchWithKey(composer, (Function2) updateCheckSlot, updateManager);
            boolean accountTaskChanged = composer.changedRef(this) | composer.changedRef(commerce);
            Object accountTaskSlot = composer.remembered();
            if (accountTaskChanged || accountTaskSlot == empty) {
                accountTaskSlot = new AccountTask(this, commerce, null);
                composer.remember(accountTaskSlot);
            }
            Effects.launchWithKey(composer, (Function2) accountTaskSlot, commerce);
            UpdateStatus updateStatus = ((UpdateState) updateState.getValue()).status;
            boolean updateStatusChanged = composer.changedValue(updateState) | composer.changedRef(this) | composer.changedRef(updateManager);
            Object updateStatusSlot = composer.remembered();
            if (updateStatusChanged || updateStatusSlot == empty) {
                updateStatusSlot = new EffectBlock(this, updateState, updateManager, null, 10);
                composer.remember(updateStatusSlot);
            }
            Effects.launchWithKeys(updateManager, updateStatus, (Function2) updateStatusSlot, composer);
            UpdateStatus updateStatus2 = ((UpdateState) updateState.getValue()).status;
            ReleaseInfo release = ((UpdateState) updateState.getValue()).release;
            Integer releaseVersion;
            if (release != null) {
                releaseVersion = release.versionCode;
            } else {
                releaseVersion = null;
            }
            boolean promptChanged = composer.changedValue(updateState) | composer.changedRef(updateManager) | composer.changedValue(updateDialogVisible) | composer.changedRef(this);
            Object promptSlot = composer.remembered();
            if (promptChanged || promptSlot == empty) {
                promptSlot = new UpdatePromptEffect(this, updateState, updateManager, updateDialogVisible, null, 8);
                composer.remember(promptSlot);
            }
            Effects.launchWithKeys(updateStatus2, releaseVersion, (Function2) promptSlot, composer);
            boolean installChanged = composer.changedValue(updateState) | composer.changedRef(updateManager) | composer.changedValue(updateDialogVisible) | composer.changedRef(this) | composer.changedRef(scope);
            Object installSlot = composer.remembered();
            if (installChanged || installSlot == empty) {
                installSlot = new InstallUpdateAction(this, scope, updateState, updateManager, updateDialogVisible);
                composer.remember(installSlot);
            }
            Action installUpdate = (Action) installSlot;
            boolean accessChanged = composer.changedRef(this) | composer.changedRef(access);
            Object accessEffectSlot = composer.remembered();
            if (accessChanged || accessEffectSlot == empty) {
                accessEffectSlot = new EffectBlock(this, access, startTime, null, 12);
                composer.remember(accessEffectSlot);
            }
            Effects.launchWithKey(composer, (Function2) accessEffectSlot, access);
            BetaProfile catalogKey = ((ServiceSnapshot) catalogState.getValue()).getProfile();
            boolean catalogChanged = composer.changedValue(catalogState) | composer.changedRef(selectionStore) | composer.changedRef(tunnelController);
            Object catalogSlot = composer.remembered();
            if (catalogChanged || catalogSlot == empty) {
                catalogSlot = new StateEffect(catalogState, selectionStore, tunnelController, selectionState, null);
                composer.remember(catalogSlot);
            }
            Effects.launchWithKey(composer, (Function2) catalogSlot, catalogKey);
            composer.startReplace(790375569);
            composer.endNode(false);
            BetaProfile catalogForRoutes = ((ServiceSnapshot) catalogState.getValue()).getProfile();
            Iterable routeSource;
            if (catalogForRoutes != null) {
                routeSource = catalogForRoutes.outbounds;
            } else {
                routeSource = null;
            }
            Iterable iterable = routeSource == null ? EmptyListValue.INSTANCE : routeSource;
            ArrayList routes = new ArrayList<>();
            for (Object item : iterable) {
                OutboundConfig route = (OutboundConfig) item;
                // Only "M-Protocol" routes without a restriction are listed. Everything below
                // (ids, selection, availability) works on this filtered list only.
                if (route.protocol.equals("M-Protocol") && route.rtcTransport == null) {
                    routes.add(item);
                }
            }
            BetaProfile catalog = ((ServiceSnapshot) catalogState.getValue()).getProfile();
            SelectionPrefs prefs = (SelectionPrefs) selectionState.getValue();
            ConnectionInfo status = (ConnectionInfo) tunnelStatus.getValue();
            ArrayList routeIds = new ArrayList<>(Utils.collectionSize(routes));
            int routeCount = routes.size();
            for (int k = 0; k < routeCount; k++) {
                routeIds.add(((OutboundConfig) routes.get(k)).id);
            }
            Set idSet = Iterables.toSet(routeIds);
            // Follow the connected profile when allowed, else fall back to the last selection.
            String selectedId = status.profileId;
            // The connected profile wins only when following is on, the tunnel is connected and
            // the profile is in the list. Otherwise the saved selection is used, and it too must
            // be in the list or nothing is selected. Example: following is on, the connected id is
            // not listed and the saved id is listed, so the saved id is chosen.
            if (!prefs.followConnected || !RuntimeMarker.isConnected(status) || !idSet.contains(selectedId)) {
                selectedId = prefs.selectedProfileId;
                if (selectedId == null || !idSet.contains(selectedId)) {
                    selectedId = null;
                }
            }
            OutboundConfig selectedRoute = null;
            for (int k = 0; k < routes.size(); k++) {
                OutboundConfig candidate = (OutboundConfig) routes.get(k);
                if (candidate.id.equals(selectedId)) {
                    selectedRoute = candidate;
                    break;
                }
            }
            // The connected route is looked up regardless of the selection rules above, so it can
            // differ from the selected route.
            ConnectionInfo currentStatus = (ConnectionInfo) tunnelStatus.getValue();
            OutboundConfig connectedRoute = null;
            for (int k = 0; k < routes.size(); k++) {
                OutboundConfig candidate = (OutboundConfig) routes.get(k);
                if (candidate.id.equals(currentStatus.profileId)) {
                    connectedRoute = candidate;
                    break;
                }
            }
            int capacity = MapHelpers.capacityFor(Utils.collectionSize(routes));
            // The map keeps route order and starts with a capacity of at least 16, even for an
            // empty list.
            LinkedHashMap availability = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (int k = 0; k < routes.size(); k++) {
                OutboundConfig route = (OutboundConfig) routes.get(k);
                availability.put(route.id, tunnelController.availability(route, catalog, now, access.getCurrentTime()));
            }
            Map recentResults;
            if (catalog != null) {
                long nowMillis = access.getCurrentTime();
                // The tunnel controller lock is held while the catalog routes and probe results
                // are read, so the snapshot stays consistent.
                synchronized (tunnelController.lock) {
                    long elapsed = SystemClock.elapsedRealtime();
                    List allRoutes = catalog.outbounds;
                    ArrayList pairs = new ArrayList<>();
                    for (int k = 0; k < allRoutes.size(); k++) {
                        OutboundConfig route = (OutboundConfig) allRoutes.get(k);
                        CachedRoute result = (CachedRoute) probeResults.get(route.id);
                        List entries = catalog.routes;
                        NodeStats entry = null;
                        for (int n = 0; n < entries.size(); n++) {
                            NodeStats candidate = (NodeStats) entries.get(n);
                            if (candidate.id.equals(route.id)) {
                                entry = candidate;
                                break;
                            }
                        }
                        // A route counts as having an active entry only when its catalog entry
                        // exists and is active at the current clock time. A missing entry counts
                        // as inactive.
                        boolean hasActiveEntry = (entry != null ? EntryFactory.capacityIssue(entry, catalog.isValidAt(nowMillis), nowMillis) : null) != null;
                        KeyValue pair;
                        if (result != null) {
                            Availability resolved = AvailabilityResolver.resolve(result, RouteFactory.fingerprint(route), tunnelController.getGeneration(), elapsed, tunnelController.getUnderlay() != null, hasActiveEntry);
                            // Only available results measured within the last minute are shown.
                            if (resolved == Availability.AVAILABLE) {
                                long age = elapsed - result.finishedAt;
                                // Age is elapsed minus measuredAt. A negative age or one of 60,001
                                // ms and above is dropped. Example: measuredAt 10,000 and elapsed
                                // 70,000 give an age of 60,000, which is kept; elapsed 70,001
                                // drops it.
                                if (0L > age || age >= 60001L) {
                                    result = null;
                                }
                            } else {
                                result = null;
                            }
                            if (result != null) {
                                pair = new KeyValue(route.id, result);
                            } else {
                                pair = null;
                            }
                        } else {
                            pair = null;
                        }
                        if (pair != null) {
                            pairs.add(pair);
                        }
                    }
                    recentResults = MapHelpers.toMap(pairs);
                }
            } else {
                recentResults = null;
            }
            // With no catalog, an empty map is shown instead of null.
            Map shownResults = recentResults == null ? EmptyMapValue.INSTANCE : recentResults;
            // The selection sync relaunches when any of these changes: the follow flag, the tunnel
            // phase, the connected profile, or the catalog version.
            Object[] effectKeys = {((SelectionPrefs) selectionState.getValue()).followConnected, ((ConnectionInfo) tunnelStatus.getValue()).phase, ((ConnectionInfo) tunnelStatus.getValue()).profileId,
                    catalog != null ? catalog.revision : null};
            boolean selectionEffectChanged = composer.changedValue(tunnelStatus) | composer.changedRef(catalog) | composer.changedRef(selectionStore);
            Object selectionEffectSlot = composer.remembered();
            if (selectionEffectChanged || selectionEffectSlot == empty) {
                selectionEffectSlot = new StateEffect(catalog, selectionState, tunnelStatus, selectionStore, null, 3);
                composer.remember(selectionEffectSlot);
            }
            Function2 selectionSync = (Function2) selectionEffectSlot;
            EffectContext effectContext = new EffectContext(composer.getApplyContext());
            // Each key is compared separately. A change in any one of them replaces the stored
            // effect.
            Object[] keys = Arrays.copyOf(effectKeys, effectKeys.length);
            boolean keysChanged = false;
            for (Object key : keys) {
                keysChanged |= composer.changedValue(key);
            }
            Object launchedSlot = composer.remembered();
            if (keysChanged || launchedSlot == ComposerEmpty.EMPTY) {
                composer.remember(new LaunchedEffectBlock(effectContext, selectionSync));
            }
            boolean selectChanged = composer.changedRef(this) | composer.changedRef(selectionStore) | composer.changedValue(tunnelStatus);
            Object selectSlot = composer.remembered();
            if (selectChanged || selectSlot == empty) {
                selectSlot = new SelectProfileAction(this, selectionStore, selectionState, tunnelStatus);
                composer.remember(selectSlot);
            }
            Action onSelectProfile = (Action) selectSlot;
            ConnectionState[] readyStates = new ConnectionState[2];
            ConnectionState ready = readyStates[0] = ConnectionState.READY;
            readyStates[1] = ConnectionState.LOADING;
            if (ArrayUtils.asList(readyStates).contains(((ServiceSnapshot) catalogState.getValue()).getState()) && catalog != null) {
                catalog.isValidAt(access.getCurrentTime());
            }
            NotificationText noMessage = AccessMessages.NONE;
            Account currentAccount = ((AccountUiState) accountState.getValue()).account;
            ConnectionInfo statusForAction = (ConnectionInfo) tunnelStatus.getValue();
            // Account fields take priority over the reason carried by the tunnel status. The order
            // matches the gates in connect$default: sign-in first, then quota.
            ActionOverride action;
            if (currentAccount != null && currentAccount.enabled && !currentAccount.registered) {
                action = ActionOverride.SIGN_IN;
            } else if (currentAccount != null && currentAccount.enabled && currentAccount.remainingBytes <= 0L) {
                action = ActionOverride.TOP_UP;
            } else {
                String reason = AccessMessages.reasonFor(statusForAction);
                if (Checks.areEqual(reason, "sign_in_required")) {
                    action = ActionOverride.SIGN_IN;
                } else if (Checks.areEqual(reason, "balance_empty")) {
                    action = ActionOverride.TOP_UP;
                } else {
                    action = null;
                }
            }
            boolean hasAccountAction = action != null;
            // A null action is keyed as -1, so a switch between no action and the first enum value
            // still counts as a change.
            boolean actionChanged = composer.changedInt(action == null ? -1 : action.ordinal()) | composer.changedRef(this) | composer.changedValue(screenState);
            Object actionSlot = composer.remembered();
            if (actionChanged || actionSlot == empty) {
                actionSlot = new ActionLambda(action, this, selectionState, screenState);
                composer.remember(actionSlot);
            }
            Action onActionOverride = (Action) actionSlot;
            // The catalog banner needs beta access, no refresh in progress and a status other than
            // FULL. On top of that, there must be an account action, a status other than READY, or
            // at least one listed route.
            boolean showCatalogBanner = access.isConfigured() && getCatalogState(catalogState).getState() != ConnectionState.LOADING
                    && getCatalogState(catalogState).getState() != ConnectionState.FULL
                    && (hasAccountAction || getCatalogState(catalogState).getState() != ready || !routes.isEmpty());
            boolean connectChanged = composer.changedValue(accountState) | composer.changedFlag(false) | composer.changedValue(screenState) | composer.changedRef(scope)
                    | composer.changedRef(strings) | composer.changedRef(tunnelController) | composer.changedRef(this) | composer.changedRef(access);
            Object connectSlot = composer.remembered();
            if (connectChanged || connectSlot == empty) {
                connectSlot = new RefreshOnSettingsCallback(scope, tunnelController, messages, this, accountState, screenState, strings, access);
                composer.remember(connectSlot);
            }
            Function1 onConnect = (Function1) connectSlot;
            boolean toggleChanged = composer.changedFlag(false) | composer.changedValue(accountState) | composer.changedValue(screenState) | composer.changedRef(access)
                    | composer.changedRef(tunnelController) | composer.changedRef(scope) | composer.changedRef(strings) | composer.changedValue(onConnect)
                    | composer.changedRef(selectionStore) | composer.changedRef(this);
            Object toggleSlot = composer.remembered();
            if (toggleChanged || toggleSlot == empty) {
                toggleSlot = new ToggleAction(access, tunnelController, scope, this, accountState, screenState, messages, strings, onConnect, selectionStore, selectionState);
                composer.remember(toggleSlot);
            }
            Consumer onToggle = (Consumer) toggleSlot;
            boolean profileChanged = composer.changedRef(this) | composer.changedRef(catalog) | composer.changedRef(selectionStore);
            Object profileSlot = composer.remembered();
            if (profileChanged || profileSlot == empty) {
                profileSlot = new ProfileAction(this, catalog, selectionState, selectionStore, 5);
                composer.remember(profileSlot);
            }
            Consumer onProfile = (Consumer) profileSlot;
            composer.startReplace(-1262385680);
            HomeTab currentScreen = (HomeTab) screenState.getValue();
            ConnectionInfo statusForScreen = (ConnectionInfo) tunnelStatus.getValue();
            ServiceSnapshot catalogValue = getCatalogState(catalogState);
            boolean followConnected = ((SelectionPrefs) selectionState.getValue()).followConnected;
            boolean probing;
            // Probing is reported whenever the connection phase is not IDLE or a probe run is in
            // progress.
            if ((ConnectionPhase) probePhase.getValue() == ConnectionPhase.IDLE && !((ProbeState) probeProgress.getValue()).active) {
                probing = false;
            } else {
                probing = true;
            }
            LocalizedStrings progressText = Dialogs.progressText((ProbeState) probeProgress.getValue(), now);
            int topUpCount = topUpCounter.get();
            UpdateState updateValue = (UpdateState) updateState.getValue();
            boolean screenSetterChanged = composer.changedValue(screenState);
            Object screenSetterSlot = composer.remembered();
            if (screenSetterChanged || screenSetterSlot == empty) {
                screenSetterSlot = new ScreenSetter(screenState, 9);
                composer.remember(screenSetterSlot);
            }
            Consumer onScreen = (Consumer) screenSetterSlot;
            boolean dismissChanged = composer.changedRef(this);
            Object dismissSlot = composer.remembered();
            if (dismissChanged || dismissSlot == empty) {
                dismissSlot = new DismissAction(this, 0);
                composer.remember(dismissSlot);
            }
            Action onDismiss = (Action) dismissSlot;
            boolean boundChanged = composer.changedValue(onConnect);
            Object boundSlot = composer.remembered();
            if (boundChanged || boundSlot == empty) {
                boundSlot = new BoundCallback(onConnect, 0);
                composer.remember(boundSlot);
            }
            Action onConnectShortcut = (Action) boundSlot;
            boolean forwardChanged = composer.changedValue(onConnect);
            Object forwardSlot = composer.remembered();
            if (forwardChanged || forwardSlot == empty) {
                forwardSlot = new ForwardingCallback(onConnect, 0);
                composer.remember(forwardSlot);
            }
            Consumer onConnectWith = (Consumer) forwardSlot;
            boolean laterChanged = composer.changedRef(scope) | composer.changedRef(updateManager);
            Object laterSlot = composer.remembered();
            if (laterChanged || laterSlot == empty) {
                laterSlot = new ActionLambda(13, scope, updateManager);
                composer.remember(laterSlot);
            }
            EntryFactory.ConnectionPanel(currentScreen, onScreen, statusForScreen, catalogValue, routes, selectedRoute, connectedRoute, followConnected, showCatalogBanner, availability, shownResults, network, probing, progressText, now, messages, onProfile, onToggle, onSelectProfile,
                    onDismiss, onConnectShortcut, onConnectWith, action, onActionOverride, topUpCount, updateValue, installUpdate, (Action) laterSlot, composer, 0);
            composer.endReplace();
            boolean anyDialogOpen;
            // The onboarding, account and payment dialogs each block the top-up prompt and the
            // update dialog.
            if (!(Boolean) showOnboarding.getValue() && (ErrorState) accountDialog.getValue() == null && (ErrorState) paymentDialog.getValue() == null) {
                anyDialogOpen = false;
            } else {
                anyDialogOpen = true;
            }
            boolean showTopUpPrompt;
            Account promptAccount;
            // The top-up prompt needs a signed-in account with no quota left and the prompt flag
            // set. It also needs no other dialog open and a screen other than SETTINGS.
            if ((Boolean) topUpPromptVisible.getValue() && (promptAccount = ((AccountUiState) accountState.getValue()).account) != null && promptAccount.registered && promptAccount.remainingBytes <= 0L && !anyDialogOpen
                    && (HomeTab) screenState.getValue() != HomeTab.SETTINGS) {
                showTopUpPrompt = true;
            } else {
                showTopUpPrompt = false;
            }
            if (showTopUpPrompt) {
                composer.startReplace(790707037);
                boolean promptStateChanged = composer.changedValue(topUpPromptVisible);
                Object hidePromptSlot = composer.remembered();
                if (promptStateChanged || hidePromptSlot == empty) {
                    hidePromptSlot = new StateSetter(topUpPromptVisible, 15);
                    composer.remember(hidePromptSlot);
                }
                Action hidePrompt = (Action) hidePromptSlot;
                ComposableBody title = Scopes.composable(1235579838, new DialogText(strings, 9), composer);
                ComposableBody text = Scopes.composable(1294800575, new DialogText(strings, 10), composer);
                TopUpPromptBody promptBody = new TopUpPromptBody(strings, topUpPromptVisible, topUpCounter, screenState, loginCounter);
                ComposableBody confirm = Scopes.composable(1354021312, promptBody, composer);
                ComposableBody dismiss = Scopes.composable(1413242049, new TopUpDismissButton(strings, topUpPromptVisible, 3), composer);
                Dialogs.show(hidePrompt, title, text, confirm, dismiss, false, composer, 28080, 32);
            } else {
                composer.startReplace(-1290980390);
            }
            composer.endReplace();
            if ((Boolean) showOnboarding.getValue()) {
                composer.startReplace(790724729);
                boolean onboardingChanged = composer.changedRef(this);
                Object onboardingSlot = composer.remembered();
                if (onboardingChanged || onboardingSlot == empty) {
                    onboardingSlot = new DismissAction(this, 1);
                    composer.remember(onboardingSlot);
                }
                Dialogs.show((Action) onboardingSlot, Scopes.composable(1679191261, new DialogText(strings, 11), composer), Scopes.composable(1738411998, new AccountDialogText(9, this, commerce), composer),
                        ComposableSingletons.accountConfirm, Scopes.composable(1856853472, new AccountButtons(strings, this, 0), composer), false, composer, 28080, 32);
            } else {
                composer.startReplace(-1290980390);
            }
            composer.endReplace();
            ErrorState accountMessage = (ErrorState) accountDialog.getValue();
            // Both branches open and close a group with distinct keys, so the composition keeps a
            // stable structure whether or not the dialog shows.
            if (accountMessage == null) {
                composer.startReplace(-1256355251);
                composer.endReplace();
            } else {
                composer.startReplace(-1256355250);
                boolean accountDialogChanged = composer.changedRef(this);
                Object accountDialogSlot = composer.remembered();
                if (accountDialogChanged || accountDialogSlot == empty) {
                    accountDialogSlot = new DismissAction(this, 2);
                    composer.remember(accountDialogSlot);
                }
                Dialogs.show((Action) accountDialogSlot, Scopes.composable(494484078, new DialogText(strings, 12), composer), Scopes.composable(-167105395, new MessageText(strings, accountMessage, 0), composer),
                        ComposableSingletons.accountErrorConfirm, Scopes.composable(-1490284341, new AccountButtons(strings, this, 1), composer), false, composer, 28080, 32);
                composer.endReplace();
            }
            ErrorState paymentMessage = (ErrorState) paymentDialog.getValue();
            if (paymentMessage == null) {
                composer.startReplace(-1255739188);
            } else {
                composer.startReplace(-1255739187);
                boolean paymentDialogChanged = composer.changedRef(this);
                Object paymentDialogSlot = composer.remembered();
                if (paymentDialogChanged || paymentDialogSlot == empty) {
                    paymentDialogSlot = new DismissAction(this, 3);
                    composer.remember(paymentDialogSlot);
                }
                Action dismissPayment = (Action) paymentDialogSlot;
                Dialogs.show(dismissPayment, Scopes.composable(645762903, new DialogText(strings, 13), composer), Scopes.composable(513439158, new MessageText(strings, paymentMessage, 1), composer),
                        Scopes.composable(381115413, new RetryButton(this, strings, accountState, 3), composer), Scopes.composable(248791668, new DismissButton(strings, dismissPayment, 1), composer),
                        false, composer, 28080, 32);
            }
            composer.endReplace();
            // The update dialog shows only on HOME, only for an AVAILABLE update, and only when no
            // other dialog or the top-up prompt is showing. It is always the lowest-priority
            // dialog.
            if ((Boolean) updateDialogVisible.getValue() && ((UpdateState) updateState.getValue()).status == UpdateStatus.AVAILABLE && (HomeTab) screenState.getValue() == HomeTab.HOME
                    && !anyDialogOpen && !showTopUpPrompt) {
                composer.startReplace(790809246);
                boolean updateDialogChanged = composer.changedValue(updateState) | composer.changedRef(updateManager) | composer.changedValue(updateDialogVisible);
                Object updateDialogSlot = composer.remembered();
                if (updateDialogChanged || updateDialogSlot == empty) {
                    updateDialogSlot = new UpdateDismissAction(updateState, updateManager, updateDialogVisible, 0);
                    composer.remember(updateDialogSlot);
                }
                Dialogs.show((Action) updateDialogSlot, Scopes.composable(2122802684, new DialogText(strings, 14), composer), Scopes.composable(-2112943875, new UpdateText(9, updateState), composer),
                        Scopes.composable(-2053723138, new DismissButton(strings, installUpdate, 2), composer), Scopes.composable(-1994502401, new UpdateLaterButton(updateState, updateManager, updateDialogVisible, strings), composer),
                        false, composer, 28080, 32);
            } else {
                composer.startReplace(-1290980390);
            }
            composer.endReplace();
        } else {
            composer.skipGroup();
        }
        // When recomposition is needed, the same changed flags are passed back in to rerun this
        // body.
        RecomposeScope restartScope = composer.endGroup();
        if (restartScope != null) {
            restartScope.updateScope(new ContentLambda(this, changed));
        }
    }

    /**
     * The refresh and sync jobs are cancelled, but the account link job is not. All dialogs and
     * pending flags are cleared before the commerce state is reset.
     */
    public final void resetConnection() {
        JobHandle serviceJob = this.refreshJob;
        if (serviceJob != null) {
            serviceJob.cancel(null);
        }
        JobHandle serviceJob2 = this.syncJob;
        if (serviceJob2 != null) {
            serviceJob2.cancel(null);
        }
        setPaymentDialog(null);
        setAccountDialog(null);
        this.showOnboarding.setValue(Boolean.FALSE);
        setGoogleFlowPending(false);
        CommerceManager.Companion.get(this).reset();
    }

    /**
     * The generation is bumped, the state is set to IDLE and the job is detached, all under the
     * holder lock, so readers never see a half-reset holder. The detached job is cancelled only
     * after the lock is released. All probes on the shared tunnel controller are cancelled last.
     */
    public final void clearSession() {
        ConnectionHolder holder = this.connectionState;
        JobHandle serviceJob;
        synchronized (holder.lock) {
            // The generation grows by one on every clear. For example, three clears take it from 0
            // to 3. A reader holding an older value can compare it against this one.
            holder.generation += 1L;
            StateCell state = (StateCell) holder.state;
            ConnectionPhase idle = ConnectionPhase.IDLE;
            state.update(null, idle);
            serviceJob = (ServiceJob) holder.job;
            holder.job = null;
        }
        if (serviceJob != null) {
            serviceJob.cancel(null);
        }
        RouteProber.Companion.get(this).cancelAll();
    }

    /**
     * Only URIs with scheme "steenet" and host "account" are handled. Any other data, or a null
     * intent, leaves every state unchanged.
     */
    public final void handleDeepLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null || !Checks.areEqual(data.getScheme(), "steenet") || !Checks.areEqual(data.getHost(), "account")) {
            return;
        }
        // The data is cleared from the intent before any work starts. A later getIntent(), for
        // example after recreation, then finds nothing and does not repeat the link.
        intent.setData(null);
        // A new account link replaces the previous one, so at most one account job runs at a time.
        JobHandle serviceJob = this.accountJob;
        if (serviceJob != null) {
            serviceJob.cancel(null);
        }
        // A completed Google flow only marks the flow as pending and checks the account. It
        // ignores the top-up and account parameters.
        if (Checks.areEqual(data.getQueryParameter("google"), "complete")) {
            setGoogleFlowPending(true);
            checkAccountStatus();
            return;
        }
        // A blank account parameter counts as missing. The link task then cannot start, and the
        // top-up branch below is taken instead.
        String accountParam = Utils.blankToNull(data.getQueryParameter("account"));
        // The link task needs all three: topup=1, website=1 and a non-blank account. The top-up
        // request is cleared in that case, because the link task takes its place.
        if (Checks.areEqual(data.getQueryParameter("topup"), "1") && Checks.areEqual(data.getQueryParameter("website"), "1") && accountParam != null) {
            setLoginRequired(true);
            setTopUpRequested(false);
            this.accountJob = Coroutines.launch(Scopes.lifecycleScope(this), null, null, new AccountLinkTask(this, accountParam, null, 19), 3);
        } else {
            // Any other account link asks for login. The top-up flag records whether topup was
            // exactly "1".
            boolean topUp = Checks.areEqual(data.getQueryParameter("topup"), "1");
            setTopUpRequested(topUp);
            setLoginRequired(true);
        }
    }

    public final void resetPendingFlows() {
        setGoogleFlowPending(false);
        setPaymentDialog(null);
    }

    public final boolean isGoogleFlowPending() {
        return (Boolean) this.googleFlowPending.getValue();
    }

    /**
     * This does nothing while a refresh job is active or the Google flow is pending. In that
     * second case the sync job in checkAccountStatus does the account work.
     */
    public final void startRefreshJob() {
        JobHandle serviceJob = this.refreshJob;
        if (serviceJob == null || !serviceJob.isActive()) {
            if (isGoogleFlowPending()) {
                return;
            }
            setPaymentDialog(null);
            this.refreshJob = Coroutines.launch(Scopes.lifecycleScope(this), null, null, new AccountTask(this, null, 2), 3);
        }
    }
}

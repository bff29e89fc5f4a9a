/*
 * Runs the main screen of the VPN app. Connect requests are checked against account and tunnel
 * state, then pass through the notification and VPN permission prompts before MediaVpnService is
 * started. A Compose UI is wired to account, catalog, route-probe, tunnel and update state. Dialog
 * and flow flags sit in snapshot-state fields that renderScreen reads, so setting them from
 * callbacks, deep links or lifecycle coroutine jobs recomposes the screen. A pending connect
 * (profile plus flags) survives recreation through onSaveInstanceState and onCreate and is
 * consumed once by startVpnService. onCreate also enqueues or cancels a unique daily refresh work
 * request, depending on whether the session manager is configured.
 */
package com.velvolio.vpn;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.compose.runtime.Composer;
import androidx.work.PeriodicWorkRequest;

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
import kotlin.collections.ArraysKt;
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
import unnamed.Equality;
import unnamed.CommerceManager;
import unnamed.ComposableBody;
import unnamed.ComposableSingletons;
import unnamed.ComposeHostView;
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
import unnamed.EffectBlock;
import unnamed.EffectContext;
import unnamed.Effects;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import unnamed.ErrorState;
import unnamed.ForwardingCallback;
import unnamed.GoogleFlowEffect;
import unnamed.InitToken;
import unnamed.InitialValues;
import unnamed.InstallUpdateAction;
import unnamed.IntCell;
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
    /**
     * Job launched by startRefreshJob. A new one starts only when this is null or no longer
     * active, and resetConnection cancels it.
     */
    public ServiceJob refreshJob;
    /**
     * Job running AccountLinkTask for an account deep link. Each new account deep link cancels it
     * before doing anything else.
     */
    public ServiceJob accountJob;
    /**
     * Job launched by checkAccountStatus while googleFlowPending is true. At most one runs at a
     * time because checkAccountStatus only launches when this is null or inactive. resetConnection
     * cancels it.
     */
    public ServiceJob syncJob;
    /**
     * Profile waiting to be connected while permission prompts are open; null means no connect is
     * pending. startVpnService consumes and clears it. It is saved and restored with
     * pendingAutomatic and pendingSmartAction.
     */
    public String pendingProfileId;
    /**
     * Sent as the debug_fixture extra to the service and reset to false after each start and each
     * new connect request.
     */
    public boolean debugFixtureRequested;
    /**
     * Sent as the automatic extra. It is not cleared after a start; the next connect$default
     * overwrites it.
     */
    public boolean pendingAutomatic;
    /**
     * Chooses the service action in startVpnService: true sends AUTOMATIC_MODE, false sends
     * CONNECT. It is reset to false after each start.
     */
    public boolean pendingSmartAction;
    /**
     * Restored from pending_update_install in onCreate. While it is true, startUpdateCheck does
     * nothing.
     */
    public boolean pendingUpdateInstall;
    /**
     * Makes startUpdateCheck launch at most once per activity instance. It is not saved, so a
     * recreated activity can check again.
     */
    public boolean updateCheckStarted;
    /**
     * Snapshot state read by renderScreen as a key of the login effect. It is set to true when
     * connect$default refuses a connect and by every account deep link that is not a
     * google=complete link.
     */
    public final SnapshotValue loginRequired;
    /**
     * Snapshot state used as a second key of the login effect. handleDeepLink sets it from the
     * topup query parameter.
     */
    public final SnapshotValue topUpRequested;
    /**
     * Null hides the payment dialog; a non-null ErrorState shows it with a retry button. It is
     * cleared before each account task launch so a stale error does not stay up during the retry.
     */
    public final SnapshotValue paymentDialog;
    /**
     * Null hides the account dialog; a non-null value is shown as that dialog's message.
     */
    public final SnapshotValue accountDialog;
    /**
     * Saved as browser_google_pending. While it is true, checkAccountStatus launches the sync job
     * and startRefreshJob returns without launching.
     */
    public final SnapshotValue googleFlowPending;
    /**
     * When true, renderScreen shows the onboarding dialog and counts it as an open dialog, which
     * holds back the top-up and update prompts.
     */
    public final SnapshotValue showOnboarding;
    /**
     * Holds a lock, a generation counter, the phase cell and the current service job. stateView
     * wraps the same cell read-only, and renderScreen collects it to drive the probing indicator.
     */
    public final ConnectionHolder connectionState;
    /**
     * Launched with the consent intent returned by VpnService.prepare.
     */
    public final ActivityLauncher vpnPermissionLauncher;
    /**
     * Launched with the POST_NOTIFICATIONS permission string on API 33 and above.
     */
    public final ActivityLauncher notificationPermissionLauncher;
    public final ActivityLauncher settingsLauncher;
    public final ActivityLauncher accountLauncher;

    static {
        STABILITY = 0;
    }

    /**
     * Sets up all fields before onCreate: initial snapshot flags, a connection holder starting in
     * IDLE, and the four result launchers. AndroidX requires result launchers to be registered
     * before the activity reaches STARTED, which is why they are created here.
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
        // The lock is assigned before the cell, and stateView wraps the very same cell. Readers
        // therefore see every update that clearSession makes under the lock, but cannot write to
        // it.
        ConnectionHolder holder = new ConnectionHolder();
        holder.lock = new Object();
        StateCell cell = StateCells.create(ConnectionPhase.IDLE);
        holder.state = cell;
        holder.stateView = new ReadOnlyCell(cell);
        connectionState = holder;
        new InitToken(0);
        AppInitializer.instance().start();
        // ContractHelper(2) backs the three launchers that receive Intents. ContractHelper(1)
        // backs the permission launcher, which receives a permission string.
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
     * Checks run in a fixed order. A balance_empty reason on the tunnel, an enabled but
     * unregistered account, or an enabled account with no bytes left each set loginRequired and
     * stop. Otherwise the session is cleared, the pending fields are recorded, and each permission
     * step returns early after launching its prompt, leaving pendingProfileId set for a later
     * startVpnService.
     */
    public static void connect$default(MainActivity mainActivity, String profileId, boolean automatic, boolean smartAction, int mask) {
        // Bit 8 of mask forces smartAction to false whatever was passed. No other bit is
        // inspected, so profileId and automatic are always used as given.
        if ((mask & 8) != 0) {
            smartAction = false;
        }
        mainActivity.getClass();
        // The account comes from the current CommerceManager state and may be null; in that case
        // only the tunnel-reason check can block the connect.
        Account account = ((AccountUiState) CommerceManager.Companion.get(mainActivity).state.source.getValue()).account;
        if (Equality.areEqual(AccessMessages.reasonFor((ConnectionInfo) TunnelStatusStore.status.source.getValue()), "balance_empty")) {
            mainActivity.setLoginRequired(true);
            return;
        }
        // Example: enabled=true and registered=false asks for login. An account with enabled=false
        // skips both account checks.
        if (account != null && account.enabled && !account.registered) {
            mainActivity.setLoginRequired(true);
            return;
        }
        // A remainingBytes of 0 or below blocks; for example, -5 is treated the same as 0.
        if (account != null && account.enabled && account.remainingBytes <= 0L) {
            mainActivity.setLoginRequired(true);
            return;
        }
        // Clearing first resets the holder to IDLE, cancels the old service job and stops all
        // probes, so the new request starts from a clean session.
        mainActivity.clearSession();
        mainActivity.debugFixtureRequested = false;
        mainActivity.pendingAutomatic = automatic;
        mainActivity.pendingSmartAction = smartAction;
        mainActivity.pendingProfileId = profileId;
        // From API 33, posting notifications needs a runtime grant. When it is missing, only the
        // prompt is launched here.
        if (Build.VERSION.SDK_INT >= 33 && mainActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            mainActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return;
        }
        // VpnService.prepare returns null once the user has already consented; otherwise it
        // returns the intent for the system consent dialog.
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

    /**
     * Casts the held value without a check, so a value of another type throws ClassCastException.
     */
    public static final ServiceSnapshot getCatalogState(ValueState state) {
        return (ServiceSnapshot) state.getValue();
    }

    /**
     * updateCheckStarted is set before the launch, so a second call made while the task runs is a
     * no-op.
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

    /**
     * Passing null hides the payment dialog.
     */
    public final void setPaymentDialog(ErrorState value) {
        paymentDialog.setValue(value);
    }

    /**
     * Passing null hides the account dialog.
     */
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
     * Does nothing unless a connect is pending. The id is cleared before the service is started,
     * so a repeated call, such as a second permission result, starts nothing.
     */
    public final void startVpnService() {
        String profileId = this.pendingProfileId;
        if (profileId != null) {
            this.pendingProfileId = null;
            // The extras carry the profile id, the automatic flag and the debug fixture flag; the
            // action is chosen by pendingSmartAction.
            startForegroundService(new Intent(this, MediaVpnService.class).setAction(this.pendingSmartAction ? "com.example.vpn.AUTOMATIC_MODE" : "com.example.vpn.CONNECT").putExtra("profile_id", profileId).putExtra("automatic", this.pendingAutomatic).putExtra("debug_fixture", this.debugFixtureRequested));
            this.debugFixtureRequested = false;
            this.pendingSmartAction = false;
        }
    }

    /**
     * Called from onResume and from the google=complete deep link. It only acts while
     * googleFlowPending is true and no sync job is active.
     */
    public final void checkAccountStatus() {
        JobHandle job;
        if (isGoogleFlowPending() && ((job = this.syncJob) == null || !job.isActive())) {
            // Clears any old payment error before the account task starts.
            setPaymentDialog(null);
            this.syncJob = Coroutines.launch(Scopes.lifecycleScope(this), null, null, new AccountTask(this, null, 3), 3);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is restored before handleDeepLink runs. If the order were swapped, the restored
        // value would overwrite a true that a google=complete link had just set.
        setGoogleFlowPending(savedInstanceState != null && savedInstanceState.getBoolean("browser_google_pending", false));
        handleDeepLink(getIntent());
        pendingUpdateInstall = savedInstanceState != null && savedInstanceState.getBoolean("pending_update_install", false);
        // The extra flags are read only when a profile was saved, which mirrors the save side that
        // writes them only in that case.
        pendingProfileId = savedInstanceState != null ? savedInstanceState.getString("pending_profile_id") : null;
        if (pendingProfileId != null) {
            pendingAutomatic = savedInstanceState != null && savedInstanceState.getBoolean("pending_automatic", false);
            pendingSmartAction = savedInstanceState != null && savedInstanceState.getBoolean("pending_smart_action", false);
            // The debug fixture flag is never restored and always starts as false after
            // recreation.
            debugFixtureRequested = false;
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            DecorViewCompat.prepare(getWindow().getDecorView());
        }
        // The status bar and the navigation bar each get their own detector and style, and each
        // detector checks the decor view's resources.
        DarkModeDetector statusDetector = new DarkModeDetector(8);
        BarStyle statusStyle = new BarStyle(statusDetector);
        DarkModeDetector navigationDetector = new DarkModeDetector(8);
        BarStyle navigationStyle = new BarStyle(navigationDetector);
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
        // setUp configures the bar styles and decor view first; applyWindow then applies the
        // result to the window.
        edgeToEdge.setUp(statusStyle, navigationStyle, window, decorView, statusDark, navigationDark);
        edgeToEdge.applyWindow(window);
        getIntent().getClass();
        WorkScheduler scheduler = WorkScheduler.getInstance(this);
        WorkTaskExecutor taskExecutor = scheduler.taskExecutor;
        WorkConfiguration configuration = scheduler.configuration;
        // Without a configured session manager, the unique refresh work is cancelled on the
        // scheduler's serial executor. Otherwise a unique periodic BetaRefreshWorker request is
        // enqueued.
        if (!BetaSessionManager.factory.getSessionManager(this).isConfigured()) {
            Object tracer = configuration.tracer;
            String label = "CancelWorkByName_".concat("steenet-access-refresh");
            SerialTaskExecutor executor = (SerialTaskExecutor) taskExecutor.serialExecutor;
            WorkOps.launch(tracer, label, executor, new CancelUniqueWork(scheduler, 0));
        } else {
            RequestBuilderBase builder = new PeriodicRequestBuilder(BetaRefreshWorker.class);
            WorkSpecData spec = builder.spec;
            // Daily refresh with a one-hour flex window.
            spec.intervalMillis = 86400000L;
            // The clamp keeps the flex between the library minimum and the 24-hour interval. One
            // hour already lies inside that range, so the flex stays at 3600000 ms.
            spec.flexMillis = Ranges.clamp(3600000L, PeriodicWorkRequest.MIN_PERIODIC_FLEX_MILLIS, 86400000L);
            // nextInt(3600) gives 0 to 3599 seconds. For example, 1800 becomes an initial delay of
            // 1800000 ms, which spreads the first runs.
            long jitterSeconds = new SecureRandom().nextInt(3600);
            builder.spec.initialDelayMillis = TimeUnit.SECONDS.toMillis(jitterSeconds);
            // Guards against the initial delay added to the current time going past
            // Long.MAX_VALUE. If it would, the error is reported and onCreate returns at this
            // point.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= builder.spec.initialDelayMillis) {
                SharedLambda.reportError("The given initial delay is too large and will cause an overflow!");
                return;
            }
            // The built request is enqueued through a traced label on the scheduler's serial
            // executor, the same way the cancel path runs.
            PeriodicRefreshRequest request = (PeriodicRefreshRequest) ((PeriodicRequestBuilder) builder.applyLimit(30L)).build();
            Object tracer = configuration.tracer;
            String label = "enqueueUniquePeriodic_".concat("steenet-access-refresh");
            SerialTaskExecutor executor = (SerialTaskExecutor) taskExecutor.serialExecutor;
            WorkOps.launch(tracer, label, executor, new ActionLambda(25, scheduler, request));
        }
        ContentLambda content = new ContentLambda(this, 0, (byte) 0);
        ComposableBody contentView = new ComposableBody(-592314407, content, true);
        // A ComposeHostView already at child 0 of the content frame is reused with the new
        // content. Otherwise a new one is created and set as the content view.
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
            // Each view-tree owner is set on the decor view only when none is found, so the
            // composition can locate the lifecycle, ViewModel store and saved-state owners without
            // replacing existing ones.
            if (EntryFactory.findLifecycleOwner(rootView) == null) {
                rootView.setTag(com.velvolio.vpn.tv.R.id.view_tree_lifecycle_owner, this);
            }
            if (OwnerLookup.findViewModelStoreOwner(rootView) == null) {
                rootView.setTag(com.velvolio.vpn.tv.R.id.view_tree_view_model_store_owner, this);
            }
            if (TreeOwners.findSavedStateOwner(rootView) == null) {
                rootView.setTag(com.velvolio.vpn.tv.R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(newView, LayoutDefaults.WRAP_CONTENT_PARAMS);
        }
        getIntent().getClass();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        // setIntent makes later getIntent calls return this intent before the deep link is
        // handled.
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Lets a pending browser sign-in flow be checked when the user returns to the activity.
        checkAccountStatus();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        // These keys mirror the ones onCreate reads. The pending flags are written only together
        // with a profile id.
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
     * Every composer.rememberedValue() call reads the next slot in a fixed order. Adding, removing or
     * reordering a remember in this body shifts every later slot, so the sequence must stay stable
     * between compositions.
     */
    public final void renderScreen(int changed, ComposerState composer) {
        // A slot holding this sentinel has never been filled, as on the first composition.
        Object empty = Composer.Companion.getEmpty();
        composer.startRestartGroup(-566774872);
        // With changed 0 and the same activity instance, dirty is 2. That makes the second
        // argument false and lets the body be skipped. A different instance gives dirty 4 and the
        // second argument true.
        int dirty = changed | (composer.changedInstance(this) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            TextResolver strings = RememberHelpers.currentStrings(composer);
            // The managers and stores are fetched only when their slot is empty, so each one is
            // obtained once and reused for as long as this composition lives.
            Object accessSlot = composer.rememberedValue();
            if (accessSlot == empty) {
                accessSlot = BetaSessionManager.factory.getSessionManager(this);
                composer.updateRememberedValue(accessSlot);
            }
            BetaSessionManager access = (BetaSessionManager) accessSlot;
            Object selectionStoreSlot = composer.rememberedValue();
            if (selectionStoreSlot == empty) {
                selectionStoreSlot = new SelectionStore(this);
                composer.updateRememberedValue(selectionStoreSlot);
            }
            SelectionStore selectionStore = (SelectionStore) selectionStoreSlot;
            Object proberSlot = composer.rememberedValue();
            if (proberSlot == empty) {
                proberSlot = RouteProber.Companion.get(this);
                composer.updateRememberedValue(proberSlot);
            }
            RouteProber routeProber = (RouteProber) proberSlot;
            Object updateSlot = composer.rememberedValue();
            if (updateSlot == empty) {
                updateSlot = UpdateManager.Companion.get(this);
                composer.updateRememberedValue(updateSlot);
            }
            UpdateManager updateManager = (UpdateManager) updateSlot;
            Object commerceSlot = composer.rememberedValue();
            if (commerceSlot == empty) {
                commerceSlot = CommerceManager.Companion.get(this);
                composer.updateRememberedValue(commerceSlot);
            }
            CommerceManager commerce = (CommerceManager) commerceSlot;
            ValueState accountState = Singletons.collect(commerce.state, composer);
            Account account = ((AccountUiState) accountState.getValue()).account;
            // The account sync effect relaunches when the account id or premium flag changes, for
            // example when the same account turns premium. Its block is rebuilt when accountState
            // or the commerce instance changes.
            String accountKey = account != null ? account.id : null;
            Boolean premium = account != null ? Boolean.valueOf(account.premium) : null;
            boolean accountSyncChanged = composer.changed(accountState) | composer.changedInstance(commerce);
            Object accountSyncSlot = composer.rememberedValue();
            if (accountSyncChanged || accountSyncSlot == empty) {
                accountSyncSlot = new AccountSyncEffect(commerce, accountState, null, 1);
                composer.updateRememberedValue(accountSyncSlot);
            }
            Effects.launchWithKeys(accountKey, premium, (Function2) accountSyncSlot, composer);
            // The google flow effect relaunches when the pending flag or the account's registered
            // flag changes.
            Boolean googlePending = isGoogleFlowPending();
            Boolean signedIn = account != null ? Boolean.valueOf(account.registered) : null;
            boolean googleChanged = composer.changedInstance(this) | composer.changed(accountState);
            Object googleSlot = composer.rememberedValue();
            if (googleChanged || googleSlot == empty) {
                googleSlot = new GoogleFlowEffect(this, accountState, null, 3);
                composer.updateRememberedValue(googleSlot);
            }
            Effects.launchWithKeys(googlePending, signedIn, (Function2) googleSlot, composer);
            // A remembered scope that callbacks built below use to launch work.
            Object scopeSlot = composer.rememberedValue();
            if (scopeSlot == empty) {
                scopeSlot = Effects.rememberScope(composer);
                composer.updateRememberedValue(scopeSlot);
            }
            UiScope scope = (UiScope) scopeSlot;
            Object messagesSlot = composer.rememberedValue();
            if (messagesSlot == empty) {
                messagesSlot = new SnackbarHostState();
                composer.updateRememberedValue(messagesSlot);
            }
            SnackbarHostState messages = (SnackbarHostState) messagesSlot;
            // Each collect subscribes to its flow, and the snapshot value it returns recomposes
            // this body on change.
            ValueState catalogState = Singletons.collect(access.getStateFlowReadOnly(), composer);
            ValueState tunnelStatus = Singletons.collect(TunnelStatusStore.status, composer);
            TrafficStats traffic = (TrafficStats) Singletons.collect(NetworkMonitor.state, composer).getValue();
            Map probeResults = (Map) Singletons.collect(routeProber.results, composer).getValue();
            ReadOnlyState probeProgress = Singletons.collect(routeProber.progress, composer);
            ReadOnlyState probePhase = Singletons.collect((ReadOnlyCell) connectionState.stateView, composer);
            ValueState updateState = Singletons.collect(updateManager.state, composer);
            // The initializer is remembered so the same lambda is handed to rememberSaved each
            // time. rememberSaved keeps the dialog flag across activity recreation.
            Object updateDialogInit = composer.rememberedValue();
            if (updateDialogInit == empty) {
                updateDialogInit = new StateInitializer(0);
                composer.updateRememberedValue(updateDialogInit);
            }
            ValueState updateDialogVisible = (ValueState) RememberHelpers.rememberSaved(new Object[0], (Function0) updateDialogInit, composer);
            Object selectionSlot = composer.rememberedValue();
            if (selectionSlot == empty) {
                // Loaded from the store once, on the first composition, and not saved. Later
                // changes arrive through the store effects below.
                selectionSlot = Singletons.stateOf(selectionStore.load());
                composer.updateRememberedValue(selectionSlot);
            }
            ValueState selectionState = (ValueState) selectionSlot;
            Object screenInit = composer.rememberedValue();
            if (screenInit == empty) {
                screenInit = new InitialValues(26);
                composer.updateRememberedValue(screenInit);
            }
            // The current tab survives recreation because it is held through rememberSaved.
            ValueState screenState = (ValueState) RememberHelpers.rememberSaved(new Object[0], (Function0) screenInit, composer);
            HomeTab screen = (HomeTab) screenState.getValue();
            boolean screenEffectChanged = composer.changedInstance(this);
            Object screenEffectSlot = composer.rememberedValue();
            if (screenEffectChanged || screenEffectSlot == empty) {
                screenEffectSlot = new ScreenChangeEffect(this, null, 1);
                composer.updateRememberedValue(screenEffectSlot);
            }
            // The screen change effect relaunches whenever the tab changes.
            Effects.launchWithKey(composer, (Function2) screenEffectSlot, screen);
            Object loginCounterSlot = composer.rememberedValue();
            if (loginCounterSlot == empty) {
                // loginCounter is plainly remembered and starts at 0 again after recreation.
                // topUpCounter, just below, is held through rememberSaved and keeps its value.
                loginCounterSlot = new IntCell(0);
                composer.updateRememberedValue(loginCounterSlot);
            }
            IntCell loginCounter = (IntCell) loginCounterSlot;
            Object topUpCounterInit = composer.rememberedValue();
            if (topUpCounterInit == empty) {
                topUpCounterInit = new InitialValues(27);
                composer.updateRememberedValue(topUpCounterInit);
            }
            IntCell topUpCounter = (IntCell) RememberHelpers.rememberSaved(new Object[0], (Function0) topUpCounterInit, composer);
            Object topUpPromptInit = composer.rememberedValue();
            if (topUpPromptInit == empty) {
                topUpPromptInit = new InitialValues(28);
                composer.updateRememberedValue(topUpPromptInit);
            }
            ValueState topUpPromptVisible = (ValueState) RememberHelpers.rememberSaved(new Object[0], (Function0) topUpPromptInit, composer);
            Object syncMarkInit = composer.rememberedValue();
            if (syncMarkInit == empty) {
                syncMarkInit = new InitialValues(29);
                composer.updateRememberedValue(syncMarkInit);
            }
            // A saved mark that the error and sync-time effects both read.
            LongCell syncMark = (LongCell) RememberHelpers.rememberSaved(new Object[0], (Function0) syncMarkInit, composer);
            TunnelState phase = ((ConnectionInfo) tunnelStatus.getValue()).state;
            ErrorState error = ((ConnectionInfo) tunnelStatus.getValue()).error;
            // The block is rebuilt when any captured state changes, but it is relaunched only when
            // the tunnel phase or error changes.
            boolean errorChanged = composer.changed(tunnelStatus) | composer.changedInstance(this) | composer.changedInstance(commerce) | composer.changed(syncMark) | composer.changed(topUpPromptVisible);
            Object errorSlot = composer.rememberedValue();
            if (errorChanged || errorSlot == empty) {
                errorSlot = new SuspendBlock(this, tunnelStatus, commerce, syncMark, topUpPromptVisible, null, 6);
                composer.updateRememberedValue(errorSlot);
            }
            Effects.launchWithKeys(phase, error, (Function2) errorSlot, composer);
            Long lastSyncAtMillis = ((AccountUiState) accountState.getValue()).lastSyncAtMillis;
            boolean syncChanged = composer.changed(syncMark) | composer.changed(accountState) | composer.changed(topUpPromptVisible);
            Object syncSlot = composer.rememberedValue();
            if (syncChanged || syncSlot == empty) {
                syncSlot = new SyncTimeEffect(syncMark, accountState, topUpPromptVisible, null, 1);
                composer.updateRememberedValue(syncSlot);
            }
            // Relaunches when the account's last sync time changes, including changes to or from
            // null.
            Effects.launchWithKey(composer, (Function2) syncSlot, lastSyncAtMillis);
            Boolean loginRequestedValue = (Boolean) loginRequired.getValue();
            boolean loginChanged = composer.changedInstance(this) | composer.changed(screenState) | composer.changed(topUpCounter);
            Object loginSlot = composer.rememberedValue();
            if (loginChanged || loginSlot == empty) {
                // The login effect captures both counters and the tab state, so its block is
                // rebuilt when the tab state or the saved top-up counter changes.
                loginSlot = new StateEffect(this, loginCounter, screenState, topUpCounter, null);
                composer.updateRememberedValue(loginSlot);
            }
            // Keyed on the top-up request too: a link's top-up can come before a recomposition saw the login request cleared.
            Effects.launchWithKeys(loginRequestedValue, topUpRequested.getValue(), (Function2) loginSlot, composer);
            Object startSlot = composer.rememberedValue();
            if (startSlot == empty) {
                // The first composition time is kept. now is the larger of it and the current
                // clock; for example, start 5000 and current 7000 give 7000.
                startSlot = new LongCell(SystemClock.elapsedRealtime());
                composer.updateRememberedValue(startSlot);
            }
            LongCell startTime = (LongCell) startSlot;
            long now = Math.max(startTime.get(), SystemClock.elapsedRealtime());
            // The back handler is active on every tab except HOME, and its callback is built over
            // screenState.
            boolean backEnabled = screenState.getValue() != HomeTab.HOME;
            boolean backChanged = composer.changed(screenState);
            Object backSlot = composer.rememberedValue();
            if (backChanged || backSlot == empty) {
                backSlot = new StateSetter(screenState, 16);
                composer.updateRememberedValue(backSlot);
            }
            BackHandling.register(backEnabled, (Action) backSlot, composer, 0);
            boolean updateCheckChanged = composer.changedInstance(this) | composer.changedInstance(updateManager);
            Object updateCheckSlot = composer.rememberedValue();
            if (updateCheckChanged || updateCheckSlot == empty) {
                updateCheckSlot = new UpdateCheckTask(this, updateManager, null);
                composer.updateRememberedValue(updateCheckSlot);
            }
            // Keyed on the manager instance, so the check runs once per UpdateManager and again
            // only if the instance changes.
            Effects.launchWithKey(composer, (Function2) updateCheckSlot, updateManager);
            boolean accountTaskChanged = composer.changedInstance(this) | composer.changedInstance(commerce);
            Object accountTaskSlot = composer.rememberedValue();
            if (accountTaskChanged || accountTaskSlot == empty) {
                accountTaskSlot = new AccountTask(this, commerce, null);
                composer.updateRememberedValue(accountTaskSlot);
            }
            // Keyed on the CommerceManager instance, with the same run-once behaviour.
            Effects.launchWithKey(composer, (Function2) accountTaskSlot, commerce);
            UpdateStatus updateStatus = ((UpdateState) updateState.getValue()).status;
            boolean updateStatusChanged = composer.changed(updateState) | composer.changedInstance(this) | composer.changedInstance(updateManager);
            Object updateStatusSlot = composer.rememberedValue();
            if (updateStatusChanged || updateStatusSlot == empty) {
                updateStatusSlot = new EffectBlock(this, updateState, updateManager, null, 10);
                composer.updateRememberedValue(updateStatusSlot);
            }
            Effects.launchWithKeys(updateManager, updateStatus, (Function2) updateStatusSlot, composer);
            // The prompt effect relaunches when the status or the release version changes, for
            // example when a newer versionCode arrives while the status stays the same. A null
            // release gives a null key.
            ReleaseInfo release = ((UpdateState) updateState.getValue()).release;
            Integer releaseVersion;
            if (release != null) {
                releaseVersion = release.versionCode;
            } else {
                releaseVersion = null;
            }
            boolean promptChanged = composer.changed(updateState) | composer.changedInstance(updateManager) | composer.changed(updateDialogVisible) | composer.changedInstance(this);
            Object promptSlot = composer.rememberedValue();
            if (promptChanged || promptSlot == empty) {
                promptSlot = new UpdatePromptEffect(this, updateState, updateManager, updateDialogVisible, null, 8);
                composer.updateRememberedValue(promptSlot);
            }
            Effects.launchWithKeys(updateStatus, releaseVersion, (Function2) promptSlot, composer);
            boolean installChanged = composer.changed(updateState) | composer.changedInstance(updateManager) | composer.changed(updateDialogVisible) | composer.changedInstance(this) | composer.changedInstance(scope);
            Object installSlot = composer.rememberedValue();
            if (installChanged || installSlot == empty) {
                installSlot = new InstallUpdateAction(this, scope, updateState, updateManager, updateDialogVisible);
                composer.updateRememberedValue(installSlot);
            }
            // The same install action serves the panel and the update dialog's confirm button.
            Action installUpdate = (Action) installSlot;
            boolean accessChanged = composer.changedInstance(this) | composer.changedInstance(access);
            Object accessEffectSlot = composer.rememberedValue();
            if (accessChanged || accessEffectSlot == empty) {
                // The access effect captures startTime and relaunches only when the session
                // manager instance changes.
                accessEffectSlot = new EffectBlock(this, access, startTime, null, 12);
                composer.updateRememberedValue(accessEffectSlot);
            }
            Effects.launchWithKey(composer, (Function2) accessEffectSlot, access);
            BetaProfile catalogKey = ((ServiceSnapshot) catalogState.getValue()).getProfile();
            boolean catalogChanged = composer.changed(catalogState) | composer.changedInstance(selectionStore) | composer.changedInstance(routeProber);
            Object catalogSlot = composer.rememberedValue();
            if (catalogChanged || catalogSlot == empty) {
                catalogSlot = new StateEffect(catalogState, selectionStore, routeProber, selectionState, null);
                composer.updateRememberedValue(catalogSlot);
            }
            // Relaunches when the catalog's profile object changes, using the store, the prober
            // and the selection state.
            Effects.launchWithKey(composer, (Function2) catalogSlot, catalogKey);
            composer.startReplaceGroup(790375569);
            composer.endReplaceGroup();
            // Only outbounds whose protocol is M-Protocol and whose rtcTransport is null become
            // routes; a null catalog gives none. Example: three outbounds, one with another
            // protocol and one with rtcTransport set, leave one route.
            BetaProfile catalogForRoutes = ((ServiceSnapshot) catalogState.getValue()).getProfile();
            Iterable routeSource;
            if (catalogForRoutes != null) {
                routeSource = catalogForRoutes.outbounds;
            } else {
                routeSource = null;
            }
            Iterable outbounds = routeSource == null ? CollectionsKt.emptyList() : routeSource;
            ArrayList routes = new ArrayList<>();
            for (Object item : outbounds) {
                OutboundConfig route = (OutboundConfig) item;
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
            // A set of the filtered route ids, used for the membership checks below.
            Set idSet = CollectionsKt.toSet(routeIds);
            // Follow the connected profile when allowed, else fall back to the last selection.
            String selectedId = status.profileId;
            // Example: followConnected is true, the tunnel is connected and profileId b is in the
            // set, so b wins. If not connected, the saved selection is used, and an id that is not
            // among the filtered routes becomes null.
            if (!prefs.followConnected || !RuntimeMarker.isConnected(status) || !idSet.contains(selectedId)) {
                selectedId = prefs.selectedProfileId;
                if (selectedId == null || !idSet.contains(selectedId)) {
                    selectedId = null;
                }
            }
            // The first route with a matching id wins; a null selectedId matches nothing.
            OutboundConfig selectedRoute = null;
            for (int k = 0; k < routes.size(); k++) {
                OutboundConfig candidate = (OutboundConfig) routes.get(k);
                if (candidate.id.equals(selectedId)) {
                    selectedRoute = candidate;
                    break;
                }
            }
            ConnectionInfo currentStatus = (ConnectionInfo) tunnelStatus.getValue();
            // Matched on the status profile id regardless of the follow setting or connection
            // state.
            OutboundConfig connectedRoute = null;
            for (int k = 0; k < routes.size(); k++) {
                OutboundConfig candidate = (OutboundConfig) routes.get(k);
                if (candidate.id.equals(currentStatus.profileId)) {
                    connectedRoute = candidate;
                    break;
                }
            }
            int capacity = MapHelpers.capacityFor(Utils.collectionSize(routes));
            // Sized for the route count with a floor of 16, and filled in route order, so
            // iteration follows the route list.
            LinkedHashMap availability = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (int k = 0; k < routes.size(); k++) {
                OutboundConfig route = (OutboundConfig) routes.get(k);
                // Each route's availability uses the clamped now together with the session
                // manager's current time.
                availability.put(route.id, routeProber.availability(route, catalog, now, access.getCurrentTime()));
            }
            Map recentResults;
            // Without a catalog there are no recent results, and an empty map is shown.
            if (catalog != null) {
                long nowMillis = access.getCurrentTime();
                // The route prober's lock is held while the catalog routes and probe results
                // are read, so the snapshot stays consistent.
                synchronized (routeProber.lock) {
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
                        // True when capacityIssue returns a non-null value for the route's node
                        // stats. A route with no matching stats is never treated as having an
                        // active entry.
                        boolean hasActiveEntry = (entry != null ? EntryFactory.capacityIssue(entry, catalog.isValidAt(nowMillis), nowMillis) : null) != null;
                        KeyValue pair;
                        if (result != null) {
                            // The resolver weighs the cached result against the route fingerprint,
                            // the prober generation, the elapsed clock, whether an underlay is set
                            // and the active-entry flag.
                            Availability resolved = AvailabilityResolver.resolve(result, RouteFactory.fingerprint(route), routeProber.getGeneration(), elapsed, routeProber.getUnderlay() != null, hasActiveEntry);
                            // Only available results measured within the last minute are shown.
                            if (resolved == Availability.AVAILABLE) {
                                long age = elapsed - result.finishedAt;
                                // Example: finishedAt 100000 and elapsed 130000 give an age of
                                // 30000, which is kept. An age of 60001 or more, or any negative
                                // age, drops the result.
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
                    // Built from the surviving pairs; if route ids repeat, the later pair's value
                    // wins, as in Kotlin toMap.
                    recentResults = MapHelpers.toMap(pairs);
                }
            } else {
                recentResults = null;
            }
            Map shownResults = recentResults == null ? MapsKt.emptyMap() : recentResults;
            // The selection sync effect reacts to the follow flag, tunnel state, connected profile
            // id and catalog revision.
            Object[] effectKeys = {((SelectionPrefs) selectionState.getValue()).followConnected, ((ConnectionInfo) tunnelStatus.getValue()).state, ((ConnectionInfo) tunnelStatus.getValue()).profileId,
                    catalog != null ? catalog.revision : null};
            boolean selectionEffectChanged = composer.changed(tunnelStatus) | composer.changedInstance(catalog) | composer.changedInstance(selectionStore);
            Object selectionEffectSlot = composer.rememberedValue();
            if (selectionEffectChanged || selectionEffectSlot == empty) {
                selectionEffectSlot = new StateEffect(catalog, selectionState, tunnelStatus, selectionStore, null, 3);
                composer.updateRememberedValue(selectionEffectSlot);
            }
            Function2 selectionSync = (Function2) selectionEffectSlot;
            EffectContext effectContext = new EffectContext(composer.getApplyCoroutineContext());
            // Each key is compared on its own. When any of them differs, or on first composition,
            // a new LaunchedEffectBlock running selectionSync in the composer's apply context is
            // stored.
            Object[] keys = Arrays.copyOf(effectKeys, effectKeys.length);
            boolean keysChanged = false;
            for (Object key : keys) {
                keysChanged |= composer.changed(key);
            }
            Object launchedSlot = composer.rememberedValue();
            if (keysChanged || launchedSlot == Composer.Companion.getEmpty()) {
                composer.updateRememberedValue(new LaunchedEffectBlock(effectContext, selectionSync));
            }
            boolean selectChanged = composer.changedInstance(this) | composer.changedInstance(selectionStore) | composer.changed(tunnelStatus);
            Object selectSlot = composer.rememberedValue();
            if (selectChanged || selectSlot == empty) {
                // The selection action is rebuilt when the store or the tunnel status changes.
                selectSlot = new SelectProfileAction(this, selectionStore, selectionState, tunnelStatus);
                composer.updateRememberedValue(selectSlot);
            }
            Action onSelectProfile = (Action) selectSlot;
            // readyStates holds READY and LOADING, and ready keeps READY for the banner check
            // below.
            ConnectionState[] readyStates = new ConnectionState[2];
            ConnectionState ready = readyStates[0] = ConnectionState.READY;
            readyStates[1] = ConnectionState.LOADING;
            if (ArraysKt.asList(readyStates).contains(((ServiceSnapshot) catalogState.getValue()).getState()) && catalog != null) {
                catalog.isValidAt(access.getCurrentTime());
            }
            Account currentAccount = ((AccountUiState) accountState.getValue()).account;
            ConnectionInfo statusForAction = (ConnectionInfo) tunnelStatus.getValue();
            // Account checks come before the tunnel reason. Example: an enabled, registered
            // account with remainingBytes 0 gets TOP_UP even if the reason is sign_in_required.
            ActionOverride action;
            if (currentAccount != null && currentAccount.enabled && !currentAccount.registered) {
                action = ActionOverride.SIGN_IN;
            } else if (currentAccount != null && currentAccount.enabled && currentAccount.remainingBytes <= 0L) {
                action = ActionOverride.TOP_UP;
            } else {
                String reason = AccessMessages.reasonFor(statusForAction);
                if (Equality.areEqual(reason, "sign_in_required")) {
                    action = ActionOverride.SIGN_IN;
                } else if (Equality.areEqual(reason, "balance_empty")) {
                    action = ActionOverride.TOP_UP;
                } else {
                    action = null;
                }
            }
            boolean hasAccountAction = action != null;
            // The action is keyed by its ordinal, with -1 standing for no action.
            boolean actionChanged = composer.changed(action == null ? -1 : action.ordinal()) | composer.changedInstance(this) | composer.changed(screenState);
            Object actionSlot = composer.rememberedValue();
            if (actionChanged || actionSlot == empty) {
                actionSlot = new ActionLambda(action, this, selectionState, screenState);
                composer.updateRememberedValue(actionSlot);
            }
            Action onActionOverride = (Action) actionSlot;
            // The banner needs a configured session manager and a catalog state other than LOADING
            // or FULL. After that it shows when an account action exists, the catalog is not
            // READY, or at least one route exists. Example: READY with no routes and no action
            // hides it.
            boolean showCatalogBanner = access.isConfigured() && getCatalogState(catalogState).getState() != ConnectionState.LOADING
                    && getCatalogState(catalogState).getState() != ConnectionState.FULL
                    && (hasAccountAction || getCatalogState(catalogState).getState() != ready || !routes.isEmpty());
            boolean connectChanged = composer.changed(accountState) | composer.changed(false) | composer.changed(screenState) | composer.changedInstance(scope)
                    | composer.changedInstance(strings) | composer.changedInstance(routeProber) | composer.changedInstance(this) | composer.changedInstance(access);
            Object connectSlot = composer.rememberedValue();
            if (connectChanged || connectSlot == empty) {
                // The connect callback captures the scope, prober, snackbar host, account and tab
                // state, strings and session manager, and it is rebuilt when any of them changes.
                connectSlot = new RefreshOnSettingsCallback(scope, routeProber, messages, this, accountState, screenState, strings, access);
                composer.updateRememberedValue(connectSlot);
            }
            Function1 onConnect = (Function1) connectSlot;
            boolean toggleChanged = composer.changed(false) | composer.changed(accountState) | composer.changed(screenState) | composer.changedInstance(access)
                    | composer.changedInstance(routeProber) | composer.changedInstance(scope) | composer.changedInstance(strings) | composer.changed(onConnect)
                    | composer.changedInstance(selectionStore) | composer.changedInstance(this);
            Object toggleSlot = composer.rememberedValue();
            if (toggleChanged || toggleSlot == empty) {
                // The toggle captures onConnect, so it is rebuilt whenever the connect callback is
                // rebuilt.
                toggleSlot = new ToggleAction(access, routeProber, scope, this, accountState, screenState, messages, strings, onConnect, selectionStore, selectionState);
                composer.updateRememberedValue(toggleSlot);
            }
            Consumer onToggle = (Consumer) toggleSlot;
            boolean profileChanged = composer.changedInstance(this) | composer.changedInstance(catalog) | composer.changedInstance(selectionStore);
            Object profileSlot = composer.rememberedValue();
            if (profileChanged || profileSlot == empty) {
                profileSlot = new ProfileAction(this, catalog, selectionState, selectionStore, 5);
                composer.updateRememberedValue(profileSlot);
            }
            Consumer onProfile = (Consumer) profileSlot;
            composer.startReplaceGroup(-1262385680);
            HomeTab currentScreen = (HomeTab) screenState.getValue();
            ConnectionInfo statusForScreen = (ConnectionInfo) tunnelStatus.getValue();
            ServiceSnapshot catalogValue = getCatalogState(catalogState);
            boolean followConnected = ((SelectionPrefs) selectionState.getValue()).followConnected;
            boolean probing;
            // Probing shows while the holder's phase is anything but IDLE or while the prober
            // reports active progress.
            if (probePhase.getValue() == ConnectionPhase.IDLE && !((ProbeState) probeProgress.getValue()).active) {
                probing = false;
            } else {
                probing = true;
            }
            LocalizedStrings progressText = Dialogs.progressText((ProbeState) probeProgress.getValue(), now);
            int topUpCount = topUpCounter.get();
            UpdateState updateValue = (UpdateState) updateState.getValue();
            boolean screenSetterChanged = composer.changed(screenState);
            Object screenSetterSlot = composer.rememberedValue();
            if (screenSetterChanged || screenSetterSlot == empty) {
                screenSetterSlot = new ScreenSetter(screenState, 9);
                composer.updateRememberedValue(screenSetterSlot);
            }
            Consumer onScreen = (Consumer) screenSetterSlot;
            boolean dismissChanged = composer.changedInstance(this);
            Object dismissSlot = composer.rememberedValue();
            if (dismissChanged || dismissSlot == empty) {
                dismissSlot = new DismissAction(this, 0);
                composer.updateRememberedValue(dismissSlot);
            }
            Action onDismiss = (Action) dismissSlot;
            // Two wrappers over onConnect, one as an Action and one as a Consumer. Both are
            // rebuilt only when onConnect changes.
            boolean boundChanged = composer.changed(onConnect);
            Object boundSlot = composer.rememberedValue();
            if (boundChanged || boundSlot == empty) {
                boundSlot = new BoundCallback(onConnect, 0);
                composer.updateRememberedValue(boundSlot);
            }
            Action onConnectShortcut = (Action) boundSlot;
            boolean forwardChanged = composer.changed(onConnect);
            Object forwardSlot = composer.rememberedValue();
            if (forwardChanged || forwardSlot == empty) {
                forwardSlot = new ForwardingCallback(onConnect, 0);
                composer.updateRememberedValue(forwardSlot);
            }
            Consumer onConnectWith = (Consumer) forwardSlot;
            boolean laterChanged = composer.changedInstance(scope) | composer.changedInstance(updateManager);
            Object laterSlot = composer.rememberedValue();
            if (laterChanged || laterSlot == empty) {
                laterSlot = new ActionLambda(13, scope, updateManager);
                composer.updateRememberedValue(laterSlot);
            }
            // The panel receives every value and callback built above, in one call.
            EntryFactory.ConnectionPanel(currentScreen, onScreen, statusForScreen, catalogValue, routes, selectedRoute, connectedRoute, followConnected, showCatalogBanner, availability, shownResults, traffic, probing, progressText, now, messages, onProfile, onToggle, onSelectProfile,
                    onDismiss, onConnectShortcut, onConnectWith, action, onActionOverride, topUpCount, updateValue, installUpdate, (Action) laterSlot, composer, 0);
            composer.endReplaceGroup();
            boolean anyDialogOpen;
            // A dialog counts as open when onboarding is showing or the account or payment dialog
            // holds a value.
            if (!(Boolean) showOnboarding.getValue() && accountDialog.getValue() == null && paymentDialog.getValue() == null) {
                anyDialogOpen = false;
            } else {
                anyDialogOpen = true;
            }
            boolean showTopUpPrompt;
            Account promptAccount;
            // Example: the prompt flag is set, the account is registered with remainingBytes 0, no
            // dialog is open and the tab is not SETTINGS, so the prompt shows. A null account
            // hides it.
            if ((Boolean) topUpPromptVisible.getValue() && (promptAccount = ((AccountUiState) accountState.getValue()).account) != null && promptAccount.registered && promptAccount.remainingBytes <= 0L && !anyDialogOpen
                    && screenState.getValue() != HomeTab.SETTINGS) {
                showTopUpPrompt = true;
            } else {
                showTopUpPrompt = false;
            }
            if (showTopUpPrompt) {
                // Each branch opens its own replace group, so the prompt's remembered slots stay
                // separate from those of the empty branch.
                composer.startReplaceGroup(790707037);
                boolean promptStateChanged = composer.changed(topUpPromptVisible);
                Object hidePromptSlot = composer.rememberedValue();
                if (promptStateChanged || hidePromptSlot == empty) {
                    hidePromptSlot = new StateSetter(topUpPromptVisible, 15);
                    composer.updateRememberedValue(hidePromptSlot);
                }
                Action hidePrompt = (Action) hidePromptSlot;
                ComposableBody title = Scopes.composable(1235579838, new DialogText(strings, 9), composer);
                ComposableBody text = Scopes.composable(1294800575, new DialogText(strings, 10), composer);
                TopUpPromptBody promptBody = new TopUpPromptBody(strings, topUpPromptVisible, topUpCounter, screenState, loginCounter);
                ComposableBody confirm = Scopes.composable(1354021312, promptBody, composer);
                ComposableBody dismiss = Scopes.composable(1413242049, new TopUpDismissButton(strings, topUpPromptVisible, 3), composer);
                Dialogs.show(hidePrompt, title, text, confirm, dismiss, false, composer, 28080, 32);
            } else {
                composer.startReplaceGroup(-1290980390);
            }
            composer.endReplaceGroup();
            // The onboarding dialog dismisses through DismissAction variant 1 and uses a fixed
            // confirm body.
            if ((Boolean) showOnboarding.getValue()) {
                composer.startReplaceGroup(790724729);
                boolean onboardingChanged = composer.changedInstance(this);
                Object onboardingSlot = composer.rememberedValue();
                if (onboardingChanged || onboardingSlot == empty) {
                    onboardingSlot = new DismissAction(this, 1);
                    composer.updateRememberedValue(onboardingSlot);
                }
                Dialogs.show((Action) onboardingSlot, Scopes.composable(1679191261, new DialogText(strings, 11), composer), Scopes.composable(1738411998, new AccountDialogText(9, this, commerce), composer),
                        ComposableSingletons.accountConfirm, Scopes.composable(1856853472, new AccountButtons(strings, this, 0), composer), false, composer, 28080, 32);
            } else {
                composer.startReplaceGroup(-1290980390);
            }
            composer.endReplaceGroup();
            ErrorState accountMessage = (ErrorState) accountDialog.getValue();
            // The empty and filled branches use group keys that differ by one, keeping their slot
            // tables apart.
            if (accountMessage == null) {
                composer.startReplaceGroup(-1256355251);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1256355250);
                boolean accountDialogChanged = composer.changedInstance(this);
                Object accountDialogSlot = composer.rememberedValue();
                if (accountDialogChanged || accountDialogSlot == empty) {
                    accountDialogSlot = new DismissAction(this, 2);
                    composer.updateRememberedValue(accountDialogSlot);
                }
                Dialogs.show((Action) accountDialogSlot, Scopes.composable(494484078, new DialogText(strings, 12), composer), Scopes.composable(-167105395, new MessageText(strings, accountMessage, 0), composer),
                        ComposableSingletons.accountErrorConfirm, Scopes.composable(-1490284341, new AccountButtons(strings, this, 1), composer), false, composer, 28080, 32);
                composer.endReplaceGroup();
            }
            ErrorState paymentMessage = (ErrorState) paymentDialog.getValue();
            // The payment dialog pairs a retry button over the account state with a dismiss button
            // that reuses the same dismiss action.
            if (paymentMessage == null) {
                composer.startReplaceGroup(-1255739188);
            } else {
                composer.startReplaceGroup(-1255739187);
                boolean paymentDialogChanged = composer.changedInstance(this);
                Object paymentDialogSlot = composer.rememberedValue();
                if (paymentDialogChanged || paymentDialogSlot == empty) {
                    paymentDialogSlot = new DismissAction(this, 3);
                    composer.updateRememberedValue(paymentDialogSlot);
                }
                Action dismissPayment = (Action) paymentDialogSlot;
                Dialogs.show(dismissPayment, Scopes.composable(645762903, new DialogText(strings, 13), composer), Scopes.composable(513439158, new MessageText(strings, paymentMessage, 1), composer),
                        Scopes.composable(381115413, new RetryButton(this, strings, accountState, 3), composer), Scopes.composable(248791668, new DismissButton(strings, dismissPayment, 1), composer),
                        false, composer, 28080, 32);
            }
            composer.endReplaceGroup();
            // Example: the flag is set, the status is AVAILABLE, the tab is HOME, no dialog is
            // open and the top-up prompt is hidden, so the dialog shows. Any open dialog or the
            // top-up prompt holds it back.
            if ((Boolean) updateDialogVisible.getValue() && ((UpdateState) updateState.getValue()).status == UpdateStatus.AVAILABLE && screenState.getValue() == HomeTab.HOME
                    && !anyDialogOpen && !showTopUpPrompt) {
                composer.startReplaceGroup(790809246);
                boolean updateDialogChanged = composer.changed(updateState) | composer.changedInstance(updateManager) | composer.changed(updateDialogVisible);
                Object updateDialogSlot = composer.rememberedValue();
                if (updateDialogChanged || updateDialogSlot == empty) {
                    updateDialogSlot = new UpdateDismissAction(updateState, updateManager, updateDialogVisible, 0);
                    composer.updateRememberedValue(updateDialogSlot);
                }
                Dialogs.show((Action) updateDialogSlot, Scopes.composable(2122802684, new DialogText(strings, 14), composer), Scopes.composable(-2112943875, new UpdateText(9, updateState), composer),
                        Scopes.composable(-2053723138, new DismissButton(strings, installUpdate, 2), composer), Scopes.composable(-1994502401, new UpdateLaterButton(updateState, updateManager, updateDialogVisible, strings), composer),
                        false, composer, 28080, 32);
            } else {
                composer.startReplaceGroup(-1290980390);
            }
            composer.endReplaceGroup();
        } else {
            // When nothing relevant changed, the previous output of this group is kept as is.
            composer.skipToGroupEnd();
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart scope re-runs this method with the same changed value when state read
            // inside it changes.
            restartScope.updateScope(new ContentLambda(this, changed));
        }
    }

    /**
     * Cancels the refresh and sync jobs, hides the payment, account and onboarding dialogs, clears
     * the google flow flag and resets the CommerceManager.
     */
    public final void resetConnection() {
        JobHandle refreshJob = this.refreshJob;
        if (refreshJob != null) {
            refreshJob.cancel(null);
        }
        JobHandle syncJob = this.syncJob;
        if (syncJob != null) {
            syncJob.cancel(null);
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
     * after the lock is released. All probes on the shared route prober are cancelled last.
     */
    public final void clearSession() {
        ConnectionHolder holder = this.connectionState;
        JobHandle serviceJob;
        synchronized (holder.lock) {
            // The generation goes up by one per reset, for example from 4 to 5.
            holder.generation += 1L;
            StateCell state = (StateCell) holder.state;
            state.update(null, ConnectionPhase.IDLE);
            serviceJob = (ServiceJob) holder.job;
            holder.job = null;
        }
        if (serviceJob != null) {
            serviceJob.cancel(null);
        }
        RouteProber.Companion.get(this).cancelAll();
    }

    /**
     * Only URIs with the app's scheme and the account host are handled; a null intent, missing
     * data or any other URI returns at once.
     */
    public final void handleDeepLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null || !Equality.areEqual(data.getScheme(), "steenet") || !Equality.areEqual(data.getHost(), "account")) {
            return;
        }
        // The data is cleared so that a later call on the same Intent object returns early.
        intent.setData(null);
        // The previous account link job is cancelled before any branch runs, google=complete
        // included.
        JobHandle serviceJob = this.accountJob;
        if (serviceJob != null) {
            serviceJob.cancel(null);
        }
        // With google=complete, the flow is marked pending and checked at once; every other query
        // parameter is ignored.
        if (Equality.areEqual(data.getQueryParameter("google"), "complete")) {
            setGoogleFlowPending(true);
            checkAccountStatus();
            return;
        }
        // A blank or empty account parameter counts as absent.
        String accountParam = Utils.blankToNull(data.getQueryParameter("account"));
        // Example: topup=1, website=1 and account=abc start the link task with abc. topup=1 alone
        // sets topUpRequested and loginRequired. topup=1 with website=1 but no account falls to
        // the else branch.
        if (Equality.areEqual(data.getQueryParameter("topup"), "1") && Equality.areEqual(data.getQueryParameter("website"), "1") && accountParam != null) {
            setLoginRequired(true);
            setTopUpRequested(false);
            this.accountJob = Coroutines.launch(Scopes.lifecycleScope(this), null, null, new AccountLinkTask(this, accountParam, null, 19), 3);
        } else {
            boolean topUp = Equality.areEqual(data.getQueryParameter("topup"), "1");
            setTopUpRequested(topUp);
            setLoginRequired(true);
        }
    }

    public final void resetPendingFlows() {
        setGoogleFlowPending(false);
        setPaymentDialog(null);
    }

    /**
     * Unboxes the flag and throws if the state holds null.
     */
    public final boolean isGoogleFlowPending() {
        return (Boolean) this.googleFlowPending.getValue();
    }

    /**
     * Starts AccountTask with argument 2 (checkAccountStatus uses 3), unless a refresh job is
     * still active or the google flow is pending.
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

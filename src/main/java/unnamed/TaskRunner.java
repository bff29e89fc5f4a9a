/*
 * Packs one deferred action into a Function0 whose invoke reads kind and payload and runs the
 * matching branch each time it is called. Some branches perform a side effect and return
 * Unit.INSTANCE, such as cancelling a job, closing a resource or posting a task. Others build and
 * return a new object, such as an HTTP client that may trust only a given CA, or a SQLite helper.
 * Some branches log and return null instead of throwing when a requirement fails. Any throwable
 * from a branch, checked ones included, is rethrown through sneakyThrow without wrapping.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.LocalSocket;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import androidx.collection.ScatterMapKt;
import androidx.compose.ui.geometry.InlineClassHelperKt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.ConnectionPool;
import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * Runs one of several small actions chosen by kind. The payload must be the type that case casts
 * to, or invoke throws ClassCastException. Kinds 0 to 28 have their own cases; any other kind treats
 * payload as a RemoteAction.
 */
public final class TaskRunner implements Function0<Object> {
    public final int kind;
    public final Object payload;

    /**
     * Shortcut for kind 2, whose branch reads the value field of the brush, so the brush must also
     * be a Value.
     */
    public TaskRunner(Brush brush, long unusedSize) {
        kind = 2;
        payload = brush;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0: {
                    CoroutineHelpers.execute((Task) payload);
                    return Unit.INSTANCE;
                }
                case 1: {
                    return ((PendingResult) payload).await();
                }
                case 2: {
                    return ((Value) ((Brush) payload)).value;
                }
                case 3: {
                    JobHelper.cancel((CoroutineContextHolder) payload);
                    return Unit.INSTANCE;
                }
                case 4: {
                    BetaBackend clock = (BetaBackend) payload;
                    String baseUrl = clock.getBaseUrl();
                    // getHost gives null for a URL with no authority part, and a malformed base
                    // URL throws URISyntaxException, which leaves through sneakyThrow.
                    String host = new URI(baseUrl).getHost();

                    ClientBuilder builder = new ClientBuilder();

                    // Timeouts come from HttpUtil.durationOf with the numbers shown. Retries,
                    // redirects and TLS redirects are all turned off, so a failed connection is
                    // not retried and a redirect response is returned as is rather than followed.
                    builder.connectTimeout = HttpUtil.durationOf(5L);
                    builder.readTimeout = HttpUtil.durationOf(15L);
                    builder.writeTimeout = HttpUtil.durationOf(10L);
                    builder.callTimeout = HttpUtil.durationOf(15L);

                    builder.retryOnConnectionFailure = false;
                    builder.followRedirects = false;

                    builder.followSslRedirects = false;

                    // Keeps at most 2 idle connections, each for up to 2 minutes.
                    builder.connectionPool = new ConnectionPool(2, 2L, TimeUnit.MINUTES);
                    HostVerifier verifier = new HostVerifier(7, host, clock);

                    // verifier is a new object, so it never equals the builder's current reference
                    // and routeCache is always cleared here.
                    if (verifier != builder.hostnameVerifier) {
                        builder.routeCache = null;
                    }

                    builder.hostnameVerifier = verifier;

                    // Trust only the configured CA certificate when one is given
                    if (clock.getCaCertificate().length() > 0) {
                        CertificateFactory factory = CertificateFactory.getInstance("X.509");

                        byte[] certBytes = clock.getCaCertificate().getBytes(StandardCharsets.UTF_8);

                        ByteArrayInputStream stream = new ByteArrayInputStream(Objects.requireNonNull(certBytes));

                        X509Certificate x509Certificate = (X509Certificate) factory.generateCertificate(stream);
                        // getBasicConstraints returns -1 for a certificate that is not a CA, and
                        // such a certificate yields null instead of a client.
                        if (x509Certificate.getBasicConstraints() < 0) {
                            Logger.warn("Failed requirement.");
                            return null;
                        }

                        // An expired or not-yet-valid certificate throws here rather than
                        // returning null.
                        x509Certificate.checkValidity();

                        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                        // load(null) sets up an empty key store, which must happen before
                        // setCertificateEntry can be called.
                        keyStore.load(null);

                        keyStore.setCertificateEntry("scoped-beta-ca", x509Certificate);

                        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        tmf.init(keyStore);

                        TrustManager[] trustManagers = tmf.getTrustManagers();

                        TrustManager match = null;
                        boolean matched = false;

                        // Exactly one X509TrustManager must come back: a second one logs and
                        // returns null, and none at all reaches the check below.
                        for (int i = 0; i < trustManagers.length; i++) {
                            TrustManager element = trustManagers[i];
                            if (element instanceof X509TrustManager) {
                                if (matched) {
                                    Logger.warn("Array contains more than one matching element.");
                                    return null;
                                }
                                matched = true;
                                match = element;
                            }
                        }

                        if (!matched) {
                            ValueProvider.check("Array contains no element matching the predicate.");
                            return null;
                        }

                        X509TrustManager trustManager = (X509TrustManager) match;

                        SSLContext sslContext = SSLContext.getInstance("TLS");

                        // Null key managers and randomness let the provider use its defaults; the
                        // single trust manager alone decides which server certificates are
                        // accepted.
                        sslContext.init(null, new X509TrustManager[]{trustManager}, null);

                        SSLSocketFactory socketFactory = sslContext.getSocketFactory();

                        // As with the verifier, a socket factory or trust manager that differs
                        // from the builder's current one clears routeCache.
                        if (!socketFactory.equals(builder.sslSocketFactory) ||
                                !trustManager.equals(builder.trustManager)) {
                            builder.routeCache = null;
                        }

                        builder.sslSocketFactory = socketFactory;

                        builder.certificateChainCleaner = CertificateChainCleaner.Companion.get(trustManager);
                        builder.trustManager = trustManager;
                    }

                    return new Client(builder);
                }
                case 5: {
                    return (StoredValue) payload;
                }
                case 6: {
                    // Passes SQLite's in-memory database name to the driver.
                    return ((DatabaseDriver) payload).open(":memory:");
                }
                case 7: {
                    EventChannel channel = ((EngineSocketStarter) payload).events;

                    channel.send(Unit.INSTANCE);
                    return Unit.INSTANCE;
                }
                case 8: {
                    return new Fade((FadeTarget) payload, 0.0f);
                }
                case 9: {
                    return ((ValueSupplier) payload).get();
                }
                case 10: {
                    ((Resource) payload).close();
                    return Unit.INSTANCE;
                }
                case 11: {
                    SQLiteOpenHelper helper;

                    DatabaseConfig config = (DatabaseConfig) payload;
                    String name = config.name;

                    // Only a named database marked inNoBackupDir is placed in getNoBackupFilesDir
                    // and passed to the helper as an absolute path. Otherwise name goes through
                    // unchanged, null included.
                    if (name != null && config.inNoBackupDir) {
                        Context context = config.context;

                        File noBackupDir = context.getNoBackupFilesDir();
                        File targetFile = new File(Objects.requireNonNull(noBackupDir), name);

                        String path = targetFile.getAbsolutePath();
                        helper = new DatabaseHelper(context, path, new DbRefHolder(24), config.settings, config.debug);
                    } else {
                        helper = new DatabaseHelper(config.context, name, new DbRefHolder(24), config.settings, config.debug);
                    }

                    helper.setWriteAheadLoggingEnabled(config.writeAheadLogging);
                    return helper;
                }
                case 12: {
                    return FlowUtils.asFlow(((ScopeHolder) payload).getContext());
                }
                case 13: {
                    return (InputMethodManager) ((View) ((ImeViewHolder) payload).target).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                case 14: {
                    Controller controller = ((ControllerHolder) payload).controller;
                    // A controller that is not ready reports true; a ready one reports whether it
                    // is done.
                    return controller.isReady() ? controller.isDone() : true;
                }
                case 15: {
                    View target = ((ViewHolder) payload).view;
                    return new BaseInputConnection(target, false);
                }
                case 16: {
                    ProcessSnapshot snapshot = (ProcessSnapshot) payload;
                    return snapshot.process.isAlive();
                }
                case 17: {
                    EngineResult result = (EngineResult) payload;
                    return (LocalSocket) result.socket;
                }
                case 18: {
                    ConfigHolder holder = (ConfigHolder) payload;

                    ProcessSnapshot process = (ProcessSnapshot) holder.process;
                    // A holder without a process does nothing.
                    if (process != null) {
                        process.ensureWatching();
                    }

                    return Unit.INSTANCE;
                }
                case 19: {
                    Builder builder = (Builder) payload;
                    return (MappedResult) Mapper.map(builder.build());
                }
                case 20: {
                    return new DimensionValue(Equality.lerp(24.0f, 16.0f, ((Sizer) payload).getDensity()));
                }
                case 21: {
                    FrameAwaiter frameAwaiter = (FrameAwaiter) payload;
                    Object lock = frameAwaiter.lock;
                    Waiter continuation;

                    synchronized (lock) {
                        continuation = frameAwaiter.takeContinuation();
                        // The continuation is taken and the state read under the same lock, so
                        // both reflect one moment.
                        RecomposerState current = (RecomposerState) frameAwaiter.state.getValue();
                        int compare = current.compareTo(RecomposerState.ShuttingDown);

                        // ShuttingDown, or any state ordered before it, throws a
                        // CancellationException whose cause is frameAwaiter.failure; the
                        // continuation already taken is then not resumed.
                        if (compare <= 0) {
                            Throwable throwable = frameAwaiter.failure;

                            CancellationException exception = new CancellationException("Recomposer shutdown; frame clock awaiter will never resume");

                            exception.initCause(throwable);
                            throw exception;
                        }
                    }

                    // Resuming after the synchronized block means the resumed code never runs
                    // while lock is held.
                    if (continuation != null) {
                        ((WaiterImpl) continuation).resume(Unit.INSTANCE);
                    }

                    return Unit.INSTANCE;
                }
                case 22: {
                    LazyHolder holder = (LazyHolder) payload;
                    Computer computer = holder.computer;
                    Object value = holder.value;

                    // A null value logs a warning and skips compute.
                    if (value != null) {
                        return computer.compute(holder, value);
                    } else {
                        Logger.warn("Value should be initialized");
                        return null;
                    }
                }
                case 23: {
                    StateRestorer restorer = (StateRestorer) payload;
                    Bundle bundle = ComposeUtils.bundleOf(new KeyValue[0]);
                    restorer.provider.fill(bundle);

                    // An empty bundle is reported as null, so a Bundle is returned only when the
                    // provider put something in it.
                    if (!bundle.isEmpty()) {
                        return bundle;
                    } else {
                        return null;
                    }
                }
                case 24: {
                    Owner owner = (OwnerImpl) payload;
                    PostTask task = new PostTask(0, owner);

                    owner.getDispatcher().post(task);
                    return Unit.INSTANCE;
                }
                case 25: {
                    Container container = (Container) payload;

                    Ref activeRef = (Ref) Base.find(container, Lookup.ACTIVE);
                    PlacementState cachedState = null;

                    // Both container fields are overwritten on every run, so with no active Ref
                    // they become null rather than keeping older values.
                    container.reference = activeRef;
                    if (activeRef != null) {
                        Context context = activeRef.context;
                        Placement placement = activeRef.placement;
                        long cachedAt = activeRef.timestamp;
                        Config cfgSnapshot = activeRef.config;

                        cachedState = new PlacementState(context, placement, cachedAt, cfgSnapshot);
                    }

                    container.cached = cachedState;
                    return Unit.INSTANCE;
                }
                case 26: {
                    return payload;
                }
                case 27: {
                    Animator animator = (Animator) payload;
                    StateCell stateRef = animator.state;
                    PackedOffset current = (PackedOffset) stateRef.getValue();

                    // Only a packed offset that is neither the UnspecifiedPackedFloats constant
                    // nor flagged by isUnspecified yields the holder's value; otherwise null.
                    if (current.packed != InlineClassHelperKt.UnspecifiedPackedFloats &&
                            !PackedOffset.isUnspecified(current.packed)) {
                        Value payloadHolder = animator.holder;
                        return payloadHolder.value;
                    } else {
                        return null;
                    }
                }
                case 28: {
                    Renderer snapshotRenderer = (Renderer) payload;
                    boolean hasPending;

                    do {
                        Object renderLock = snapshotRenderer.lock;
                        synchronized (renderLock) {
                            // synchronized is reentrant, so a callback that calls back in on the
                            // same thread finds running true and skips the walk instead of
                            // visiting the buckets again.
                            if (!snapshotRenderer.running) {
                                snapshotRenderer.running = true;
                                try {
                                    NodeStack pendingStack = snapshotRenderer.stack;
                                    Object[] nodes = pendingStack.nodes;
                                    int size = pendingStack.size;

                                    for (int i = 0; i < size; i++) {
                                        Entry entryRef = (Entry) nodes[i];
                                        Bucket bucket = entryRef.bucket;
                                        Callback action = entryRef.callback;

                                        // Visit every occupied slot of the hash set, then clear it
                                        Object[] bucketKeys = bucket.keys;
                                        long[] metaWords = bucket.ctrl;
                                        // Words 0 through length - 2 of ctrl are scanned, each
                                        // long holding 8 one-byte slot tags. With fewer than 2
                                        // words nothing is visited, but the bucket is still
                                        // cleared.
                                        int metaLast = metaWords.length - 2;

                                        if (metaLast >= 0) {
                                            int groupIndex = 0;
                                            while (true) {
                                                long word = metaWords[groupIndex];
                                                long specialMask = word & ((~word << 7) & ScatterMapKt.BitmaskMsb);

                                                // A group whose mask equals BitmaskMsb is passed
                                                // over without reading its slots.
                                                if (specialMask != ScatterMapKt.BitmaskMsb) {
                                                    // This gives 8 for every group before metaLast and 7
                                                    // for metaLast itself. With metaLast 2, group 1
                                                    // gives ~(-1) >>> 31 = 0, so 8 slots, and group 2
                                                    // gives ~0 >>> 31 = 1, so 7 slots.
                                                    int presentCount = 8 - (~(groupIndex - metaLast) >>> 31);

                                                    for (int slot = 0; slot < presentCount; slot++) {
                                                        long tagByte = word & 255L;
                                                        // The low byte is the current slot's tag; a value
                                                        // under 128 (high bit clear) marks an occupied slot.
                                                        // Its key sits at groupIndex * 8 + slot, so group 2,
                                                        // slot 3 is key 19.
                                                        if (tagByte < 128L) {
                                                            Object keyRef = bucketKeys[(groupIndex << 3) + slot];
                                                            action.invoke(keyRef);
                                                        }
                                                        word >>= 8;
                                                    }

                                                    // Fewer than 8 slots happens only on the last group,
                                                    // so this ends the scan there.
                                                    if (presentCount != 8) {
                                                        break;
                                                    }
                                                }

                                                if (groupIndex == metaLast) {
                                                    break;
                                                }
                                                groupIndex++;
                                            }
                                        }

                                        bucket.clear();
                                    }
                                } finally {
                                    // The flag is reset in finally, so a throwing callback does
                                    // not leave later calls skipping the walk.
                                    snapshotRenderer.running = false;
                                }
                            }
                        }

                        // hasPending is checked after the lock is released, and any work added
                        // meanwhile triggers another pass.
                        hasPending = snapshotRenderer.hasPending();
                    } while (hasPending);

                    return Unit.INSTANCE;
                }
                default: {
                    PendingIntent actionIntent = ((RemoteAction) payload).getActionIntent();
                    // From API 34 the intent is sent with an options bundle from
                    // ActivityOptionsHelper.configure, and a cancelled intent is only logged. On
                    // older versions send() is used, and CanceledException leaves invoke through
                    // sneakyThrow.
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            actionIntent.send(ActivityOptionsHelper.configure(ActivityOptions.makeBasic()).toBundle());
                        } catch (PendingIntent.CanceledException sendError) {
                            Log.e("TextClassification",
                                    "error sending pendingIntent: " + actionIntent + " error: " + sendError);
                        }
                    } else {
                        actionIntent.send();
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Function0.invoke declares no checked exceptions, so URISyntaxException, certificate
            // and key store exceptions, or PendingIntent.CanceledException pass through here
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public TaskRunner(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable is thrown
        // as is. The RuntimeException return type lets callers write throw sneakyThrow(thrown) as
        // a statement that ends the branch.
        throw (T) thrown;
    }
}

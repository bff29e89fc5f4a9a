/*
 * Bundles nine coroutine bodies into one suspend-lambda class, chosen by an integer kind: a text
 * input session, a one-at-a-time update download, a checked backend request, tracker observation,
 * a field-state flow collection, bringing the cursor into view, a low-balance prompt tied to the
 * activity lifecycle, the recomposer run loop and a plain flow collection. A caller builds a
 * template, then invoke asks create for a fresh copy, puts the receiver in first when the kind
 * takes one, and runs invokeSuspend on that copy. Each body is a two-state machine that makes at
 * most one suspending call, and first to fourth double as capture slots and saved locals.
 */
package unnamed

import android.os.Build

import androidx.compose.runtime.Recomposer.State as RecomposerState
import androidx.compose.ui.geometry.Rect as Bounds
import androidx.compose.ui.text.input.OffsetMapping
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.velvolio.vpn.AppUpdateWorker
import com.velvolio.vpn.MainActivity

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import kotlin.coroutines.Continuation

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import org.json.JSONObject

/**
 * Suspend lambda whose body is picked by [kind]. [first] to [fifth] hold the captured values
 * and the locals saved across a suspension; [label] is the resume point.
 */
class SuspendBlock : SuspendLambda, TwoArgFunction {
    /**
     * 0 means the body has not started yet. Each body sets it to 1 just before its one suspending
     * call, so a resume takes the restore path and does not repeat the setup.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed for the life of the instance and read by invoke, create and invokeSuspend. The
     * four-value constructor always gives 8, which falls into the else branches.
     */
    @JvmField val kind: Int
    /**
     * The only read-only slot. It always holds a captured value and is never reused for a saved
     * local, so create can copy it across as the capture.
     */
    @JvmField val fifth: Any?
    @JvmField var first: Any? = null
    /**
     * Set at construction, but kind 1 later overwrites second to fourth with the release, lock and
     * worker, and kind 7 overwrites second with the observer handle.
     */
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null

    /**
     * Transform goes into fourth and callback into third. create and the else body read them back
     * in the same crossed order, so any change must keep all three in step.
     */
    constructor(flow: SourceFlow?, transform: TriFunction?, callback: Callback?, holder: ResultHolder?, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 8
        second = flow
        fourth = transform
        third = callback
        fifth = holder
    }

    /**
     * second stays null here. The kind 7 body later stores its observer handle in it.
     */
    constructor(recomposer: Recomposer?, loop: RecomposeLoop?, clock: FrameClock?, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 7
        third = recomposer
        fourth = loop
        fifth = clock
    }

    /**
     * Only the worker is captured. The body fills second to fourth with locals before it suspends
     * on the lock.
     */
    constructor(worker: AppUpdateWorker?, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 1
        fifth = worker
    }

    /**
     * Leaves first null so that create can put the receiver there afterward.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Used by create for kinds 4 to 6, where first carries a captured object rather than the
     * receiver.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Always runs a fresh copy from create, so the template's slots and label are never changed
     * and it can be invoked more than once.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                // The copy's return value is dropped and COROUTINE_SUSPENDED is returned. The kind
                // 0 body either suspends in startSession or throws, so there is never a normal
                // value to hand back.
                val scope = receiver as CoroutineScope?
                (create(completion as Continuation<Any?>?, scope) as SuspendBlock).invokeSuspend(unit)
                return COROUTINE_SUSPENDED
            }
            // Only kind 3 takes a ChannelScope receiver.
            3 -> {
                val scope = receiver as ChannelScope?
                return (create(completion as Continuation<Any?>?, scope) as SuspendBlock).invokeSuspend(unit)
            }
            else -> {
                // Every other kind, including the default flow collection, takes a CoroutineScope
                // receiver.
                val scope = receiver as CoroutineScope?
                return (create(completion as Continuation<Any?>?, scope) as SuspendBlock).invokeSuspend(unit)
            }
        }
    }

    /**
     * Kinds 0 to 3, 7 and 8 store value in first of the copy. Kinds 4 to 6 ignore value because
     * first already holds a capture that is copied over.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?>? {
        val captured = fifth
        when (kind) {
            0 -> {
                // Uses the constructor without first, then sets first to the receiver scope.
                val lambda = SuspendBlock(second as TextInputHost?, third as Callback?, fourth as TextInputSessionHolder?, captured as InputRequest?, completion, 0)
                lambda.first = value
                return lambda
            }
            1 -> {
                val lambda = SuspendBlock(captured as AppUpdateWorker?, completion)
                lambda.first = value
                return lambda
            }
            2 -> {
                val lambda = SuspendBlock(second as String?, third as String?, fourth as JSONObject?, captured as BetaBackend?, completion, 2)
                lambda.first = value
                return lambda
            }
            3 -> {
                val lambda = SuspendBlock(second as Tracker?, third as Controller?, fourth as TrackerOptions?, captured as Job?, completion, 3)
                lambda.first = value
                return lambda
            }
            // value is not used: first carries the FieldState, and the body reads no receiver.
            4 -> return SuspendBlock(first as FieldState?, second as SnapshotValueState?, third as TextService?, fourth as TextValueHolder?, captured as ImeOptions?, completion, 4)
            5 -> return SuspendBlock(first as BringIntoViewHandle?, second as FieldValue?, third as FieldState?, fourth as LayoutResultProxy?, captured as OffsetMapping?, completion, 5)
            6 -> return SuspendBlock(first as MainActivity?, second as ValueState?, third as CommerceManager?, fourth as LongCell?, captured as ValueState?, completion, 6)
            7 -> {
                val lambda = SuspendBlock(third as Recomposer?, fourth as RecomposeLoop?, captured as FrameClock?, completion)
                lambda.first = value
                return lambda
            }
            else -> {
                val lambda = SuspendBlock(second as SourceFlow?, fourth as TriFunction?, third as Callback?, captured as ResultHolder?, completion)
                lambda.first = value
                return lambda
            }
        }
    }

    /**
     * In every branch, label 0 runs the setup and returns COROUTINE_SUSPENDED if its one call
     * suspended. Label 1 checks the resumed result and then finishes or cleans up. Any other label
     * is an illegal resume.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            // Kind 0: opens a text input session on the host view and clears it when the session ends.
            0 -> {
                val holder = fourth as TextInputSessionHolder
                val host = second as TextInputHost
                val suspended = COROUTINE_SUSPENDED
                val error: Throwable
                // Resuming means the session has ended. Even a success result is turned into a
                // NothingValueException, so this path always clears the holder and throws.
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                        throw NothingValueException()
                    } catch (e: Throwable) {
                        error = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as CoroutineScope?
                    val view = host.view
                    // The same manager handle goes into both the session and the optional launched
                    // lambda.
                    val manager = InputMethodManagerHandle(view)
                    val session = TextInputSession(host.view, InputRequestAdapter(fifth as InputRequest?), manager)
                    // The extra coroutine runs only when the feature flag is on. It is launched in
                    // the receiver scope, so it ends with that scope.
                    if (InputFeatureFlags.enabled) {
                        Helpers.launch(scope, null, null, SessionLambda(holder, manager, null, 2), 3)
                    }
                    val callback = third as Callback?
                    callback?.invoke(session)
                    // The holder is set before startSession so the session can be reached while it
                    // runs. Every way out of this branch clears it again.
                    holder.session = session
                    try {
                        // Set before the call, so a later resume goes to the label 1 path, which
                        // clears the holder.
                        label = 1
                        host.startSession(session, this)
                        return suspended
                    } catch (e: Throwable) {
                        error = e
                    }
                }
                // Reached on both failure paths: a throw from startSession, or any resume.
                holder.session = null
                throw error
            }
            // Kind 1: downloads and installs the release named in the worker input, one run at a time.
            1 -> {
                // On a resume this is reassigned from the saved slot. Until then it is the
                // captured worker.
                var worker: BaseWorker = fifth as AppUpdateWorker
                val params: WorkerParameters = worker.workerParams
                val suspended = COROUTINE_SUSPENDED
                val mutex: SuspendMutex
                val release: ReleaseInfo
                // Resume after waiting for the lock: the release, lock and worker come back from
                // the slots saved before suspending.
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    worker = fourth as AppUpdateWorker
                    mutex = third as SuspendMutex
                    release = second as ReleaseInfo
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: IOException) {
                        // Retries on I/O errors only while runAttemptCount is below 4. For
                        // example, count 3 gives retry() and count 4 gives failure().
                        return if (params.runAttemptCount < 4) ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
                    } catch (e: Exception) {
                        return ListenableWorker.Result.failure()
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // A missing or non-String "release" input makes name!! throw. That failure,
                    // like a parse failure, becomes a ResultFailure and so failure().
                    val parsed: Any? = try {
                        val raw = params.inputData.keyValueMap["release"]
                        val name: String? = if (raw is String) raw else null
                        ReleaseInfo.parse(name!!)
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                    // A missing, non-String or unparsable input ends the work as failure() with no
                    // retry.
                    release = (if (parsed is ResultFailure) null else parsed) as ReleaseInfo? ?: return ListenableWorker.Result.failure()
                    // A release that does not fit this SDK level is reported as success(), so it
                    // is neither downloaded nor retried.
                    if (!release.isCompatible(Build.VERSION.SDK_INT)) {
                        return ListenableWorker.Result.success()
                    }
                    // One lock reached through the class, so update runs that share it download
                    // one after another.
                    mutex = AppUpdateWorker.updateLock
                    try {
                        // The locals are saved before lock() because lock may suspend. The resume
                        // path rebuilds release, mutex and worker only from these slots.
                        first = null
                        second = release
                        third = mutex
                        fourth = worker
                        // Set before the call, so the resume continues at the download with the
                        // lock held.
                        label = 1
                        if (mutex.lock(this) === suspended) {
                            return suspended
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: IOException) {
                        return if (params.runAttemptCount < 4) ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
                    } catch (e: Exception) {
                        return ListenableWorker.Result.failure()
                    }
                }
                // The lock is released in finally whether the download returns or throws.
                // success() is returned only when it returns.
                try {
                    try {
                        val context = this.context
                        val appContext = worker.appContext
                        val file = AppUpdateWorker.apkFile(appContext, release)
                        // Passes the target file and the partial file derived from it, plus three
                        // callbacks built from the release, this coroutine's context and the
                        // worker.
                        EntryFactory.downloadUpdateFile(release, AppUpdateWorker.partialFile(file), file, CapturingLambda(4, release), ContextLambda(3, context), CapturingLambda(5, worker))
                    } finally {
                        mutex.unlock(null)
                    }
                    return ListenableWorker.Result.success()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: IOException) {
                    // The same retry rule as before applies to errors from the download itself.
                    return if (params.runAttemptCount < 4) ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
                } catch (e: Exception) {
                    return ListenableWorker.Result.failure()
                }
            }
            // Kind 2: runs an API request on the backend's executor and suspends until it completes.
            2 -> {
                val scope = first as CoroutineScope?
                val suspended = COROUTINE_SUSPENDED
                var outcome: Any? = null
                // On resume, the value the request task put into the continuation becomes the
                // result of this lambda.
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val path = second as String
                    val token = third as String?
                    val body = fourth as JSONObject?
                    val backend = fifth as BetaBackend?
                    first = scope
                    label = 1
                    // A cancellable continuation wrapping this lambda. The submitted task, the
                    // rejection path or cancellation resumes it, which in turn resumes this body
                    // at label 1.
                    val continuation = CancellableContinuationImpl(1, ContinuationIntrinsics.intercepted(this))
                    continuation.initCancellability()
                    // Accepted paths are those under "/v1/beta/", or exactly the TV manifest path
                    // with no token and no body. Any path containing ".." is rejected. For
                    // example, "/downloads/android-tv.json" with a token fails.
                    val isTvManifest = path == "/downloads/android-tv.json"
                    // Because && binds tighter than ||, a path containing ".." is rejected even
                    // under "/v1/beta/", as in "/v1/beta/a/../b".
                    if (!path.startsWith("/v1/beta/") && (!isTvManifest || token != null || body != null) || path.contains("..")) {
                        Failures.fail("Failed requirement.")
                    } else {
                        // The whole path must match a route id of 1 to 64 letters, digits, '_' or
                        // '-'. Such a request needs both a token and a body, so
                        // "/v1/beta/routes/abc/m-session" without a body fails.
                        val pattern = Pattern.compile("/v1/beta/routes/[A-Za-z0-9_-]{1,64}/m-session")
                        // matches() needs the whole path to fit, so
                        // "/v1/beta/routes/abc/m-session/x" does not count as a route request and
                        // needs no token or body.
                        val matches = pattern.matcher(path).matches()
                        // The token and body are required only for a matching route path.
                        if (matches && (body == null || token == null)) {
                            Failures.fail("Failed requirement.")
                        } else {
                            // Handed to both the task and the cancellation handler, so the two can
                            // exchange state.
                            val reference = AtomicReference<Any?>()
                            try {
                                // The submit result is kept in outcome only so that the
                                // cancellation handler below receives it.
                                outcome = BetaBackend.executor.submit(RequestTask(continuation, backend, path, token, body, reference, matches, isTvManifest, scope))
                            } catch (e: RejectedExecutionException) {
                                // A full executor resumes the continuation with a 429
                                // "rate_limited" ApiException. No task runs, and outcome stays
                                // null.
                                val error = ApiException(429, 30, "rate_limited", false)
                                continuation.resumeWith(ResultFailure(error))
                            }
                            // Registered after the submit, so the handler gets the submit result,
                            // or null after a rejection.
                            continuation.invokeOnCancellation(ActionHandler(0, reference, outcome) as (Throwable?) -> Unit)
                            // COROUTINE_SUSPENDED unless the continuation was already resumed
                            // before this point, as in the rejection case.
                            outcome = continuation.result
                        }
                    }
                }
                // After an illegal resume this returns null, because outcome was never set.
                return outcome
            }
            3 -> {
                // Kind 3 sets up a tracker state from the controller and options, then suspends
                // while the tracker runs with an observer and a handler.
                val options = fourth as TrackerOptions
                val controller = third as Controller
                val tracker = second as Tracker
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as ChannelScope?
                    tracker.state = Controller.createState(controller, options)
                    val job = fifth as Job?
                    val observer = TrackerObserver(controller, tracker, job, scope)
                    // The handler captures the same controller, tracker and options that built the
                    // state just stored.
                    val handler = TrackerLambda(controller, tracker, options, 4)
                    label = 1
                    // Whatever the tracker passes back on resume is ignored. Only a failure is
                    // rethrown, and success gives Unit.
                    if (tracker.track(observer, handler, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 4: collects the state as a flow and ends the field session afterwards, also on failure.
            4 -> {
                val fieldState = first as FieldState?
                val suspended = COROUTINE_SUSPENDED
                // Collected rather than thrown at once, so endSession still runs before the error
                // spreads.
                var failure: Throwable? = null
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A resume with a failed result is held here, then thrown after endSession.
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        val state = second as SnapshotValueState?
                        val reader = StateLambda(state, 12)
                        // Builds a flow that reads the snapshot state, and the collector passes
                        // each emitted value to the text service, value holder and IME options.
                        val block = FlowBlock(reader, null)
                        val flow = BlockFlow(0, block)
                        val collector = CollectorLambda(fieldState, third as TextService?, fourth as TextValueHolder?, fifth as ImeOptions?, 1)
                        // Set before collect, so the resume comes back here and ends the session.
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Runs after normal completion and after failure. It does not run while suspended,
                // because that path returns earlier.
                CoroutineUtils.endSession(fieldState)
                if (failure != null) {
                    throw failure
                }
                return Unit
            }
            // Kind 5: brings the cursor bounds at the selection end into view.
            5 -> {
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val requester = first as BringIntoViewHandle
                    val value = second as FieldValue
                    val delegate = (third as FieldState).delegate
                    val layoutResult = (fourth as LayoutResultProxy).value
                    val offsetMapping = fifth as OffsetMapping
                    // bringIntoView is the only suspending call. The bounds are worked out in full
                    // before it, so the resume only has to check the result.
                    label = 1
                    // The selection end is mapped from original text offsets to transformed
                    // offsets, because the layout is built on the transformed text.
                    val offset = offsetMapping.originalToTransformed(TextRanges.end(value.selection))
                    val bounds: Bounds
                    // With text of length 5: offset 2 uses cursorRect(2) and offset 5 uses
                    // cursorRect(4). The last case is reached only when the text is empty and the
                    // offset is 0.
                    if (offset < layoutResult.layoutInput.text.plainText.length) {
                        bounds = layoutResult.cursorRect(offset)
                    } else if (offset != 0) {
                        bounds = layoutResult.cursorRect(offset - 1)
                    } else {
                        val size = TextSizing.computeSize(delegate.style, delegate.density, delegate.fontFamilyResolver)
                        // The height is the low 32 bits of the packed size. The rect sits at the
                        // origin and is 1 unit wide.
                        bounds = Bounds(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    val outcome = requester.bringIntoView(bounds, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Kind 6: while the activity is started, reacts to the "balance_empty" status.
            6 -> {
                // Kind 6 checks the connection status once and, only on "balance_empty", runs the
                // top-up prompt loop while the activity is STARTED.
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val status: ValueState = second as ValueState
                    // The status is read once. For any other reason the body returns Unit at once,
                    // and later changes do not start the loop.
                    if (AccessMessages.reasonFor(status.value as ConnectionInfo?) == "balance_empty") {
                        val lifecycle = (first as MainActivity).lifecycleRegistry
                        val state = LifecycleState.STARTED
                        val block = TopUpPromptLoop(third as CommerceManager, fourth as LongCell, fifth as ValueState)
                        label = 1
                        // The loop gets the commerce manager, the LongCell and the second
                        // ValueState captured in fifth.
                        if (LifecycleHelpers.repeatOnLifecycle(lifecycle, state, block, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            // Kind 7: runs the recomposer loop, registered as running, and unregisters it when done.
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                val job: Job
                val handle: ObserverHandle
                var failure: Throwable? = null
                // Label 0 registers the recomposer as running, then suspends in coroutineScope.
                // Both paths meet at the shared cleanup.
                if (label == 0) {
                    ResultChecks.throwOnFailure(result)
                    job = CoroutineUtils.job((first as CoroutineScope).coroutineContext)
                    val recomposer = third as Recomposer
                    // Under the state lock the recomposer must not be closed or at or below
                    // ShuttingDown, and it must have no runner. Otherwise this throws before
                    // anything is registered.
                    synchronized(recomposer.stateLock) {
                        val closeCause = recomposer.closeCause
                        if (closeCause != null) {
                            throw closeCause
                        }
                        if ((recomposer.currentState.value as RecomposerState).compareTo(RecomposerState.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (recomposer.runnerJob != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        // Marks this job as the one runner. Cleanup clears it only if it still
                        // matches.
                        recomposer.runnerJob = job
                        recomposer.updateState()
                    }
                    // The apply observer is added to the global list under its lock, and the
                    // handle kept for it removes it again during cleanup.
                    val applyObserver = ApplyObserverLambda(10, third as Recomposer)
                    SnapshotRegistry.advanceGlobal(SnapshotRegistry.emptyLambda)
                    synchronized(SnapshotRegistry.lock) {
                        SnapshotRegistry.applyObservers = CollectionsHelpers.plus(SnapshotRegistry.applyObservers, applyObserver)
                    }
                    handle = ObserverHandle(applyObserver)
                    val info = (third as Recomposer).info
                    var current: OrderedSet
                    var updated: OrderedSet
                    // A lock-free append of info to the ordered running set. An empty set makes
                    // info first and last, with both links at END. Otherwise the old last element
                    // links forward to info, which becomes the new last element.
                    do {
                        val running = Recomposer.runningRecomposers
                        current = running.value as OrderedSet
                        val end = Sentinel.END
                        val links = current.links
                        if (links.containsKey(info)) {
                            updated = current
                        } else if (current.isEmpty()) {
                            val added = links.put(info, Links(end, end))
                            updated = OrderedSet(info, info, added)
                        } else {
                            val last = current.lastElement
                            val lastLinks = links.get(last)!! as Links
                            val added = links.put(last, Links(lastLinks.previous, info)).put(info, Links(last, end))
                            updated = OrderedSet(current.firstElement, info, added)
                        }
                    } while (current !== updated && !running.compareAndSet(current, updated))
                    var outcome: Any? = null
                    try {
                        val runner = third as Recomposer
                        // The compositions are copied under the lock and invalidated outside it,
                        // so each one recomposes once the loop runs.
                        val compositions = synchronized(runner.stateLock) {
                            runner.compositionsSnapshot()
                        }
                        val size = compositions.size
                        for (index in 0 until size) {
                            (compositions[index] as TrackedComposition).invalidateAll()
                        }
                        val block = ScopedLambda(fourth as RecomposeLoop?, fifth as FrameClock?, null, 17)
                        // The job and handle are saved so the resume path can run the same
                        // cleanup.
                        first = job
                        second = handle
                        label = 1
                        outcome = ScopeBuilders.coroutineScope(block, this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    // Falls through to cleanup if coroutineScope finished without suspending or
                    // threw.
                    if (failure == null && outcome === suspended) {
                        return suspended
                    }
                } else {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The job and handle come back from the slots saved before suspending.
                    handle = second as ObserverHandle
                    job = first as Job
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup order: unregister the apply observer, clear the runner only if it is
                // still this job, update the state, drop info from the running set, then rethrow
                // any failure.
                handle.dispose()
                val recomposer = third as Recomposer
                synchronized(recomposer.stateLock) {
                    if (recomposer.runnerJob === job) {
                        recomposer.runnerJob = null
                    }
                    recomposer.updateState()
                }
                RecomposerInfo.removeRunning((third as Recomposer).info)
                if (failure != null) {
                    throw failure
                }
                return Unit
            }
            else -> {
                // The default kind collects the source flow through a block built from the scope,
                // transform, callback and result holder, then returns Unit.
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as CoroutineScope?
                    val flow = second as SourceFlow?
                    val block = CollectBlock(scope, fourth as TriFunction?, third as Callback?, fifth as ResultHolder?, null)
                    // Set before collectFlow, so a resume only has to check the result.
                    label = 1
                    if (CoroutineUtils.collectFlow(flow, block, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}

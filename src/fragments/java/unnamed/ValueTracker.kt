package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Keeps a value in observable state and reports it to [onCompletion] when [load] finishes. */
class ValueTracker(
    @JvmField val fontList: List<*>,
    initialType: Any?,
    @JvmField val typefaceRequest: LoadConfig,
    asyncTypefaceCache: TrackerSettings,
    @JvmField val onCompletion: Callback,
    platformFontLoader: TrackerHooks,
) : ValueState {
    /**
     * Starts with the initial value passed in. It is replaced only when a non-null result is
     * converted.
     */
    @JvmField val valueState: MutableValueState = States.mutableStateOf(initialType)
    @JvmField var cacheable: Boolean = true

    fun load(continuation: ContinuationImpl): Any? {
        val frame: ValueTrackerContinuation
        // A set sign bit in the label marks a frame being resumed. The bit is cleared and the
        // frame reused, and otherwise a new frame wraps the caller.
        if (continuation is ValueTrackerContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = ValueTrackerContinuation(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        val unit = Unit
        val callback = onCompletion
        val state = valueState
        // Label 0 is a fresh call, 1 resumes with a result to convert, and 2 resumes after
        // awaitForever.
        if (label == 0) {
            ResultChecks.throwOnFailure(result)
        } else if (label != 1 && label != 2) {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            val items: List<*>?
            val count: Int
            var index: Int
            var converted = false
            if (label == 0) {
                items = fontList
                count = fontList.size
                index = 0
            } else {
                count = frame.count
                val resumed = frame.index
                items = frame.items
                if (label == 1) {
                    val current = frame.current
                    ResultChecks.throwOnFailure(result)
                    // A non-null result is converted with typefaceRequest and stored. A null result
                    // saves the position and suspends in awaitForever.
                    if (result != null) {
                        val config = typefaceRequest
                        state.value = ValueConverters.convert(config.converter, result, current, config.fallback, config.options)
                        converted = true
                    } else {
                        frame.items = items
                        frame.current = null
                        frame.index = resumed
                        frame.count = count
                        frame.label = 2
                        if (Suspensions.awaitForever(frame) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                }
                index = resumed + 1
            }
            // This loop only casts each remaining item, so an element that is not an Effect throws
            // ClassCastException into the catch below.
            if (!converted) {
                while (index < count) {
                    items!![index] as Effect
                    index++
                }
            }
        } catch (e: Throwable) {
            // Runs on failure as on success. cacheable goes false and onCompletion gets the current
            // value and whether the context is still active, once per completed call.
            val active = CoroutineUtils.isActive(frame.context)
            cacheable = false
            callback.invoke(ValueUpdate(state.value, active))
            throw e
        }
        val active = CoroutineUtils.isActive(frame.context)
        cacheable = false
        callback.invoke(ValueUpdate(state.value, active))
        return unit
    }

    override val value: Any?
        get() = valueState.value
}

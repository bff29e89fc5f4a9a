/*
 * Runs one of two coroutine bodies, picked by the constructor used. Mode 0 makes one
 * calculateDuration call on the owner's target with the stored value and spec. Mode 1 waits on
 * frames with a FrameStep until the scope is no longer active.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FloatFlowCollector : SuspendLambdaBase, Outcome<CoroutineScope, Unit> {

    // 0：執行一次動畫；1：持續等待畫格
    val mode: Int
    val flow: Any
    var owner: Any? = null
    var value: Float = 0f

    constructor(owner: ValueHolder, value: Float, flow: TransitionSpec) : super(2) {
        mode = 0
        this.owner = owner
        this.value = value
        this.flow = flow
    }

    /**
     * The first constructor sets mode 0 and the second sets mode 1; only the first sets owner and
     * value.
     */
    override suspend fun CoroutineScope.invoke(): Any? =
        if (mode == 0) invokeAnimate() else invokeLoop()

    suspend fun invokeAnimate(): Any? {
        ((owner as ValueHolder).target as EmojiCompatImpl).calculateDuration(value, flow as TransitionSpec)
        return kotlin.Unit
    }

    suspend fun CoroutineScope.invokeLoop(): Any? {
        // The scale is read once, before the loop, and the same value goes into every FrameStep.
        val scale = ProviderHelper.values(this.coroutineContext)
        while (ListUtils.isActive(this)) {
            FrameClocks.clockOf(this@FloatFlowCollector.context).withFrameNanos(FrameStep(flow as FrameTarget, scale))
        }
        return kotlin.Unit
    }

    constructor(flow: FrameTarget) : super(2) {
        mode = 1
        this.flow = flow
    }
}

package unnamed

// Library copy of foundation's drag helpers: the mouse-to-touch slop ratio, awaitLongPressOrCancellation and drag.
object DragGestureDetector {
    @JvmField
    val mouseToTouchSlopRatio: Float = 0.0f

    suspend fun awaitLongPressOrCancellation(scope: AwaitPointerEventScope, pointerId: Long): Any? = null

    suspend fun drag(scope: AwaitPointerEventScope, pointerId: Long, onDrag: Any): Any? = false
}

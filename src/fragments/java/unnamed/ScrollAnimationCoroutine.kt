package unnamed

class ScrollAnimationCoroutine(
    private val scrollingLogic: ScrollSlot,
    private val result: ItemCursor,
    private val available: Long,
) {
    suspend operator fun invoke(session: ScrollSession) {
        val scroller = ScopedScroller(scrollingLogic, session)
        val fling = scrollingLogic.flingHandler
        // Read before suspending; the write-back builds on this snapshot, so changes made to result
        // during the scroll are overwritten.
        val previous = result.value
        // Only the scroll axis of the available velocity is flung, passed through adjustDirection
        // before scrolling starts.
        val initialVelocity =
            scrollingLogic.adjustDirection(
                if (scrollingLogic.orientation == ScrollOrientation.Horizontal) PackedVector.x(available) else PackedVector.y(available),
            )
        // Suspends in the fling's motion context until ScrollStep returns the velocity left over.
        val remaining =
            CoroutineHelper.withContext(
                fling.motionContext,
                ScrollStep(initialVelocity, fling, scroller, null),
            )
        val remainingVelocity = scrollingLogic.adjustDirection(remaining.toFloat())
        // Write the result back on the scroll axis only.
        result.value =
            if (scrollingLogic.orientation == ScrollOrientation.Horizontal) {
                PackedVector.copy(
                    previous,
                    remainingVelocity,
                    0f,
                    2,
                )
            } else {
                PackedVector.copy(
                    previous,
                    0f,
                    remainingVelocity,
                    1,
                )
            }
    }
}

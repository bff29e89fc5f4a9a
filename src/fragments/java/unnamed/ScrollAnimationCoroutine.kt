package unnamed

class ScrollAnimationCoroutine(
    private val slotTarget: ScrollSlot,
    private val track: ItemCursor,
    private val durationMs: Long,
) {
    suspend operator fun invoke(session: ScrollSession) {
        val scroller = ScopedScroller(slotTarget, session)
        val fling = slotTarget.flingHandler
        // Read before suspending; the write-back builds on this snapshot, so changes made to track
        // during the scroll are overwritten.
        val trackSize0 = track.value
        // durationMs is placed on the scroll axis only and passed through adjustDirection before
        // scrolling starts.
        val firstFrame =
            slotTarget.adjustDirection(
                if (slotTarget.orientation == ScrollOrientation.Horizontal) PackedVector.x(durationMs) else PackedVector.y(durationMs),
            )
        // Suspends in the fling's motion context until ScrollStep returns the final offset.
        val endOffset =
            CoroutineHelper.withContext(
                fling.motionContext,
                ScrollStep(firstFrame, fling, scroller, null),
            )
        val endOffsetPx = slotTarget.adjustDirection(endOffset.toFloat())
        // Write the result back on the scroll axis only.
        track.value =
            if (slotTarget.orientation == ScrollOrientation.Horizontal) {
                PackedVector.copy(
                    trackSize0,
                    endOffsetPx,
                    0f,
                    2,
                )
            } else {
                PackedVector.copy(
                    trackSize0,
                    0f,
                    endOffsetPx,
                    1,
                )
            }
    }
}

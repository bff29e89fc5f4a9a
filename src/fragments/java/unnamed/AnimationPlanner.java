package unnamed;

/**
 * Holds the fixed onCommitAffecting* callbacks. Observing reads is done entirely by the Renderer
 * built from the onChangedExecutor.
 */
public final class AnimationPlanner {

    public final Renderer observer;

    public final CoroutineFunction1 onCommitAffectingLookaheadMeasure;
    public final CoroutineFunction1 onCommitAffectingMeasure;
    public final CoroutineFunction1 onCommitAffectingSemantics;
    public final CoroutineFunction1 onCommitAffectingLayout;
    public final CoroutineFunction1 onCommitAffectingLayoutModifier;
    public final CoroutineFunction1 onCommitAffectingLayoutModifierInLookahead;
    public final CoroutineFunction1 onCommitAffectingLookahead;

    public AnimationPlanner(CoroutineFunction1 onChangedExecutor) {
        observer = new Renderer(onChangedExecutor);
        onCommitAffectingLookaheadMeasure = CommitCallbacks.LOOKAHEAD_MEASURE;
        onCommitAffectingMeasure = CommitCallbacks.MEASURE;
        onCommitAffectingSemantics = CommitCallbacks.SEMANTICS;
        onCommitAffectingLayout = CommitCallbacks.LAYOUT;
        onCommitAffectingLayoutModifier = CommitCallbacks.LAYOUT_MODIFIER;
        onCommitAffectingLayoutModifierInLookahead = CommitCallbacks.LAYOUT_MODIFIER_IN_LOOKAHEAD;
        onCommitAffectingLookahead = CommitCallbacks.LOOKAHEAD;
    }

    public final void observeReads(OwnerScope target,
                                   CoroutineFunction1 onChanged,
                                   Clock2 block) {
        // Both callbacks go straight to the observer.
        observer.observeReads(target, onChanged, block);
    }
}

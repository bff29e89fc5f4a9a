/*
 * Builds one Renderer from the executor it is given and fixes each onCommitAffecting field to a
 * shared CommitCallbacks constant. observeReads passes its target, callback and block straight to
 * that Renderer, so the planner keeps no read-tracking state of its own.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Holds the fixed onCommitAffecting* callbacks. Observing reads is done entirely by the Renderer
 * built from the onChangedExecutor.
 */
public final class AnimationPlanner {

    /**
     * Created once in the constructor; every observeReads call on this planner goes through this
     * single Renderer.
     */
    public final Renderer observer;

    public final Callback onCommitAffectingLookaheadMeasure;
    public final Callback onCommitAffectingMeasure;
    public final Callback onCommitAffectingSemantics;
    public final Callback onCommitAffectingLayout;
    public final Callback onCommitAffectingLayoutModifier;
    public final Callback onCommitAffectingLayoutModifierInLookahead;
    public final Callback onCommitAffectingLookahead;

    public AnimationPlanner(Callback onChangedExecutor) {
        observer = new Renderer(onChangedExecutor);
        // The seven fields take shared constants, so planners differ only in their observer and
        // the executor never reaches these callbacks.
        onCommitAffectingLookaheadMeasure = CommitCallbacks.LOOKAHEAD_MEASURE;
        onCommitAffectingMeasure = CommitCallbacks.MEASURE;
        onCommitAffectingSemantics = CommitCallbacks.SEMANTICS;
        onCommitAffectingLayout = CommitCallbacks.LAYOUT;
        onCommitAffectingLayoutModifier = CommitCallbacks.LAYOUT_MODIFIER;
        onCommitAffectingLayoutModifierInLookahead = CommitCallbacks.LAYOUT_MODIFIER_IN_LOOKAHEAD;
        onCommitAffectingLookahead = CommitCallbacks.LOOKAHEAD;
    }

    public final void observeReads(OwnerScope target,
                                   Callback onChanged,
                                   Function0 block) {
        // Both callbacks go straight to the observer.
        observer.observeReads(target, onChanged, block);
    }
}

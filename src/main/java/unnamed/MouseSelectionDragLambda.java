package unnamed;

import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Library copy of the mouse selection drag lambda: only the constructor called.
 */
public final class MouseSelectionDragLambda {
    public MouseSelectionDragLambda(MouseSelectionObserver handler, SelectionAdjustment adjustment, BooleanRef consume, int kind) {}
}

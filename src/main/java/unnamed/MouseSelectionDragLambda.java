package unnamed;

/**
 * Library copy of the mouse selection drag lambda: only the constructor called.
 */
public final class MouseSelectionDragLambda {
    public MouseSelectionDragLambda(MouseSelectionObserver handler, SelectionAdjustment adjustment, zk1 consume, int kind) {}
}

package unnamed;

/**
 * Library copy of the touch selection drag lambda: only the constructor called.
 */
public final class TouchSelectionDragLambda {
    public TouchSelectionDragLambda(TextDragObserver observer, int kind) {}
}

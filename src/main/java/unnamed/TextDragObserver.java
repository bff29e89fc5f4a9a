package unnamed;

/**
 * Library copy of foundation's TextDragObserver: onStart, onStop, onCancel.
 */
public final class TextDragObserver {
    public void onStart(long position) {}

    public void onStop() {}

    public void onCancel() {}
}

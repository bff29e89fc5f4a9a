package unnamed;

/**
 * Library copy of foundation's TextDragObserver: onStart (c), onStop (a), onCancel.
 */
public final class r32 {
    public void c(long position) {}

    public void a() {}

    public void onCancel() {}
}

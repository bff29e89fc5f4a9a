package unnamed;

/** Compose's TextLayoutResultProxy as SuspendBlock kind 5 (a library copy) reads it. */
public class LayoutResultProxy {
    public LayoutResult value;
}

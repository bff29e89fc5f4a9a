package unnamed;

/** Compose's TextDelegate as SuspendBlock kind 5 (a library copy) reads it. */
public class TextDelegate {
    public Object style;
    public Object density;
    public Object fontFamilyResolver;
}

package unnamed;

/** Compose's TextLayoutInput as SuspendBlock kind 5 (a library copy) reads it. */
public class LayoutInput {
    public AnnotatedText text;
}

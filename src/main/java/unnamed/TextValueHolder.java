package unnamed;

/** Compose's text field value holder as SuspendBlock kind 4 (a library copy) names it. */
public class TextValueHolder {
}

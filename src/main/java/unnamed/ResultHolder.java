package unnamed;

/** Kotlin's Ref.ObjectRef as SuspendBlock kind 8 (a library copy) names it. */
public class ResultHolder {
}

package unnamed;

/** Kotlin's Function3 as SuspendBlock kind 8 (a library copy) names it. */
public interface TriFunction {
}

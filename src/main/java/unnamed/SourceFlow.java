package unnamed;

/** kotlinx.coroutines' Flow as SuspendBlock kind 8 (a library copy) names it. */
public interface SourceFlow {
}

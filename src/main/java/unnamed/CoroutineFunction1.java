package unnamed;

/**
 * Library copy of Kotlin's Function1: declared only as the type DebugTag touches.
 */
public interface CoroutineFunction1 {}

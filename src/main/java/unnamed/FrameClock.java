package unnamed;

/** Compose's MonotonicFrameClock as SuspendBlock kind 7 (a library copy) names it. */
public interface FrameClock {
}

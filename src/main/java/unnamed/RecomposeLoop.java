package unnamed;

/** The recomposer loop block as SuspendBlock kind 7 (a library copy) names it. */
public class RecomposeLoop {
}

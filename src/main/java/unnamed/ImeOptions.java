package unnamed;

/** Compose's ImeOptions as SuspendBlock kind 4 (a library copy) names it. */
public class ImeOptions {
}

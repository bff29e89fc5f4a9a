package unnamed;

/** Compose's text input request as SuspendBlock kind 0 (a library copy) names it. */
public class InputRequest {
}

package unnamed;

/** Compose's TextInputService as SuspendBlock kind 4 (a library copy) names it. */
public class TextService {
}

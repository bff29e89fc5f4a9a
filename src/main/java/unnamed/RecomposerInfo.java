package unnamed;

/** Compose's RecomposerInfo as SuspendBlock kind 7 (a library copy) uses it. */
public class RecomposerInfo {
    public static void removeRunning(RecomposerInfo info) {
    }
}

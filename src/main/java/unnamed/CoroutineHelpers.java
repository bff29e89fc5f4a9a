package unnamed;

// Library part (unidentified library; kind 0): only what TaskRunner touches.
public final class CoroutineHelpers {

    public static void execute(Task task) {
    }
}

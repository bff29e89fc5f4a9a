package unnamed;

// Library part (TaskRunner kind 0): only what TaskRunner touches.
public final class CoroutineHelpers {

    public static void execute(Task task) {
    }
}

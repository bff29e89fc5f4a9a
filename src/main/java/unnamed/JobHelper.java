package unnamed;

// Library part (kotlinx.coroutines Job.cancel, guessed; kind 3): only what TaskRunner touches.
public final class JobHelper {

    public static void cancel(CoroutineContextHolder holder) {
    }
}

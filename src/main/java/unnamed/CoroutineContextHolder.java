package unnamed;

// Library part (TaskRunner kind 3): only what TaskRunner touches.
public class CoroutineContextHolder {
}

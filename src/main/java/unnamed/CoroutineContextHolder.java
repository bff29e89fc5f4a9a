package unnamed;

// Library part (unidentified library; kind 3): only what TaskRunner touches.
public class CoroutineContextHolder {
}

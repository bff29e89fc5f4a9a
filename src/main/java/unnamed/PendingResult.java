package unnamed;

// Library part (unidentified library; kind 1): only what TaskRunner touches.
public interface PendingResult {

    Object await();
}

package unnamed;

// Library part (unidentified library; kind 14): only what TaskRunner touches.
public interface Controller {

    boolean isReady();

    boolean isDone();
}

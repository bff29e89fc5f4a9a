package unnamed;

// Library part (unidentified library; kind 0): only what TaskRunner touches.
public interface Task {
}

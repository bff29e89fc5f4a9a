package unnamed;

// Library part (TaskRunner kind 2): only what TaskRunner touches.
public interface Brush {
}

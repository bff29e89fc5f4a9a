package unnamed;

// Library part (TaskRunner kind 8): only what TaskRunner touches.
public interface FadeTarget {
}

package unnamed;

// Library part (unidentified library; kind 8): only what TaskRunner touches.
public interface FadeTarget {
}

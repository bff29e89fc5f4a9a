package unnamed;

// Library part (unidentified library; kind 2): only what TaskRunner touches.
public interface Brush {
}

package unnamed;

// Library part (unidentified library; kind 25): only what TaskRunner touches.
public interface Placement {
}

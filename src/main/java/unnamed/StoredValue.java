package unnamed;

// Library part (unidentified library; kind 5): only what TaskRunner touches.
public interface StoredValue {
}

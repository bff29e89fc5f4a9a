package unnamed;

// Library part (unidentified library; kind 22): only what TaskRunner touches.
public interface Computer {

    Object compute(LazyHolder holder, Object value);
}

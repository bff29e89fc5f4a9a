package unnamed;

// Library part (TaskRunner kind 22): only what TaskRunner touches.
public interface Computer {

    Object compute(LazyHolder holder, Object value);
}

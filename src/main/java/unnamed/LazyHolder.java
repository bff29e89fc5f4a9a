package unnamed;

// Library part (TaskRunner kind 22): only what TaskRunner touches.
public class LazyHolder {
    public Computer computer;
    public Object value;
}

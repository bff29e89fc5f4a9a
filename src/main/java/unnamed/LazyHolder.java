package unnamed;

// Library part (unidentified library; kind 22): only what TaskRunner touches.
public class LazyHolder {
    public Computer computer;
    public Object value;
}

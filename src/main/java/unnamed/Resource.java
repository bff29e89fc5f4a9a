package unnamed;

// Library part (a Closeable; kind 10): only what TaskRunner touches.
public interface Resource {

    void close();
}

package unnamed;

// Library part (androidx.collection MutableScatterSet; kind 28): only what TaskRunner touches.
public class Bucket {
    public Object[] keys;
    public long[] ctrl;

    public void clear() {
    }
}

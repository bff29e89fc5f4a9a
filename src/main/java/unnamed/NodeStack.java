package unnamed;

// Library part (Compose runtime MutableVector; kind 28): only what TaskRunner touches.
public class NodeStack {
    public Object[] nodes;
    public int size;
}

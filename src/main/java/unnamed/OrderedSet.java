package unnamed;

/** Compose's persistent ordered set as SuspendBlock kind 7 (a library copy) uses it. */
public class OrderedSet {
    public final Object firstElement;
    public final Object lastElement;
    public final LinkMap links;

    public OrderedSet(Object firstElement, Object lastElement, LinkMap links) {
        this.firstElement = firstElement;
        this.lastElement = lastElement;
        this.links = links;
    }

    public boolean isEmpty() {
        return false;
    }
}

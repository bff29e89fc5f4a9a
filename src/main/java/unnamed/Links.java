package unnamed;

/** The neighbour links of an OrderedSet element as SuspendBlock kind 7 (a library copy) builds them. */
public class Links {
    public final Object previous;
    public final Object next;

    public Links(Object previous, Object next) {
        this.previous = previous;
        this.next = next;
    }
}

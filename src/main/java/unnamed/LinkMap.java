package unnamed;

/** The persistent map of an OrderedSet as SuspendBlock kind 7 (a library copy) uses it. */
public class LinkMap {
    public boolean containsKey(Object key) {
        return false;
    }

    public Object get(Object key) {
        return null;
    }

    public LinkMap put(Object key, Object value) {
        return null;
    }
}

package unnamed;

import java.util.Map;

/**
 * Library copy of Kotlin's MapBuilder: put and build (b).
 */
public final class iz0 {
    public iz0(int capacity) {}

    public void put(Object key, Object value) {}

    public Map<Object, Object> b() {
        return null;
    }
}

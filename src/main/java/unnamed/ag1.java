package unnamed;

import java.util.List;

/**
 * Library copy of Compose's PointerEvent: its changes (a).
 */
public final class ag1 {
    public List<Object> a;
}

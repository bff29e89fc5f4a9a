package unnamed;

import java.util.List;

/**
 * Library copy of Compose's PointerEvent: its changes.
 */
public final class PointerEvent {
    public List<Object> changes;
}

package unnamed;

import java.util.Map;

/**
 * Library copy of lifecycle's SavedStateHandle values holder: only the constructor called.
 */
public final class jr0 {
    public jr0(Map<?, ?> values) {}
}

package unnamed;

import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Library copy of the mouse selection drag lambda: only the constructor called.
 */
public final class ph {
    public ph(iv1 handler, vk1 adjustment, BooleanRef consume, int kind) {}
}

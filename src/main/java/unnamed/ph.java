package unnamed;

/**
 * Library copy of the mouse selection drag lambda: only the constructor called.
 */
public final class ph {
    public ph(iv1 handler, vk1 adjustment, zk1 consume, int kind) {}
}

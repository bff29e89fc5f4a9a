package unnamed;

/**
 * Library copy of Compose's Density: declared only as the type DebugTag touches.
 */
public interface LayoutScope {}

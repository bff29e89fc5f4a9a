package unnamed;

/**
 * Library copy of Compose's Modifier: declared only as the type DebugTag touches.
 */
public interface ComposeModifier {}

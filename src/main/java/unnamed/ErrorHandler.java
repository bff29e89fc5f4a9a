package unnamed;

/**
 * Library copy: declared only for DebugTag's supertype list.
 */
public interface ErrorHandler {}

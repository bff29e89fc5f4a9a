package unnamed;

/**
 * Library copy (OkHttp): declared only for DebugTag's supertype list.
 */
public interface HeaderPolicy {}

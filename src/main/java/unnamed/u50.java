package unnamed;

/**
 * Library copy of a one-argument callback (the focus search's onFound): only its call.
 */
public interface u50 {
    Object g(Object value);
}

package unnamed;

/**
 * Library copy of a composable two-argument lambda (the text field's container slot): only its call.
 */
public interface qt {
    Object f(Object composer, Object changed);
}

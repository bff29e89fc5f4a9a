package unnamed;

/**
 * A function of no arguments (Kotlin's Function0), called through run.
 */
public interface Clock2 {

    Object run();
}

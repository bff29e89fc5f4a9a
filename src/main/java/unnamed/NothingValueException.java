package unnamed;

/** kotlin's KotlinNothingValueException as SuspendBlock kind 0 (a library copy) throws it. */
public class NothingValueException extends RuntimeException {
}

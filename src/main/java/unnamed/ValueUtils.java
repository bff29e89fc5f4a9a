package unnamed;

/** The value combiner of ActionHandler kind 7 (a library copy). */
public final class ValueUtils {
    private ValueUtils() {
    }

    public static Object combine(Object start, Object end) {
        return null;
    }
}

package unnamed;

/**
 * Facade of a when without a matching branch (NoWhenBranchMatchedException).
 */
public final class Errors {
    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}

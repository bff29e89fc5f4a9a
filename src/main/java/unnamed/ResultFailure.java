package unnamed;

/** kotlin's Result.Failure: the failed outcome of a call, holding its exception. */
public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}

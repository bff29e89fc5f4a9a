package unnamed;

import kotlin.ResultKt;

/** Facade of kotlin's Result internals (kotlin.ResultKt): throwOnFailure throws the exception of a failed raw result, createFailure makes one. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}

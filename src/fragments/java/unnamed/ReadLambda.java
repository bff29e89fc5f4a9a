package unnamed;

public final class ReadLambda extends SuspendLambdaBase implements ExecutionContext {

    public ReadLambda(int arity, ny completion) {
        super(arity, completion);
    }

    /**
     * Each call creates a fresh ReadLambda with the given continuation, resumes it immediately
     * with unit, and returns unit.
     */
    @Override
    public final Object e(Object scope, Object position, Object continuation) {
        th1 receiver = (th1) scope;
        long offset = ((TimeValue) position).a;
        ny completion = (ny) continuation;
        ReadLambda lambda = new ReadLambda(3, completion);
        cb2 unit = cb2.a;
        lambda.r(unit);
        return unit;
    }

    @Override
    public final Object r(Object result) {
        CoroutineResult.t(result);
        return cb2.a;
    }

}

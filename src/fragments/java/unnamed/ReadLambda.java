/*
 * A suspend lambda taking a coroutine scope, an Offset and a continuation. Each invoke builds a
 * new instance with arity 3 and runs its body at once, and that body only checks the result it
 * receives before finishing with unit.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class ReadLambda extends SuspendLambdaBase implements Function3 {

    public ReadLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    /**
     * Each call creates a fresh ReadLambda with the given continuation, resumes it immediately
     * with unit, and returns unit.
     */
    @Override
    public final Object invoke(Object scope, Object position, Object continuation) {
        CoroutineScope receiver = (CoroutineScope) scope;
        long offset = ((Offset) position).packedValue;
        Continuation completion = (Continuation) continuation;
        ReadLambda lambda = new ReadLambda(3, completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Unit, passed from invoke, is not a failure result, so this check lets the body complete.
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }

}

/*
 * Adapts a Compose ComposableLambda into a plain (Composer, changed) function. One constructor
 * builds the lambda from a key, a tracking flag and a block, the other wraps an existing lambda,
 * and invoke runs it and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Facade of Compose's ComposableLambdaImpl: composableLambdaInstance(key, tracked, block), invoked as a
 * (Composer, changed) content lambda.
 */
public final class ComposableBody implements Function2<Composer, Integer, Unit> {
    public final ComposableLambda lambda;

    public ComposableBody(int key, Object block, boolean tracked) {
        // key names the lambda's group in the composition, so it must stay the same at a given
        // call site.
        this(ComposableLambdaKt.composableLambdaInstance(key, tracked, block));
    }

    public ComposableBody(ComposableLambda lambda) {
        this.lambda = lambda;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        lambda.invoke(composer, changed);
        return Unit.INSTANCE;
    }
}

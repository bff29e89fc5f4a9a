package unnamed;

import kotlin.jvm.functions.Function1;

/** Kotlin's Function1 of untyped values (what the merged lambdas implement). */
public interface CoroutineFunction1 extends Function1<Object, Object> {
}

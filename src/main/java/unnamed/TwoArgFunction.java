package unnamed;

import kotlin.jvm.functions.Function2;

/** Kotlin's Function2 of untyped values (what the merged lambdas implement). */
public interface TwoArgFunction extends Function2<Object, Object, Object> {
}

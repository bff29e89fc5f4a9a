package unnamed;

import kotlin.jvm.functions.Function1;

/** Kotlin's Function1 of untyped values: a callback with one argument. */
public interface Callback extends Function1<Object, Object> {
}

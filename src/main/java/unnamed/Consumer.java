package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kotlin's (Any?) -> Unit (Function1), as the app's callbacks implement it. */
public interface Consumer extends Function1<Object, Unit> {}

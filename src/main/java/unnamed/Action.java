package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kotlin's () -> Unit (Function0), as the app's actions implement it. */
public interface Action extends Function0<Unit> {}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kotlin's (Any?) -> Unit (Function1), as the merged callbacks implement it; also the screen's wg0 callback. */
public interface Consumer extends Function1<Object, Unit>, wg0 {
    @Override
    default Object g(Object value) {
        return invoke(value);
    }
}

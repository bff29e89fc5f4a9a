package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kotlin's () -> Unit (Function0), as the merged actions implement it; also the screen's lg0 callback. */
public interface Action extends Function0<Unit>, lg0 {
    @Override
    default Object a() {
        return invoke();
    }
}

package unnamed;

import android.view.KeyEvent;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Helpers: kotlinx.coroutines' launch and Compose's key event type. */
public final class Helpers {
    private Helpers() {
    }

    /**
     * Facade of kotlinx.coroutines' launch (launch$default): a null context or start takes the default;
     * block is a suspend lambda with the scope as receiver.
     */
    @SuppressWarnings("unchecked")
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Object block, int defaults) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE,
                start != null ? start : CoroutineStart.DEFAULT, (Function2) block);
    }

    /** Compose's KeyEvent type as ActionHandler kinds 2 and 6 (library copies) read it. */
    public static int getKeyEventType(KeyEvent event) {
        return 0;
    }
}

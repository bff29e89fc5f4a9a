package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A merged lambda (a Function0): kind 20 is a library copy (the text field label's progress) with no behaviour. As the
 * update download's sink, invoke() runs before each read (its cancellation check); the update job passes its own.
 */
public class ProgressSink implements Function0<Object> {
    public ProgressSink(int kind, Object target) {}

    @Override
    public Object invoke() {
        return null;
    }
}

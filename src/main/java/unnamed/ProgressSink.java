package unnamed;

/**
 * A merged lambda (lg0): kind 20 is a library copy (the text field label's progress) with no behaviour. As the
 * update download's sink, a() runs before each read (its cancellation check); the update job passes its own.
 */
public class ProgressSink implements lg0 {
    public ProgressSink(int kind, Object target) {}

    @Override
    public Object a() {
        return null;
    }
}

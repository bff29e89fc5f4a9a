/*
 * Throwable carrying an int kind with its message. fillInStackTrace returns the instance without
 * recording a stack, and since the Throwable constructor calls it, instances have an empty stack
 * trace.
 */
package unnamed;

public final class ErrorWithKind extends Throwable {
    public final int kind;

    public ErrorWithKind(int kind, String message) {
        super(message);
        this.kind = kind;
    }

    @Override
    public final Throwable fillInStackTrace() {
        synchronized (this) {
            switch (kind) {
                default:
                    return this;
            }
        }
    }
}

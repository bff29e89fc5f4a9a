package unnamed;

public final class ErrorWithKind extends Throwable {
    public final int kind;

    public ErrorWithKind(int i, String str) {
        super(str);
        this.kind = i;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // All kinds share the default branch. It returns this without capturing a stack trace,
        // which keeps construction cheap.
        int i = this.kind;
        synchronized (this) {
            switch (i) {
                default:
                    return this;
            }
        }
    }
}

package unnamed;

/** A token MainActivity's constructor makes before the app start marker; it holds only its kind. */
public final class InitToken {
    public final int kind;

    public InitToken(int kind) {
        this.kind = kind;
    }
}

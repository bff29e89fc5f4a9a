package unnamed;

/**
 * Library copy of material3's label layout lambda: only the constructor called.
 */
public final class LabelLayoutLambda {
    public LabelLayoutLambda(int kind, lg0 progress) {}
}

package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Library copy of material3's label layout lambda: only the constructor called.
 */
public final class LabelLayoutLambda {
    public LabelLayoutLambda(int kind, Function0<?> progress) {}
}

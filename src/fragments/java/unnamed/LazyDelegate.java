/*
 * Answers intrinsic width and height queries for a layout by handing each one to a policy reached
 * through a kotlin Lazy held in delegate. The min queries take only a density scope; the max
 * queries also pass the layout direction through.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Every intrinsic query is forwarded unchanged to the policy held by delegate. Each call fetches
 * that policy through getValue().
 */
public final class LazyDelegate implements IntrinsicMeasurePolicy {
    public final Lazy delegate;

    public LazyDelegate(IntrinsicMeasurePolicy policy) {
        // The Lazy is created once from the given policy, in the constructor, and all four queries
        // below share it.
        delegate = LazyKt.lazy(policy);
    }

    @Override
    public final int minWidth(DensityScope density) {
        return ((IntrinsicMeasurePolicy) delegate.getValue()).minWidth(density);
    }

    @Override
    public final int minHeight(DensityScope density) {
        return ((IntrinsicMeasurePolicy) delegate.getValue()).minHeight(density);
    }

    @Override
    public final int maxWidth(DensityScope density, LayoutDirection layoutDirection) {
        return ((IntrinsicMeasurePolicy) delegate.getValue()).maxWidth(density, layoutDirection);
    }

    @Override
    public final int maxHeight(DensityScope density, LayoutDirection layoutDirection) {
        return ((IntrinsicMeasurePolicy) delegate.getValue()).maxHeight(density, layoutDirection);
    }
}

package unnamed;

/**
 * Every intrinsic query is forwarded unchanged to the policy held by delegate. Each call fetches
 * that policy through getValue().
 */
public final class LazyDelegate implements IntrinsicMeasurePolicy {
    public final ValueHolder delegate;

    public LazyDelegate(IntrinsicMeasurePolicy policy) {
        delegate = Singletons.lazy(policy);
    }

    @Override
    public final int minWidth(Placement placement) {
        return ((IntrinsicMeasurePolicy) delegate.getValue()).minWidth(placement);
    }

    @Override
    public final int minHeight(Placement placement) {
        return ((IntrinsicMeasurePolicy) delegate.getValue()).minHeight(placement);
    }

    @Override
    public final int maxWidth(Placement placement, LayoutDirection layoutDirection) {
        return ((IntrinsicMeasurePolicy) delegate.getValue()).maxWidth(placement, layoutDirection);
    }

    @Override
    public final int maxHeight(Placement placement, LayoutDirection layoutDirection) {
        return ((IntrinsicMeasurePolicy) delegate.getValue()).maxHeight(placement, layoutDirection);
    }
}

package unnamed;

// Library part (Compose ui-unit Dp; kind 20): only what TaskRunner touches.
public final class DimensionValue {

    public DimensionValue(float value) {
    }
}

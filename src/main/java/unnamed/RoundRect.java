package unnamed;

/**
 * Library copy of Compose's RoundRect: the four corner radii, packed, and the constructor called.
 */
public final class RoundRect {
    public long topLeftCornerRadius;
    public long topRightCornerRadius;
    public long bottomRightCornerRadius;
    public long bottomLeftCornerRadius;

    public RoundRect(float left, float top, float right, float bottom, long topLeft, long topRight, long bottomRight, long bottomLeft) {}
}

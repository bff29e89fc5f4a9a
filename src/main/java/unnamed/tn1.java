package unnamed;

/**
 * Library copy of Compose's RoundRect: the four corner radii (e..h) and the constructor called.
 */
public final class tn1 {
    public long e;
    public long f;
    public long g;
    public long h;

    public tn1(float left, float top, float right, float bottom, long topLeft, long topRight, long bottomRight, long bottomLeft) {}
}

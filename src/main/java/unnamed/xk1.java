package unnamed;

/**
 * Library copy of Compose's Rect: left, top, right, bottom.
 */
public final class xk1 {
    public float a;
    public float b;
    public float c;
    public float d;

    public xk1(float left, float top, float right, float bottom) {}
}

package unnamed;

public final class ScaleColorTransform implements Callback {
    public final float thickness;
    public final long color;

    public ScaleColorTransform(float thickness, long color) {
        this.thickness = thickness;
        this.color = color;
    }

    /**
     * The stroke width is toPx(thickness) and the line runs at half of it, from the left edge to
     * the right one. For example, a stroke of 6 px is drawn at y 3. The width is read from the
     * high 32 bits of size().
     */
    @Override
    public final Object invoke(Object scope) {
        DrawScope drawScope = (DrawScope) scope;
        float thickness = this.thickness;
        float strokeWidth = drawScope.toPx(thickness);
        // Half the stroke width. A stroke of 4 px gives a y of 2.
        float startY = drawScope.toPx(thickness) / 2.0f;
        // Two floats packed into one long: first in the high 32 bits, second in the low 32 bits.
        long start = ((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(startY) & 0xFFFFFFFFL);
        float width = Float.intBitsToFloat((int) (drawScope.size() >> 32));
        float endY = drawScope.toPx(thickness) / 2.0f;
        long end = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(endY) & 0xFFFFFFFFL);
        DrawScope.drawLine(drawScope, this.color, start, end, strokeWidth, 0, 496);
        return Unit.INSTANCE;
    }
}

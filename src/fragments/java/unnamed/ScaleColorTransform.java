package unnamed;

public final class ScaleColorTransform implements Callback {
    public final float scale;
    public final long color;

    public ScaleColorTransform(float scale, long color) {
        this.scale = scale;
        this.color = color;
    }

    /**
     * The stroke width is toPx(scale) and both offsets are half of it. For example, a width of 6
     * px gives offsets of 3. The width is read from the high 32 bits of size().
     */
    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        float scaleFactor = this.scale;
        float drawWidth = drawScope.toPx(scaleFactor);
        // Half the pixel width. A pixel width of 4 gives an x offset of 2.
        float xOffset = drawScope.toPx(scaleFactor) / 2.0f;
        // Two floats packed into one long: first in the high 32 bits, second in the low 32 bits.
        long positionPacket = ((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(xOffset) & 0xFFFFFFFFL);
        float sizeHeight = Float.intBitsToFloat((int) (drawScope.size() >> 32));
        float yOffset = drawScope.toPx(scaleFactor) / 2.0f;
        long sizePacket = ((long) Float.floatToRawIntBits(sizeHeight) << 32) | (Float.floatToRawIntBits(yOffset) & 0xFFFFFFFFL);
        DrawScope.drawRect(drawScope, this.color, positionPacket, sizePacket, drawWidth, 0, 496);
        return Unit.INSTANCE;
    }
}

package unnamed;

import java.util.List;

/**
 * Immutable text style value. Equality and hashing cover all fourteen fields here and none from
 * BaseStyle.
 */
public final class StyledText extends BaseStyle {
    public final String text;
    public final List spans;
    public final int maxLines;
    public final Brush fillBrush;
    public final float fillAlpha;
    public final Brush strokeBrush;
    public final float strokeWidth;
    public final float blurRadius;
    public final int alignment;
    public final int direction;
    public final float letterSpacing;
    public final float lineHeight;
    public final float fontSize;
    public final float baseline;

    public StyledText(
            String text,
            List spans,
            int maxLines,
            Brush fillBrush,
            float fillAlpha,
            Brush strokeBrush,
            float strokeWidth,
            float blurRadius,
            int alignment,
            int direction,
            float letterSpacing,
            float lineHeight,
            float fontSize,
            float baseline) {
        this.text = text;
        this.spans = spans;
        this.maxLines = maxLines;
        this.fillBrush = fillBrush;
        this.fillAlpha = fillAlpha;
        this.strokeBrush = strokeBrush;
        this.strokeWidth = strokeWidth;
        this.blurRadius = blurRadius;
        this.alignment = alignment;
        this.direction = direction;
        this.letterSpacing = letterSpacing;
        this.lineHeight = lineHeight;
        this.fontSize = fontSize;
        this.baseline = baseline;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Requires an exact class match, so a subclass instance is never equal to a StyledText.
        if (other == null || StyledText.class != other.getClass()) return false;

        StyledText that = (StyledText) other;

        // text must be non-null, since equals and hashCode call it directly.
        if (!text.equals(that.text)) return false;
        if (!Equality.equalsNullable(fillBrush, that.fillBrush)) return false;
        // Floats compare with !=, so NaN never equals itself and 0.0 equals -0.0.
        if (fillAlpha != that.fillAlpha) return false;
        if (!Equality.equalsNullable(strokeBrush, that.strokeBrush)) return false;
        if (strokeWidth != that.strokeWidth) return false;
        if (blurRadius != that.blurRadius) return false;
        if (alignment != that.alignment) return false;
        if (direction != that.direction) return false;
        if (letterSpacing != that.letterSpacing) return false;
        if (lineHeight != that.lineHeight) return false;
        if (fontSize != that.fontSize) return false;
        if (baseline != that.baseline) return false;
        if (maxLines != that.maxLines) return false;

        return Equality.equalsNullable(spans, that.spans);
    }

    @Override
    public final int hashCode() {
        // Must cover the same fields as equals so that equal objects hash alike. A field added to
        // one needs adding to the other. Each step multiplies by 31.
        int result = text.hashCode() * 31;
        result = ((spans != null ? spans.hashCode() : 0) + result) * 31;
        result = (result + (fillBrush != null ? fillBrush.hashCode() : 0)) * 31;
        result = Closeables.mixFloat(fillAlpha, result, 31);
        result = (result + (strokeBrush != null ? strokeBrush.hashCode() : 0)) * 31;
        result = Closeables.mixFloat(strokeWidth, result, 31);
        result = Closeables.mixFloat(blurRadius, result, 31);
        result = Closeables.mixInt(alignment, result, 31);
        result = Closeables.mixInt(direction, result, 31);
        result = Closeables.mixFloat(letterSpacing, result, 31);
        result = Closeables.mixFloat(lineHeight, result, 31);
        result = Closeables.mixFloat(fontSize, result, 31);
        result = Closeables.mixFloat(baseline, result, 31);

        return Integer.hashCode(maxLines) + result;
    }
}

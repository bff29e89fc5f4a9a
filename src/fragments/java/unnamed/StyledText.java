/*
 * Holds one named path's geometry, fill and stroke settings and compares them as a value. The
 * constructor stores each argument as given, with no checks or copies. equals and hashCode then
 * read those same fields; equals tests the scalar and brush fields one by one and compares the
 * pathData list only after all of them match.
 */
package unnamed;

import java.util.List;

/**
 * Immutable vector path value: name, path data, fill and stroke. Equality and hashing cover all
 * fourteen fields here and none from BaseStyle.
 */
public final class StyledText extends BaseStyle {
    public final String name;
    /**
     * This is the same list object the caller passed, so later changes to that list also change
     * what equals and hashCode return.
     */
    public final List pathData;
    public final int pathFillType;
    public final Brush fill;
    public final float fillAlpha;
    public final Brush stroke;
    public final float strokeAlpha;
    public final float strokeLineWidth;
    public final int strokeLineCap;
    public final int strokeLineJoin;
    public final float strokeLineMiter;
    public final float trimPathStart;
    public final float trimPathEnd;
    public final float trimPathOffset;

    public StyledText(
            String name,
            List pathData,
            int pathFillType,
            Brush fill,
            float fillAlpha,
            Brush stroke,
            float strokeAlpha,
            float strokeLineWidth,
            int strokeLineCap,
            int strokeLineJoin,
            float strokeLineMiter,
            float trimPathStart,
            float trimPathEnd,
            float trimPathOffset) {
        this.name = name;
        this.pathData = pathData;
        this.pathFillType = pathFillType;
        this.fill = fill;
        this.fillAlpha = fillAlpha;
        this.stroke = stroke;
        this.strokeAlpha = strokeAlpha;
        this.strokeLineWidth = strokeLineWidth;
        this.strokeLineCap = strokeLineCap;
        this.strokeLineJoin = strokeLineJoin;
        this.strokeLineMiter = strokeLineMiter;
        this.trimPathStart = trimPathStart;
        this.trimPathEnd = trimPathEnd;
        this.trimPathOffset = trimPathOffset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // The exact-class test means an object of any other class is never equal, even one whose
        // fields hold matching values.
        if (other == null || StyledText.class != other.getClass()) return false;

        StyledText that = (StyledText) other;

        // name must be non-null, since equals and hashCode call it directly.
        if (!name.equals(that.name)) return false;
        if (!Equality.equalsNullable(fill, that.fill)) return false;
        // Floats are compared with !=, so a NaN field makes two distinct instances unequal, while
        // 0.0f and -0.0f count as equal.
        if (fillAlpha != that.fillAlpha) return false;
        if (!Equality.equalsNullable(stroke, that.stroke)) return false;
        if (strokeAlpha != that.strokeAlpha) return false;
        if (strokeLineWidth != that.strokeLineWidth) return false;
        if (strokeLineCap != that.strokeLineCap) return false;
        if (strokeLineJoin != that.strokeLineJoin) return false;
        if (strokeLineMiter != that.strokeLineMiter) return false;
        if (trimPathStart != that.trimPathStart) return false;
        if (trimPathEnd != that.trimPathEnd) return false;
        if (trimPathOffset != that.trimPathOffset) return false;
        if (pathFillType != that.pathFillType) return false;

        return Equality.equalsNullable(pathData, that.pathData);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by adding its hash and multiplying by 31. With a null pathData
        // the first two steps give name.hashCode() * 961; for example, a name hash of 2 gives
        // 1922.
        int result = name.hashCode() * 31;
        result = ((pathData != null ? pathData.hashCode() : 0) + result) * 31;
        result = (result + (fill != null ? fill.hashCode() : 0)) * 31;
        result = Closeables.mixFloat(fillAlpha, result, 31);
        result = (result + (stroke != null ? stroke.hashCode() : 0)) * 31;
        result = Closeables.mixFloat(strokeAlpha, result, 31);
        result = Closeables.mixFloat(strokeLineWidth, result, 31);
        result = Closeables.mixInt(strokeLineCap, result, 31);
        result = Closeables.mixInt(strokeLineJoin, result, 31);
        result = Closeables.mixFloat(strokeLineMiter, result, 31);
        result = Closeables.mixFloat(trimPathStart, result, 31);
        result = Closeables.mixFloat(trimPathEnd, result, 31);
        result = Closeables.mixFloat(trimPathOffset, result, 31);

        // pathFillType is added last without a further multiply by 31, so it shifts the result by
        // its own value only.
        return Integer.hashCode(pathFillType) + result;
    }
}

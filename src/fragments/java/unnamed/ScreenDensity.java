/*
 * Value object holding the density and font scale that DensityScope exposes; equality and hash are
 * based on both floats.
 */
package unnamed;

public final class ScreenDensity implements DensityScope {
    public final float density;
    public final float fontScale;

    public ScreenDensity(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public float getDensity() {
        return this.density;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenDensity)) {
            return false;
        }
        ScreenDensity screenDensity = (ScreenDensity) obj;

        // Float.compare is used rather than ==, so NaN equals NaN and 0.0f differs from -0.0f;
        // hashCode uses Float.hashCode on the same two fields, keeping it consistent with equals.
        if (Float.compare(this.density, screenDensity.density) != 0) {
            return false;
        }
        return Float.compare(this.fontScale, screenDensity.fontScale) == 0;
    }

    public int hashCode() {
        return (Float.hashCode(this.density) * 31) + Float.hashCode(this.fontScale);
    }

    @Override
    public float getFontScale() {
        return this.fontScale;
    }

    public String toString() {
        return "DensityImpl(density=" + this.density + ", fontScale=" + this.fontScale + ')';
    }
}

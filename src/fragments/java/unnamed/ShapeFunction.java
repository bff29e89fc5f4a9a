/*
 * Adapts a two-argument Kotlin function call to Shaping.shape. The first argument is cast to
 * Frame, and the second to Number and read as a float. Mode 0 passes true as the flag; any other
 * mode passes false.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ShapeFunction extends ArityLambda implements Function2 {
    public final int mode;
    public final Shaper[] shapers;

    public ShapeFunction(Shaper[] shapers, int mode) {
        super(2);
        this.mode = mode;
        this.shapers = shapers;
    }

    @Override
    public final Object invoke(Object frame, Object value) {
        float floatValue = ((Number) value).floatValue();
        switch (this.mode) {
            case 0:
                return Shaping.shape((Frame) frame, true, shapers, floatValue);
            default:
                return Shaping.shape((Frame) frame, false, shapers, floatValue);
        }
    }
}

package unnamed;

public final class ShapeFunction extends ArityLambda implements BinaryFunction {
    public final int mode;
    public final Shaper[] shapers;

    public ShapeFunction(Shaper[] shaperArr, int i) {
        super(2);
        this.mode = i;
        this.shapers = shaperArr;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        float floatValue = ((Number) obj2).floatValue();
        Shaper[] shaperArr = this.shapers;
        switch (i) {
            case 0:
                return Shaping.shape((Frame) obj, true, shaperArr, floatValue);
            default:
                return Shaping.shape((Frame) obj, false, shaperArr, floatValue);
        }
    }
}

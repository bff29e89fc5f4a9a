package unnamed;

/** Compose's input session collector as SuspendBlock kind 4 (a library copy) builds it. */
public class CollectorLambda {
    public CollectorLambda(FieldState state, TextService service, TextValueHolder holder, ImeOptions options, int kind) {
    }
}

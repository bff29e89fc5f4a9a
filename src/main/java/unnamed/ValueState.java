package unnamed;

/** A state holder with a value (Compose's State): only the value read here. */
public interface ValueState {
    Object getValue();
}

package unnamed;

/** A state holder with a value (Compose's MutableState): the value read and set here. */
public interface ValueState {
    Object getValue();

    void setValue(Object value);
}

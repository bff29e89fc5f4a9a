package unnamed;

/** Compose's State, as MainActivity reads it: only the value. */
public interface ReadOnlyState {
    Object getValue();
}

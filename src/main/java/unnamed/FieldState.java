package unnamed;

/** Compose's LegacyTextFieldState as SuspendBlock kinds 4 and 5 (library copies) use it: its text delegate. */
public class FieldState {
    public TextDelegate delegate;
}

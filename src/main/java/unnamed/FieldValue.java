package unnamed;

/** Compose's TextFieldValue as SuspendBlock kind 5 (a library copy) reads it: the packed selection range. */
public class FieldValue {
    public long selection;
}

package unnamed;

/**
 * Library copy of Compose's TextFieldValue as the mouse observer reads it (a.f is its text).
 */
public final class TextValueRef {
    public TextTextRef a;
}

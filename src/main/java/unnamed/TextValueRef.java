package unnamed;

/**
 * Library copy of Compose's TextFieldValue as the mouse observer reads it (annotatedString.text is its text).
 */
public final class TextValueRef {
    public TextTextRef annotatedString;
}

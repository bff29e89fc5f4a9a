package unnamed;

/**
 * Library copy of Compose's AnnotatedString as the mouse observer reads it: its text.
 */
public final class TextTextRef {
    public String text;
}

package unnamed;

/** Compose's AnnotatedString as SuspendBlock kind 5 (a library copy) reads it: its plain text. */
public class AnnotatedText {
    public String plainText;
}

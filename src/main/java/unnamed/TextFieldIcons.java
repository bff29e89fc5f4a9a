package unnamed;

/**
 * Library copy (the text field's icon size) with no behaviour.
 */
public final class TextFieldIcons {
    public static final float ICON_SIZE = 24.0f;
}

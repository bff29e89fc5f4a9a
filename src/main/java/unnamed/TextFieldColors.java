package unnamed;

/**
 * Library copy of material3's TextFieldColors: the text colours (focused, unfocused, disabled, error) and the selection colours.
 */
public final class TextFieldColors {
    public long focusedTextColor;
    public long unfocusedTextColor;
    public long disabledTextColor;
    public long errorTextColor;
    public Object textSelectionColors;
}

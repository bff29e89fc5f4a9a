package unnamed;

import kotlin.text.Regex;

/** A whole-input pattern: hands on to kotlin.text.Regex(pattern).matches. */
public final class DateFormatter {
    private final Regex regex;

    public DateFormatter(String pattern) {
        this.regex = new Regex(pattern);
    }

    public boolean matches(CharSequence input) {
        return regex.matches(input);
    }
}

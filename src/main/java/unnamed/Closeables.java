package unnamed;

// Facade for a Kotlin StringBuilder append chain: appends the separator and the value, returns the text.
public final class Closeables {
    public static String appendWithSeparator(StringBuilder builder, String separator, String value) {
        return builder.append(separator).append(value).toString();
    }
}

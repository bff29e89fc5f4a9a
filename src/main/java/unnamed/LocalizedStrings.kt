package unnamed

// A text value the screen shows: a raw string or a string resource with its format arguments (TextResolver.resolve).
sealed class LocalizedStrings

package unnamed

// A text shown as it is.
data class RawString(val value: String) : LocalizedStrings()

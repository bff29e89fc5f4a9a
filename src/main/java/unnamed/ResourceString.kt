package unnamed

// A string resource with its format arguments; equal when the id and the arguments are equal.
data class ResourceString(val resId: Int, val args: List<Any>) : LocalizedStrings()

package unnamed

// A server's display label: its country text, whether it is a ru route, and its title.
data class RouteLabel(val country: LocalizedStrings, val isRu: Boolean, val title: ResourceString)

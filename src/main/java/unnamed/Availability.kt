package unnamed

// A server's probe result as the list shows it.
enum class Availability { UNCHECKED, CHECKING, AVAILABLE, UNAVAILABLE, BUSY }

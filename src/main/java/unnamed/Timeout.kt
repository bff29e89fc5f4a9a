package unnamed

// Library copy of material3's SnackbarDuration.
enum class Timeout { Short, Long, Indefinite }

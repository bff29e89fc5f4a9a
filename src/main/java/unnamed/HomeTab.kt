package unnamed

// The main screen's tabs: the connection status card, the server list, and settings.
enum class HomeTab { HOME, SERVERS, SETTINGS }

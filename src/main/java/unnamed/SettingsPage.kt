package unnamed

// The settings screen's pages; ROOT is the list the others open from.
enum class SettingsPage { ROOT, ACCOUNT, DEVICES, UPDATE, TOP_UP }

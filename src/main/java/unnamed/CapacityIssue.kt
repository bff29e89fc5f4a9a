package unnamed

// Why a server counts as busy: its peer list or its streams are full.
enum class CapacityIssue { PEER_CAPACITY, STREAM_CAPACITY }

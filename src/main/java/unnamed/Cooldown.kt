package unnamed

/** Why a catalog route is at capacity: its peers (load of 90 % or more, or a full peer list), or no free slot. */
enum class Cooldown { PEER_CAPACITY, STREAM_CAPACITY }

package unnamed

/** Where the engine's local (health-socks) socket listens. */
class EngineConfig(val port: Int)

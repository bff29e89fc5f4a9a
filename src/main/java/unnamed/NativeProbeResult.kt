package unnamed

/** The native probe step's outcome: its process, which has exited. */
class NativeProbeResult(val process: Process)

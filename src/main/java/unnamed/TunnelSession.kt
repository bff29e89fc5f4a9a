package unnamed

import java.io.File

/** The running tunnel: its route (profile id), engine process, the engine's work directory and the catalog it came from. */
class TunnelSession(val profileId: String, val engine: NativeProbeResult, val workDir: File, val catalog: BetaProfile)

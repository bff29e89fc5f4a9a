package unnamed

import java.io.File

/** The running tunnel: its route (profile id), engine process and the engine's work directory. */
class TunnelSession(val profileId: String, val engine: NativeProbeResult, val workDir: File)

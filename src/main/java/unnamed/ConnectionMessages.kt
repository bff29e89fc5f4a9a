package unnamed

// The message that replaces the idle status text while the tunnel is not running and has not failed.
object ConnectionMessages {
    @JvmStatic
    fun override(info: ConnectionInfo): LocalizedStrings? =
        if (info.state != TunnelState.FAILED && !DebugTag.isSessionBearingState(info)) info.message else null
}

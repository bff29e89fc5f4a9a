package unnamed

import com.velvolio.vpn.tv.R

// The status texts a failed connection can show: the fallback, and the known failure messages that mean no server
// could take the connection.
object FailureTexts {
    @JvmField
    val fallback: LocalizedStrings = ResourceString(R.string.action_failed_support, emptyList())

    @JvmField
    val known: Collection<LocalizedStrings> = listOf(
        ResourceString(R.string.no_available_servers, emptyList()),
        ResourceString(R.string.server_busy, emptyList()),
    )
}

/*
 * Lets Compose rerun ServerListSection when its scope is invalidated, passing back every argument
 * captured from the previous run. invoke receives the composer and ignores its second argument.
 */
package unnamed

// The restart block of ServerListSection: recomposes it with the same arguments (changed flags marked "forced").
class ServerListRestart(
    private val configs: ArrayList<Any?>,
    private val servers: List<Any?>,
    private val selected: OutboundConfig?,
    private val connInfo: ConnectionInfo,
    private val automatic: Boolean,
    private val availability: LinkedHashMap<String, Any?>,
    private val latencies: Map<String, Any?>,
    private val now: Long,
    private val connectAllowed: Boolean,
    private val checking: Boolean,
    private val countText: LocalizedStrings?,
    private val onSelectServer: (Any?) -> Any?,
    private val onConnectWith: (Any?) -> Any?,
    private val onStop: () -> Any?,
    private val onSmartConnect: () -> Any?,
    private val onCheckAll: () -> Any?,
    private val onCheckServer: (Any?) -> Any?,
    private val changedFlags: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // The composer must be a ComposerState. OR-ing 1 sets only bit 0 and keeps the other
        // captured flag bits, so 6 becomes 7.
        EntryFactory.ServerListSection(configs, servers, selected, connInfo, automatic, availability, latencies, now, connectAllowed, checking, countText, onSelectServer, onConnectWith, onStop, onSmartConnect, onCheckAll, onCheckServer, composer as ComposerState, changedFlags or 1)
        return Unit
    }
}

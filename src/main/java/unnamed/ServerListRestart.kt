package unnamed

// The restart block of ServerListSection: recomposes it with the same arguments (changed flags marked "forced").
class ServerListRestart(
    private val gmConfigs: ArrayList<Any?>,
    private val filteredConfigs: List<Any?>,
    private val selectedOutbound: OutboundConfig?,
    private val connInfo: ConnectionInfo,
    private val isEditMode: Boolean,
    private val allLatencies: LinkedHashMap<String, Any?>,
    private val latencyResults: Map<String, Any?>,
    private val errorMessage: Long,
    private val isLatencyLoading: Boolean,
    private val subOnly: Boolean,
    private val totalServerCount: LocalizedStrings?,
    private val onSelectOutbound: (Any?) -> Any?,
    private val onDeleteOutbound: (Any?) -> Any?,
    private val onShowError: () -> Any?,
    private val onEditModeChange: () -> Any?,
    private val onEditMode: () -> Any?,
    private val onQueryChanged: (Any?) -> Any?,
    private val stringResId: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        EntryFactory.ServerListSection(gmConfigs, filteredConfigs, selectedOutbound, connInfo, isEditMode, allLatencies, latencyResults, errorMessage, isLatencyLoading, subOnly, totalServerCount, onSelectOutbound, onDeleteOutbound, onShowError, onEditModeChange, onEditMode, onQueryChanged, composer as ComposerState, stringResId or 1)
        return Unit
    }
}

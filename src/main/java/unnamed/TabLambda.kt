package unnamed

// Switches the main screen to a tab.
class TabLambda(private val onTab: (Any?) -> Any?, private val tab: HomeTab) : () -> Any? {
    override fun invoke(): Any? {
        onTab(tab)
        return Unit
    }
}

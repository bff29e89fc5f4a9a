package unnamed

// Switches the main screen to a tab.
class TabLambda(private val onTab: wg0, private val tab: HomeTab) : lg0 {
    override fun a(): Any? {
        onTab.g(tab)
        return Unit
    }
}

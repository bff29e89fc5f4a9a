package unnamed

// Back on a nested settings page returns to ROOT.
class BackLambda(private val page: f51, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        page.value = SettingsPage.ROOT
        return Unit
    }
}

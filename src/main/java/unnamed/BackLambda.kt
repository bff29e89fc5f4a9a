package unnamed

// Back on a nested settings page returns to ROOT.
class BackLambda(private val page: f51, private val kind: Int) : lg0 {
    override fun a(): Any? {
        page.value = SettingsPage.ROOT
        return Unit
    }
}

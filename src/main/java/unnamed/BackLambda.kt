package unnamed

import androidx.compose.runtime.MutableState

// Back on a nested settings page returns to ROOT.
class BackLambda(private val page: MutableState<Any?>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        page.value = SettingsPage.ROOT
        return Unit
    }
}

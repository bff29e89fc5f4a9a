package unnamed

import androidx.compose.runtime.mutableStateOf

// The settings screen's saveable states: kind 20 the page (ROOT first), kind 21 the page's detail (none first).
class PageSaverLambda(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 20) mutableStateOf<Any?>(SettingsPage.ROOT) else mutableStateOf<Any?>(null)
}

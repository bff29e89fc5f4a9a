package unnamed

import androidx.compose.runtime.Composable
import com.velvolio.vpn.tv.R

// A dialog button that runs its action: close (kind 1) or install the update (kind 2).
class DismissButton(private val strings: TextResolver, private val action: Action, private val kind: Int) : ScreenContent {
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        DialogViews.DialogButton(strings.getString(if (kind == 2) R.string.install_update else R.string.close), kind == 1) { action.invoke() }
    }
}

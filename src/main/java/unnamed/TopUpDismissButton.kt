/*
 * Renders a dialog button labelled with the "later" string, and clicking it sets
 * topUpPromptVisible to false.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.velvolio.vpn.tv.R

// The top-up prompt's "later" button (kind 3): closes the prompt.
class TopUpDismissButton(private val strings: TextResolver, private val topUpPromptVisible: ValueState, private val kind: Int) : ScreenContent {
    /**
     * No receiver is needed, so Content ignores its argument.
     */
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        DialogViews.DialogButton(strings.getString(R.string.later), true) { topUpPromptVisible.value = false }
    }
}

/*
 * Renders a dialog button labelled with the top-up string. Clicking it hides the prompt, adds one
 * to two counters and switches the screen state to the settings tab.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.velvolio.vpn.tv.R

// The top-up prompt's button: closes the prompt and opens the top-up page in settings.
class TopUpPromptBody(
    private val strings: TextResolver,
    private val topUpPromptVisible: ValueState,
    private val topUpCounter: IntCell,
    private val screenState: ValueState,
    private val loginCounter: IntCell,
) : ScreenContent {
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        DialogViews.DialogButton(strings.getString(R.string.top_up_data), false) {
            topUpPromptVisible.value = false
            // Each click adds one to both counters, for example taking a counter from 4 to 5.
            loginCounter.set(loginCounter.get() + 1)
            topUpCounter.set(topUpCounter.get() + 1)
            screenState.value = HomeTab.SETTINGS
        }
    }
}

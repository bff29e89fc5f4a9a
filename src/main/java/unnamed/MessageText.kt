package unnamed

import androidx.compose.runtime.Composable

// The account (kind 0) and payment (kind 1) dialogs' text: the message they were opened with.
class MessageText(private val strings: TextResolver, private val message: ErrorState, private val kind: Int) : ScreenContent {
    override val takesReceiver: Boolean get() = false

    @Composable
    override fun Content(receiver: Any?) {
        val text = when (message) {
            is ErrorMessage -> strings.context.getString(message.resId, *message.args.toTypedArray())
            is NotificationText -> message.text?.let { strings.resolve(it) } ?: ""
            else -> message.toString()
        }
        DialogViews.DialogLine(text)
    }
}

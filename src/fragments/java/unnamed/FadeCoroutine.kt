package unnamed

internal class FadeCoroutine(
        private val target: StatusListener,
        private val enabled: Boolean,
        private val payload: Preferences
) {
    suspend fun run() {
        // Enabled fades to full 1.0, otherwise to 0.80.
        target.fade(if (enabled) 1f else .80f, payload)
    }
}

package unnamed

internal class FadeCoroutine(
        private val scale: Animatable,
        private val visible: Boolean,
        private val animationSpec: AnimationSpec
) {
    suspend fun run() {
        // Visible scales to full 1.0, otherwise to 0.80.
        scale.animateTo(if (visible) 1f else .80f, animationSpec)
    }
}

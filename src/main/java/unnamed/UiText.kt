package unnamed

import androidx.annotation.StringRes

/** A message for the screen: a string resource and its format arguments, resolved where it is shown. */
data class UiText(
    @JvmField @StringRes val resId: Int,
    @JvmField val args: List<Any> = emptyList()
)

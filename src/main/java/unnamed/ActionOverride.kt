package unnamed

import com.velvolio.vpn.tv.R

// An account action that takes the connect button's place, with its label.
enum class ActionOverride(@JvmField val label: LocalizedStrings) {
    TOP_UP(ResourceString(R.string.top_up_data, emptyList())),
    SIGN_IN(ResourceString(R.string.sign_in_with_google_short, emptyList())),
}

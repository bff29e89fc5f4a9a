package unnamed

import android.content.Context

// Turns the screen's text values into strings with the app's resources.
class TextResolver(@JvmField val context: Context) {
    fun getString(resId: Int): String = context.getString(resId)

    fun getString(resId: Int, args: Array<Any?>): String = context.getString(resId, *args)

    fun resolve(text: LocalizedStrings): String = when (text) {
        is RawString -> text.value
        is ResourceString -> context.getString(text.resId, *text.args.map { if (it is LocalizedStrings) resolve(it) else it }.toTypedArray())
    }

    fun formatString(resId: Int, arg: LocalizedStrings): String = context.getString(resId, resolve(arg))
}

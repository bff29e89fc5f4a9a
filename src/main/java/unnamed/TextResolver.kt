/*
 * Converts LocalizedStrings and ErrorState values to text through the held Context. A RawString
 * gives its value as it is. A ResourceString is formatted from its resource with its arguments,
 * and any argument that is itself a LocalizedStrings is resolved first, recursively.
 */
package unnamed

import android.content.Context
import java.util.Locale

// Turns the screen's text values and failure messages into strings with the app's resources.
class TextResolver(@JvmField val context: Context) {
    fun getString(resId: Int): String = context.getString(resId)

    fun getString(resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    fun resolve(text: LocalizedStrings): String = when (text) {
        is RawString -> text.value
        is ResourceString -> context.getString(text.resId, *text.args.map { if (it is LocalizedStrings) resolve(it) else it }.toTypedArray())
    }

    /**
     * Any ErrorState other than ErrorMessage falls back to its toString().
     */
    fun resolve(message: ErrorState): String =
        if (message is ErrorMessage) context.getString(message.resId, *message.args.toTypedArray()) else message.toString()

    fun formatString(resId: Int, arg: LocalizedStrings): String = context.getString(resId, resolve(arg))

    /**
     * Takes the first locale of the current configuration, which is the user's top preference.
     */
    val locale: Locale get() = context.resources.configuration.locales[0]
}

/*
 * Carries the runtime Composer through the app's composable code as one object, forwarding each
 * call to it. Some calls adapt the result: startRestartGroup returns this, endRestartGroup wraps a
 * non-null scope, and compoundKeyHash widens to Long. Each start call must be closed by its
 * matching end call, in nesting order, before the enclosing group ends.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import kotlin.coroutines.CoroutineContext

// The tree's Composer: wraps the runtime's Composer and hands every call on to it.
@OptIn(InternalComposeApi::class)
class ComposerState(@JvmField val composer: Composer) {

    /**
     * Returning this lets a caller start the group and keep the state in one expression. The same
     * key must be used at this call site on every composition so the runtime can match the group.
     */
    fun startRestartGroup(key: Int): ComposerState {
        composer.startRestartGroup(key)
        return this
    }

    /**
     * A null scope from the runtime stays null, and a non-null one is wrapped in a new
     * RecomposeScope on every call.
     */
    fun endRestartGroup(): RecomposeScope? = composer.endRestartGroup()?.let { RecomposeScope(it) }

    fun startReplaceGroup(key: Int) = composer.startReplaceGroup(key)

    fun endReplaceGroup() = composer.endReplaceGroup()

    // The runtime's shouldExecute: run unless the parameters are unchanged and the composer is skipping.
    fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !composer.skipping

    /**
     * Same check with the arguments swapped. Both overloads ignore flags, so only
     * parametersChanged and the composer's skipping state decide the result.
     */
    fun shouldExecute(parametersChanged: Boolean, flags: Int): Boolean = shouldExecute(flags, parametersChanged)

    fun skipToGroupEnd() = composer.skipToGroupEnd()

    fun rememberedValue(): Any? = composer.rememberedValue()

    fun updateRememberedValue(value: Any?) = composer.updateRememberedValue(value)

    /**
     * The primitive overloads let the runtime compare Boolean, Int, Long and Float values without
     * boxing them.
     */
    fun changed(value: Any?): Boolean = composer.changed(value)

    fun changed(value: Boolean): Boolean = composer.changed(value)

    fun changed(value: Int): Boolean = composer.changed(value)

    fun changed(value: Long): Boolean = composer.changed(value)

    fun changed(value: Float): Boolean = composer.changed(value)

    /**
     * Compares by identity, unlike changed(Any?), which uses equals, so two equal but distinct
     * lambdas count as changed here.
     */
    fun changedInstance(value: Any?): Boolean = composer.changedInstance(value)

    fun consume(key: CompositionLocal<*>): Any? = composer.consume(key)

    fun currentCompositionLocalMap(): CompositionLocalMap = composer.currentCompositionLocalMap

    fun startReusableNode() = composer.startReusableNode()

    /**
     * Node emission pairs startReusableNode with createNode while inserting is true, or with
     * useNode when it is false, then applies the setters and closes with endNode.
     */
    fun createNode(factory: () -> Any?) = composer.createNode(factory)

    fun useNode() = composer.useNode()

    // end(true) ends a node, end(false) a replace group.
    fun end(node: Boolean) = if (node) composer.endNode() else composer.endReplaceGroup()

    fun endNode() = composer.endNode()

    /**
     * startDefaults and endDefaults bracket the evaluation of default arguments, and
     * defaultsInvalid reports whether those defaults must be computed again.
     */
    fun startDefaults() = composer.startDefaults()

    fun endDefaults() = composer.endDefaults()

    // key(obj) { }: a movable group keyed by obj; end(false) ends it.
    fun startMovableGroup(key: Int, dataKey: Any?) = composer.startMovableGroup(key, dataKey)

    val inserting: Boolean get() = composer.inserting

    val defaultsInvalid: Boolean get() = composer.defaultsInvalid

    /**
     * The runtime hash is an Int, and widening keeps its sign, so -5 becomes -5L rather than a
     * large positive Long.
     */
    val compoundKeyHash: Long get() = composer.compoundKeyHash.toLong()

    val applyCoroutineContext: CoroutineContext get() = composer.applyCoroutineContext
}

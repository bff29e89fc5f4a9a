package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import kotlin.coroutines.CoroutineContext

// The tree's Composer (also spelled yu and UiComposer): wraps the runtime's Composer and hands every call on to it,
// under each spelling the code uses.
@OptIn(InternalComposeApi::class)
class ComposerState(@JvmField val composer: Composer) {

    // Real names (DebugTag, DevicesScreenContent, ContentSlot, SmartConnectionButton).
    fun startRestartGroup(key: Int): ComposerState {
        composer.startRestartGroup(key)
        return this
    }

    fun endRestartGroup(): RecomposeScope? = composer.endRestartGroup()?.let { RecomposeScope(it) }

    fun startReplaceGroup(key: Int) = composer.startReplaceGroup(key)

    fun endReplaceGroup() = composer.endReplaceGroup()

    // The runtime's shouldExecute: run unless the parameters are unchanged and the composer is skipping.
    fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !composer.skipping

    fun shouldExecute(parametersChanged: Boolean, flags: Int): Boolean = shouldExecute(flags, parametersChanged)

    fun skipToGroupEnd() = composer.skipToGroupEnd()

    fun rememberedValue(): Any? = composer.rememberedValue()

    fun updateRememberedValue(value: Any?) = composer.updateRememberedValue(value)

    fun changed(value: Any?): Boolean = composer.changed(value)

    fun changed(value: Boolean): Boolean = composer.changed(value)

    fun changed(value: Int): Boolean = composer.changed(value)

    fun changed(value: Long): Boolean = composer.changed(value)

    fun changed(value: Float): Boolean = composer.changed(value)

    fun changedInstance(value: Any?): Boolean = composer.changedInstance(value)

    fun consume(key: CompositionLocal<*>): Any? = composer.consume(key)

    fun currentCompositionLocalMap(): CompositionLocalMap = composer.currentCompositionLocalMap

    fun startReusableNode() = composer.startReusableNode()

    fun createNode(factory: () -> Any?) = composer.createNode(factory)

    fun useNode() = composer.useNode()

    // end(true) ends a node, end(false) a replace group.
    fun end(node: Boolean) = if (node) composer.endNode() else composer.endReplaceGroup()

    val inserting: Boolean get() = composer.inserting

    val compoundKeyHash: Long get() = composer.compoundKeyHash.toLong()

    val applyCoroutineContext: CoroutineContext get() = composer.applyCoroutineContext

    // MainActivity's names.
    fun startGroup(key: Int): ComposerState = startRestartGroup(key)

    fun shouldCompose(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(flags, parametersChanged)

    fun remembered(): Any? = rememberedValue()

    fun remember(value: Any?) = updateRememberedValue(value)

    fun changedRef(value: Any?): Boolean = changedInstance(value)

    fun changedValue(value: Any?): Boolean = changed(value)

    fun changedInt(value: Int): Boolean = changed(value)

    fun changedFlag(value: Boolean): Boolean = changed(value)

    fun startReplace(key: Int) = startReplaceGroup(key)

    fun endReplace() = endReplaceGroup()

    fun endNode(node: Boolean) = end(node)

    fun skipGroup() = skipToGroupEnd()

    fun endGroup(): RecomposeScope? = endRestartGroup()

    val applyContext: CoroutineContext get() = applyCoroutineContext

    // yu's names (EntryFactory).
    fun Y(key: Int): ComposerState = startRestartGroup(key)

    fun t(): RecomposeScope? = endRestartGroup()

    fun X(key: Int) = startReplaceGroup(key)

    fun p(node: Boolean) = end(node)

    fun s() = endReplaceGroup()

    fun r() = composer.endNode()

    fun P(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(flags, parametersChanged)

    fun S() = skipToGroupEnd()

    val S: Boolean get() = composer.inserting

    fun U() = composer.startDefaults()

    fun q() = composer.endDefaults()

    fun z(): Boolean = composer.defaultsInvalid

    fun M(): Any? = rememberedValue()

    fun h0(value: Any?) = updateRememberedValue(value)

    fun f(value: Any?): Boolean = changed(value)

    fun h(value: Any?): Boolean = changedInstance(value)

    fun g(value: Boolean): Boolean = changed(value)

    fun d(value: Int): Boolean = changed(value)

    fun e(value: Long): Boolean = changed(value)

    fun c(value: Float): Boolean = changed(value)

    fun j(key: CompositionLocal<*>): Any? = consume(key)

    fun l(): CompositionLocalMap = currentCompositionLocalMap()

    fun a0() = startReusableNode()

    fun k(factory: () -> Any?) = createNode(factory)

    fun k0() = useNode()

    val T: Long get() = compoundKeyHash

    // key(obj) { }: a movable group keyed by obj; p(false) ends it.
    fun T(key: Int, kind: Int, dataKey: Any?, data: Any?) = composer.startMovableGroup(key, dataKey)
}

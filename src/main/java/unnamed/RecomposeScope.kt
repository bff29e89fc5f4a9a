package unnamed

import androidx.compose.runtime.ScopeUpdateScope

// The restart scope returned by endRestartGroup: hands the restart block on to the runtime's
// ScopeUpdateScope.updateScope, giving the block this tree's ComposerState.
class RecomposeScope(private val scope: ScopeUpdateScope) {

    // DebugTag's restart lambdas are library shapes with no behaviour; they are only kept here.
    @JvmField
    var updateBlock: Any? = null

    fun updateScope(block: Any?) {
        @Suppress("UNCHECKED_CAST")
        val restart = block as Function2<Any?, Any?, Any?>
        scope.updateScope { composer, changed -> restart.invoke(ComposerState(composer), changed) }
    }
}

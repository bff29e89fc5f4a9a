package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The devices card's refresh (DevicesScreenContent builds it as kind 3): loads the device list again in the screen's scope.
class ScopeAction(private val scope: CoroutineScope, private val manager: CommerceManager, private val kind: Int) : () -> Unit {
    override fun invoke() {
        scope.launch { manager.syncDevices() }
    }
}

/*
 * Waits for the service to start using delayMs, then throws StaleSessionException unless the
 * engine state's sessionId still equals expectedValue.
 */
package unnamed

import com.velvolio.vpn.MediaVpnService

class VpnStartTimeoutWaiter(
    private val service: MediaVpnService,
    private val delayMs: Long,
    private val expectedValue: Long,
) {
    suspend operator fun invoke() {
        service.awaitStart(delayMs)
        val current = ((service.engineController.state as ReadOnlyState).source.value as StateValue2).sessionId
        // Fail if the state moved on while waiting.
        if (current != expectedValue) {
            throw StaleSessionException()
        }
    }
}

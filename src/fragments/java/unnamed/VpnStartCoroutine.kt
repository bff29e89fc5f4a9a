/*
 * Starts the VPN in one call: invoke builds a launch, a probe, two checks with swapped arguments
 * and a timeout waiter, then passes them with the profile to ResourceText.runSteps.
 */
package unnamed

import com.velvolio.vpn.MediaVpnService

class VpnStartCoroutine(
    private val profile: ProfileConfig,
    private val service: MediaVpnService,
    private val config: VpnConfig,
    private val timeoutMs: Long,
    private val pollMs: Long,
) {
    suspend operator fun invoke(): Any {
        val launch = NativeLaunchCoroutine(service, null, 0)
        val probe = VpnProbeB(service, config, null)
        val firstCheck = VpnProbeC(service, config)
        val secondCheck = VpnProbeC(config, service)
        val waiter = VpnStartTimeoutWaiter(service, timeoutMs, pollMs)
        return ResourceText.runSteps(profile, launch, probe, firstCheck, secondCheck, waiter)
    }
}

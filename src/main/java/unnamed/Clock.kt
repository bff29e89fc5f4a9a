package unnamed

import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * The beta backend client: its base URL, the CA it pins (empty for the system trust store), the
 * clock its expiry checks use, and the executor its requests run on.
 */
class Clock @JvmOverloads constructor(val kind: Int, val baseUrl: String, val caCertificate: String = "") {
    fun currentTime(): Long = System.currentTimeMillis()

    companion object {
        @JvmField
        val executor: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(4)
    }
}

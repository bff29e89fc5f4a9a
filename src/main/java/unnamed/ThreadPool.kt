package unnamed

import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

/** A fixed pool of daemon threads as a coroutine dispatcher (its threads start on first use). */
class ThreadPool(threads: Int) {
    val dispatcher = Executors.newFixedThreadPool(threads) { task -> Thread(task, "route-probe").apply { isDaemon = true } }.asCoroutineDispatcher()
}

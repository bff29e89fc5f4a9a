package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject

// Shape only: the rest of this class comes with its own job.
/** One backend request of Clock's client, run on Clock.executor; it resumes continuation with the answer or the error. */
class RequestTask(
    val continuation: CancellableContinuation<Any?>,
    val client: Clock?,
    val path: String,
    val method: String?,
    val body: JSONObject?,
    val reference: AtomicReference<Any?>,
    val isMSession: Boolean,
    val isTvManifest: Boolean,
    val scope: Any?
) : Runnable {
    override fun run() {}
}

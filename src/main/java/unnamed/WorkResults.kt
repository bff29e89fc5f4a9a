package unnamed

import androidx.work.ListenableWorker

/** androidx.work's ListenableWorker.Result.retry(), under the name the update worker uses. */
fun WorkRetry(): ListenableWorker.Result = ListenableWorker.Result.retry()

/** androidx.work's ListenableWorker.Result.failure(), under the name the update worker uses. */
fun WorkFailure(): ListenableWorker.Result = ListenableWorker.Result.failure()

/** androidx.work's ListenableWorker.Result.success(), under the name the update worker uses. */
fun WorkSuccess(): ListenableWorker.Result = ListenableWorker.Result.success()

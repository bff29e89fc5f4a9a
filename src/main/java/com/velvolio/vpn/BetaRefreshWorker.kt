package com.velvolio.vpn

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.BetaSessionManager

/** The daily beta-access refresh (unique periodic work "steenet-access-refresh"): reloads the session and its profile. */
class BetaRefreshWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        val manager = BetaSessionManager.factory.getSessionManager(applicationContext)
        return if (manager.refreshSession(true) != null) Result.success() else Result.retry()
    }
}

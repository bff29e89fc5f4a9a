package com.velvolio.vpn;

import android.content.Context;

import androidx.work.WorkerParameters;

import unnamed.BaseWorker;
import unnamed.SuspendMutex;

// Shape only: the rest of this class comes with its own job.
/** Downloads and installs an app release; updateLock lets one install run at a time. */
public abstract class AppUpdateWorker extends BaseWorker {
    public static final SuspendMutex updateLock = new SuspendMutex();

    public AppUpdateWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}

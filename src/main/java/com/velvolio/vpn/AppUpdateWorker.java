package com.velvolio.vpn;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.BaseWorker;
import unnamed.ReleaseInfo;
import unnamed.UpdateManager;
import unnamed.SuspendBlock;
import unnamed.SuspendMutex;

/** Downloads and installs an app release; updateLock lets one install run at a time. */
public class AppUpdateWorker extends BaseWorker {
    public static final SuspendMutex updateLock = new SuspendMutex();

    public AppUpdateWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /** The download (SuspendBlock kind 1) on the IO threads, through the updater's backend client. */
    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> completion) {
        UpdateManager.Companion.get(appContext);
        return BuildersKt.withContext(Dispatchers.getIO(), new SuspendBlock(this, null), completion);
    }

    /** The file a release's APK is downloaded to, in files/updates/ (the FileProvider "<package>.updates" shares it). */
    public static File apkFile(Context context, ReleaseInfo release) {
        File dir = new File(context.getFilesDir(), "updates");
        dir.mkdirs();
        return new File(dir, "update-" + release.versionCode + ".apk");
    }

    /** Where the download collects the bytes of file until they are verified and renamed to file. */
    public static File partialFile(File file) {
        return new File(file.getPath() + ".part");
    }
}

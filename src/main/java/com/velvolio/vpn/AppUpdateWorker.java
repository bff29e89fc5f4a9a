package com.velvolio.vpn;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.io.File;

import unnamed.BaseWorker;
import unnamed.ReleaseInfo;
import unnamed.SuspendMutex;

// Shape only: the rest of this class comes with its own job.
/** Downloads and installs an app release; updateLock lets one install run at a time. */
public abstract class AppUpdateWorker extends BaseWorker {
    public static final SuspendMutex updateLock = new SuspendMutex();

    public AppUpdateWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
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

package unnamed;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import kotlinx.coroutines.CoroutineScope;

import kotlin.collections.CollectionsKt;

public final class ProcessSnapshot {
    public final List expectedCmdline;
    public final ArrayList fallbackCmdline;
    public final FileDescriptor fileDescriptor;
    public final File procDir;
    public final Process process;
    public final Object stateLock;
    public volatile Boolean alive;
    public final AtomicBoolean exited;
    public final Object exitLock;
    public volatile ProcessInfo statInfo;
    public CompletableJobHandle watchJob;

    public ProcessSnapshot(Process process, File procDir, List expectedCmdline, ArrayList fallbackCmdline, FileDescriptor fileDescriptor) {
        this.process = process;
        this.procDir = procDir;
        this.expectedCmdline = expectedCmdline;
        this.fallbackCmdline = fallbackCmdline;
        this.fileDescriptor = fileDescriptor;
        this.stateLock = new Object();
        this.exited = new AtomicBoolean();
        this.exitLock = new Object();
    }

    public static final ProcessInfo readPid(ProcessSnapshot snapshot) {
        Object result;
        try {
            String content = new String(readLimited(snapshot.procDir, 16), Charsets.PID_FILE);
            Pattern pattern = Pattern.compile("[1-9][0-9]{0,9}\\n");
            if (!pattern.matcher(content).matches()) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            result = snapshot.readProcessInfo(Integer.parseInt(StringSearch.trim(content).toString()));
        } catch (Throwable e) {
            result = new ParseFailure(e);
        }

        return (ProcessInfo) (result instanceof ParseFailure ? null : result);
    }

    public static byte[] readLimited(File file, int maxSize) throws ErrnoException, IOException {
        if (OsConstants.S_ISLNK(Os.lstat(file.getAbsolutePath()).st_mode)) {
            Logger.fail("Failed requirement.");
            return null;
        } else {
            FileInputStream stream = new FileInputStream(file);
            // One extra byte detects files larger than maxSize.
            int capacity = maxSize + 1;
            byte[] content;
            try {
                byte[] buffer = new byte[capacity];
                int total;
                int read;
                for (total = 0; total < capacity; total += read) {
                    read = stream.read(buffer, total, capacity - total);
                    if (read < 0) {
                        break;
                    }
                }

                if (total > maxSize) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                content = Arrays.copyOf(buffer, total);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    ComposeUtils.closeFinally(stream, e);
                }
            }

            stream.close();
            return content;
        }
    }

    public final ProcessInfo readProcessInfo(int pid) {
        Object result;
        try {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append("/proc/");
            pathBuilder.append(pid);
            File procEntry = new File(pathBuilder.toString());
            Charset charset;
            ProcessInfo info = ProcInfoParser.parse(pid, new String(readLimited(new File(procEntry, "status"), 16384), charset = Charsets.PROC_FILES), new String(readLimited(new File(procEntry, "stat"), 4096), charset));
            result = info;
            if (result == null) {
                return null;
            }

            // The process must be our own child running under our uid.
            if (info.parentPid != android.os.Process.myPid() || info.uid != android.os.Process.myUid()) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            List parts = StringSearch.split(new String(readLimited(new File(procEntry, "cmdline"), 32768), charset), new char[]{'\u0000'});
            List arguments;
            // Drop trailing empty entries left by the NUL separators.
            trimmed:
            {
                if (!parts.isEmpty()) {
                    ListIterator iterator = parts.listIterator(parts.size());

                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            arguments = CollectionUtils.take(parts, iterator.nextIndex() + 1);
                            break trimmed;
                        }
                    }
                }

                arguments = CollectionsKt.emptyList();
            }

            if (!arguments.equals(this.expectedCmdline) && !arguments.equals(this.fallbackCmdline)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
        } catch (Throwable e) {
            result = new ParseFailure(e);
        }

        return (ProcessInfo) (result instanceof ParseFailure ? null : result);
    }

    public final Process getProcess() {
        return this.process;
    }

    public final void ensureWatching() {
        synchronized (this.stateLock) {
            JobHandle current = this.watchJob;
            if (current == null || current.isCompleted() && Jobs.areEqual(this.alive, Boolean.FALSE)) {
                this.alive = null;
                CompletableJobHandle job = this.watchJob = Jobs.newJob();
                SupervisorTask parent = JobFactory.create();
                Dispatcher io = DispatcherProvider.io;
                CoroutineScope scope = Scopes.create(SharedKt.plusContext(parent, StartMode.DEFAULT));
                SharedKt.launch(scope, null, null, new WatchProcessBlock(this, job, scope, null), 3);
            }
        }
    }

    public final Object awaitExit(SuspendLambdaBase continuation) {
        DispatcherHolder dispatcher = DispatcherHolder.main;
        Dispatcher io = DispatcherProvider.io;

        StartMode mode = StartMode.DEFAULT;

        return SharedKt.withContext(
                SharedKt.plusContext(dispatcher, mode),
                new DispatchedCall(this, null, 13),
                continuation
        );
    }
}

/*
 * Runnable that holds many small deferred actions in one class. taskType chooses the action in
 * run, and target and argument are cast to whatever that case expects. Types 0 to 8 each have
 * their own action, and any other value runs target and then releases argument. Pairing a taskType
 * with objects of the wrong types fails with a ClassCastException when run is called.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                FontCache fontCache = (FontCache) target;
                NumberUtils.restore(fontCache, (LongSparseArray) argument);
                break;
            // For type 1, target is released even if the runnable throws, because release sits in
            // the finally block.
            case 1:
                Releasable releasable = (Releasable) target;
                Runnable runnable = (Runnable) argument;
                try {
                    runnable.run();
                    // Returning from inside the try still runs the finally block, so release
                    // always follows the run.
                    return;
                } finally {
                    releasable.release();
                }
            case 2:
                WorkScheduler scheduler = (WorkScheduler) target;
                String id = ((UUID) argument).toString();
                id.getClass();
                WorkUtils.cancelWorkById(scheduler, id);
                break;
            case 3:
                TaskHostBase host = (TaskHost) target;
                WorkSpec workSpec = (WorkSpec) argument;
                // The work spec is not run here; a CompletionRunnable that wraps it together with
                // the host is submitted to the host's executor.
                host.executor.execute(new CompletionRunnable(workSpec, host));
                break;
            case 4:
                // Every entry receives a result: Found with the matcher's value when its matcher
                // accepts the dispatcher key, and NotFound otherwise.
                List list = (List) target;
                Dispatcher dispatcher = (Dispatcher) argument;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    Object key = dispatcher.key;
                    Matcher matcher = entry.matcher;
                    Result foundResult = matcher.matches(key) ? new Found(matcher.value()) : NotFound.INSTANCE;
                    Sink sink = entry.sink;
                    sink.getClass();
                    sink.accept(foundResult);
                }
                break;
            case 5:
                ActionReceiver receiver = (ActionReceiver) target;
                receiver.handle((Event) argument);
                break;
            case 6:
                Listeners listeners = (Listeners) target;
                State state = (State) argument;
                // Listeners are called while listeners.lock is held, each with the new state and
                // false. The size is read once before the loop starts.
                synchronized (listeners.lock) {
                    ArrayList listenerList = listeners.listeners;
                    int size = listenerList.size();
                    int index = 0;
                    while (index < size) {
                        Listener item = (Listener) listenerList.get(index);
                        index++;
                        item.onStateChanged(state, false);
                    }
                }
                break;
            case 7:
                TypefaceCallback callback = (TypefaceCallback) target;
                Typeface typeface = (Typeface) argument;
                callback.onFontLoaded(typeface);
                break;
            case 8:
                EmojiCompatImpl impl = (EmojiCompatImpl) target;
                RunnableKey key = (RunnableKey) argument;
                CoroutineKey coroutineKey = (CoroutineKey) impl.items;
                coroutineKey.remove(key, 3);
                break;
            // For any other taskType, target is the runnable and argument is the release handle,
            // the reverse of type 1. Release runs even when the runnable fails.
            default:
                Runnable runnable2 = (Runnable) target;
                Releasable releasable2 = (Releasable) argument;
                try {
                    runnable2.run();
                } finally {
                    releasable2.release();
                }
                break;
        }
    }
}

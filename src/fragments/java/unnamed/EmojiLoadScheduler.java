/*
 * Lifecycle observer that, on the first resume it sees, posts a LoadTask to the main thread with a
 * 500 ms delay and then unregisters itself. Because it removes itself, the task is posted once for
 * each registration and later resumes do nothing.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class EmojiLoadScheduler implements DefaultLifecycleObserver {
    public final Lifecycle lifecycle;

    public EmojiLoadScheduler(EmojiCompatInitializer emojiCompatInitializer, Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        Handler handler;
        // From API 28 an async handler is made for the main looper; older releases fall back to a
        // plain Handler on the same looper.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = HandlerCompat.createAsync(Looper.getMainLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new LoadTask(), 500L);
        lifecycle.removeObserver(this);
    }
}

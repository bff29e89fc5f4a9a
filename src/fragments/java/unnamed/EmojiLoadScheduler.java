package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiLoadScheduler implements InitializationListener {
    public final CallbackRegistry callback;

    public EmojiLoadScheduler(EmojiCompatInitializer emojiCompatInitializer, CallbackRegistry callback) {
        this.callback = callback;
    }

    /**
     * Posts LoadTask on the main looper after 500 ms, using an async handler on API 28+. It then
     * unregisters itself, so this runs once.
     */
    @Override
    public final void onInitialized(StateOwner owner) {
        Handler handler;
        if (Build.VERSION.SDK_INT >= 28) {
            handler = HandlerCompat.createAsync(Looper.getMainLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new LoadTask(), 500L);
        callback.unregister(this);
    }
}

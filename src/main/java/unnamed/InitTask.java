package unnamed;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.ThreadPoolExecutor;

// emoji2 EmojiCompatInitializer.BackgroundDefaultLoader's doLoad task (library copy, shape only).
public final class InitTask implements Runnable {
    public InitTask(DeviceAttestor loader, EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor, int kind) {
    }

    @Override
    public void run() {
    }
}

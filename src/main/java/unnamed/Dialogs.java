package unnamed;

import com.velvolio.vpn.tv.R;

/** The main screen's dialogs (material3 AlertDialog, through DialogViews) and the server check's progress text. */
public final class Dialogs {
    private Dialogs() {
    }

    /** An alert dialog with the four slots; dismissing it (back, outside) runs onDismiss. */
    public static void show(Action onDismiss, ComposableBody title, ComposableBody text, ComposableBody confirm, ComposableBody dismiss, boolean unused, ComposerState composer, int changed, int defaults) {
        DialogViews.AlertBox(onDismiss, title, text, confirm, dismiss, composer.composer, 0);
    }

    /** "Checking servers…" while a check runs, with how many of them are done; null otherwise. */
    public static LocalizedStrings progressText(ProbeState progress, long now) {
        if (!progress.active) {
            return null;
        }
        if (progress.totalCount <= 0) {
            return new ResourceString(R.string.checking_servers, java.util.Collections.emptyList());
        }
        return new ResourceString(R.string.checking_servers_count, java.util.Arrays.asList(progress.checkedCount, progress.totalCount));
    }
}

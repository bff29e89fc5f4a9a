package unnamed;

import androidx.compose.ui.Modifier;

/**
 * The app's details line under a server title (serverMetaRow).
 */
public final class ServerMetaRow {
    // One line of text (empty without details) in the given colour (muted by default) and size.
    public static void serverMetaRow(ServerMeta meta, Modifier modifier, long color, long fontSize, ComposerState composer, int changed, int defaults) {
        MaterialText.text(meta == null ? "" : meta.text(), modifier, color == 0L ? Palette.muted : color, fontSize, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 0, 0);
    }
}

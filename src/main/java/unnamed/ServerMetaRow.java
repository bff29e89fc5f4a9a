package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.PainterResources_androidKt;

/**
 * Facade of Compose's painterResource (p) and the "check servers" icon (l, Icons.Filled.Refresh), and the app's
 * details line under a server title (serverMetaRow).
 */
public final class ua1 {
    public static Painter p(int resId, ComposerState composer) {
        return PainterResources_androidKt.painterResource(resId, composer.composer, 0);
    }

    public static ImageVector l() {
        return RefreshKt.getRefresh(Icons.Filled.INSTANCE);
    }

    // One line of text (empty without details) in the given colour (muted by default) and size.
    public static void serverMetaRow(ServerMeta meta, Modifier modifier, long color, long fontSize, ComposerState composer, int changed, int defaults) {
        MaterialText.text(meta == null ? "" : meta.text(), modifier, color == 0L ? Palette.muted : color, fontSize, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 0, 0);
    }
}

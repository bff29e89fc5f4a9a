package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

/**
 * Facade of material3's Text: hands on to the real Text (ComposeFacades.TextFacade).
 * Zero, null or false arguments stand for the defaults.
 */
public final class MaterialText {
    public static void text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, ComposeTextStyle style, ComposerState composer, int changed, int changed1, int defaults) {
        ComposeFacadesKt.TextFacade(text, modifier == null ? Modifier.Companion : modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign == null ? 0 : textAlign.value, lineHeight, overflow, maxLines, minLines, style == null ? null : style.style, composer.composer, 0, 0);
    }
}

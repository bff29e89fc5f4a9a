/*
 * Compose surface helpers: a plain and a clickable Surface composable, a Modifier chain for
 * surface decoration, and the elevation-tinted surface color. Each Surface reads the enclosing
 * absolute tonal elevation from LocalAbsoluteTonalElevation, adds its own elevation, and provides
 * the sum together with a content color to its content. That content is wrapped in a remembered
 * composable lambda. Bits in the defaults mask mark parameters the caller left out, and each
 * method substitutes a fallback for them.
 */
package unnamed;

import androidx.compose.foundation.BorderModifierNodeElement;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.ContentColorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.Dp;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class Surfaces {

    /**
     * Composition local holding the absolute tonal elevation as a Dp; its structural equality
     * policy means providing an equal value does not invalidate readers.
     */
    public static final ProvidableCompositionLocal LocalAbsoluteTonalElevation;
    static {
        ColorProvider defaultFactory = new ColorProvider(14);
        LocalAbsoluteTonalElevation = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), defaultFactory);
    }

    public static final void Surface(Modifier modifier, Shape shape, long color,
                               long contentColor, float tonalElevation, Function2<Object, Object, Object> content,
                               ComposerState $composer, int $changed, int $default) {
        // Bit 2 of $default means shape was not passed, so a rectangle is used; bit 8 covers
        // contentColor and 0x20 covers tonalElevation, which falls back to 0.
        Shape surfaceShape = (2 & $default) != 0 ? RectangleShapeKt.getRectangleShape() : shape;

        // The default content color is derived from the background color through the current color
        // scheme.
        long onSurface = (8 & $default) != 0 ? ColorSchemeKt.contentColorFor(color, $composer) : contentColor;
        float ownTonalElevation = (0x20 & $default) != 0 ? 0.0F : tonalElevation;

        ProvidableCompositionLocal elevationLocal = LocalAbsoluteTonalElevation;
        Dp parent = (Dp) $composer.consume(elevationLocal);
        // The parent's tonal elevation plus this surface's own is the absolute elevation for the
        // content.
        float absoluteTonalElevation = parent.value + ownTonalElevation;
        // Both values are provided around the content lambda, so a nested surface reads this sum
        // as its parent elevation; a parent at 2 dp plus own 3 dp gives children 5 dp.
        CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{ContentColorKt.getLocalContentColor().provides(new Color(onSurface)), elevationLocal.provides(new Dp(absoluteTonalElevation))}, ComposableLambdas.rememberComposableLambda(421772006, new SurfaceContent(modifier, surfaceShape, color, absoluteTonalElevation, ownTonalElevation, content), $composer), $composer, 56);
    }

    /**
     * Clickable variant whose defaults bits are 4 for enabled (true), 32 for contentColor, 128 for
     * tonalElevation and 512 for interactionSource; shape, color and border get no fallback here.
     */
    public static final void Surface(Function0<Object> onClick, Modifier modifier,
                                         boolean enabled, Shape shape, long color,
                                         long contentColor, float tonalElevation, BorderStroke border,
                                         MutableInteractionSource interactionSource, Function2<Object, Object, Object> content,
                                         ComposerState composer, int changed, int defaults) {

        boolean isEnabled = (4 & defaults) != 0 ? true : enabled;

        long surfaceContentColor = (32 & defaults) != 0 ? ColorSchemeKt.contentColorFor(color, composer) : contentColor;

        float ownTonalElevation = (128 & defaults) != 0 ? 0.0F : tonalElevation;

        MutableInteractionSource source;
        // Bit 512 discards any passed interactionSource, so a remembered one is used instead.
        if ((512 & defaults) != 0) {
            source = null;
        } else {
            source = interactionSource;
        }

        if (source == null) {
            // Distinct group keys keep the branch that remembers a source apart from the branch
            // that does not, and end(false) closes whichever group was started.
            composer.startReplaceGroup(-1701037204);
            // Remembers a new interaction source when none was passed in
            Object remembered = composer.rememberedValue();
            // Composer.Empty marks a slot never written, so the source is created once and the
            // same instance is returned on each recomposition.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = InteractionSourceKt.MutableInteractionSource();
                composer.updateRememberedValue(remembered);
            }
            source = (MutableInteractionSource) remembered;
        } else {
            composer.startReplaceGroup(2023337163);
        }
        composer.end(false);

        ProvidableCompositionLocal localElevation = LocalAbsoluteTonalElevation;
        Dp parent = (Dp) composer.consume(localElevation);
        float combinedElevation = parent.value + ownTonalElevation;

        // Border, interaction source, enabled flag and onClick are only forwarded to the content
        // lambda, not used by this method itself.
        CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{ContentColorKt.getLocalContentColor().provides(new Color(surfaceContentColor)), localElevation.provides(new Dp(combinedElevation))}, ComposableLambdas.rememberComposableLambda(849208527, new SurfaceWithBorderContent(modifier, shape, color, combinedElevation,
                border, source, isEnabled, onClick, ownTonalElevation, content), composer), composer, 56);
    }

    /**
     * Builds the decoration in a fixed order, with the shadow layer, then the border, then the
     * background, and finally a clip, all using the same shape.
     */
    public static final Modifier surface(Modifier modifier, Shape shape, long color, BorderStroke border, float shadowElevation) {
        Modifier borderModifier = Modifier.Companion;
        // A shadow is added only for positive elevation; otherwise the empty Modifier is chained in its place.
        Modifier shadowModifier = modifier.then(shadowElevation > 0.0F
                ? androidx.compose.ui.graphics.GraphicsLayerModifierKt.graphicsLayer(0.0F, 0.0F, 0.0F, shadowElevation, shape, 124895)
                : borderModifier);

        // Without a border, borderModifier stays the empty Modifier, so the chain below gets no border element.
        if (border != null) {
            // The border uses the stroke's width and brush and follows the same shape as the clip.
            borderModifier = new BorderModifierNodeElement(border.width, border.brush, shape);
        }

        // The background wraps the shadow and border chain, and the whole result is clipped to
        // shape.
        return ClipKt.clip(ComposeFacadesKt.backgroundOf(shadowModifier.then(borderModifier), color, shape), shape);
    }

    /**
     * Reads the color scheme and the tonal-elevation switch from composition locals, so it must be
     * called during composition.
     */
    public static final long surfaceColorAtElevation(long color, float tonalElevation, ComposerState $composer) {
        ColorScheme colors = (ColorScheme) $composer.consume(ColorSchemeKt.getLocalColorScheme());
        boolean useColorSurface = (Boolean) $composer.consume(ColorSchemeKt.getLocalTonalElevationEnabled());
        long surface = colors.surface;
        // Only a color equal to the surface color, with LocalTonalElevationEnabled set, gets an
        // elevation tint; any other color is returned unchanged.
        if (Color.equals(color, surface) && useColorSurface) {
            // At zero elevation the surface color is returned as is, skipping the overlay.
            if (Dp.equals(tonalElevation, 0.0F)) {
                return surface;
            }
            // The alpha passed to Color.copy is (ln(e + 1) * 4.5 + 2) / 100; at elevation 1 it
            // is about 0.051, at 3 about 0.082.
            long overlay = Color.convert(Color.copy(((float) Math.log(tonalElevation + 1.0F) * 4.5F + 2.0F) / 100.0F, colors.surfaceTint), Color.getColorSpace(surface));
            // Composite the elevation overlay over the surface color
            float surfaceAlpha = Color.getAlpha(surface);
            float overlayAlpha = Color.getAlpha(overlay);
            float inverseOverlayAlpha = 1.0F - overlayAlpha;
            // Source-over compositing gives result alpha = surfaceAlpha·(1−overlayAlpha) +
            // overlayAlpha; an opaque surface at elevation 1 gives 1·0.949 + 0.051 = 1.
            float alpha = surfaceAlpha * inverseOverlayAlpha + overlayAlpha;
            float overlayRed = Color.getRed(overlay);
            float surfaceRed = Color.getRed(surface);
            // Each channel is the alpha-weighted mix divided by the result alpha, with 0 when
            // alpha is 0 to avoid dividing by zero; for an opaque surface at elevation 1, red =
            // surfaceRed·0.949 + overlayRed·0.051.
            float red = alpha == 0.0F ? 0.0F : (surfaceRed * surfaceAlpha * inverseOverlayAlpha + overlayRed * overlayAlpha) / alpha;
            float overlayGreen = Color.getGreen(overlay);
            float surfaceGreen = Color.getGreen(surface);
            float green = alpha == 0.0F ? 0.0F : (surfaceGreen * surfaceAlpha * inverseOverlayAlpha + overlayGreen * overlayAlpha) / alpha;
            float overlayBlue = Color.getBlue(overlay);
            float surfaceBlue = Color.getBlue(surface);
            // Blue uses the same formula inline, and the result keeps the surface color's color
            // space.
            color = ColorKt.Color(red, green, alpha != 0.0F ? (surfaceBlue * surfaceAlpha * inverseOverlayAlpha + overlayBlue * overlayAlpha) / alpha : 0.0F, alpha, Color.getColorSpace(surface));
        }
        return color;
    }

}

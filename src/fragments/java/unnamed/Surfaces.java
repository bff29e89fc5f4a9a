package unnamed;

import androidx.compose.foundation.BorderModifierNodeElement;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class Surfaces {

    public static final mv contentColorLocal;
    static {
        ColorProvider hol = new ColorProvider(14);
        contentColorLocal = new mv(hol);
    }

    public static final void Surface(Modifier modifier, Shape shape, long color,
                               long contentColor, float tonalElevation, Function2<Object, Object, Object> content,
                               ComposerState $composer, int $changed, int $default) {
        // Bits of $default mark parameters left at their defaults: 2 shape, 8 content color, 0x20
        // tonal elevation.
        Shape shape2 = (2 & $default) != 0 ? JobHelper.n : shape;

        long onSurface = (8 & $default) != 0 ? ColorHelper.a(color, $composer) : contentColor;
        float tmpTonalElevation = (0x20 & $default) != 0 ? 0.0F : tonalElevation;

        mv elevationLocal = contentColorLocal;
        TonalElevation parent = (TonalElevation) $composer.consume(elevationLocal);
        // The parent's tonal elevation plus this surface's own is the absolute elevation for the
        // content.
        float absoluteTonalElevation = parent.e + tmpTonalElevation;
        CompositionHelper.d(new cd[]{ox.a.a(new ContentColor(onSurface)), elevationLocal.a(new TonalElevation(absoluteTonalElevation))}, ComposableLambdas.rememberComposableLambda(421772006, new SurfaceContent(modifier, shape2, color, absoluteTonalElevation, tmpTonalElevation, content), $composer), $composer, 56);
    }

    public static final void SurfaceWithBorder(Function0<Object> onClick, Modifier modifier,
                                         boolean enabled, Shape shape, long color,
                                         long contentColor, float tonalElevation, tk border,
                                         MutableInteractionSource interactionSource, Function2<Object, Object, Object> content,
                                         ComposerState composer, int changed, int defaults) {

        // In this overload the defaults bits are 4 enabled, 32 content color, 128 tonal elevation
        // and 512 interaction source.
        boolean enabled2 = (4 & defaults) != 0 ? true : enabled;

        long contentColor2 = (32 & defaults) != 0 ? ColorHelper.a(color, composer) : contentColor;

        float tonalElevationMut = (128 & defaults) != 0 ? 0.0F : tonalElevation;

        MutableInteractionSource source;
        if ((512 & defaults) != 0) {
            source = null;
        } else {
            source = interactionSource;
        }

        if (source == null) {
            composer.startReplaceGroup(-1701037204);
            // Remembers a new interaction source when none was passed in
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = InteractionSourceKt.MutableInteractionSource();
                composer.updateRememberedValue(remembered);
            }
            source = (MutableInteractionSource) remembered;
        } else {
            composer.startReplaceGroup(2023337163);
        }
        composer.end(false);

        mv localElevation = contentColorLocal;
        TonalElevation parent = (TonalElevation) composer.consume(localElevation);
        float combinedElevation = parent.e + tonalElevationMut;

        CompositionHelper.d(new cd[]{ox.a.a(new ContentColor(contentColor2)), localElevation.a(new TonalElevation(combinedElevation))}, ComposableLambdas.rememberComposableLambda(849208527, new SurfaceWithBorderContent(modifier, shape, color, combinedElevation,
                border, source, enabled2, onClick, tonalElevationMut, content), composer), composer, 56);
    }

    public static final Modifier BorderModifier(Modifier modifier, Shape shape, long color, tk border, float tonalElevation) {
        Modifier borderModifier = Modifier.Companion;
        // A shadow is added only for positive elevation; otherwise the empty Modifier is chained in its place.
        Modifier shadowModifier = modifier.then(tonalElevation > 0.0F
                ? androidx.compose.ui.graphics.a.a(0.0F, 0.0F, 0.0F, tonalElevation, shape, 124895)
                : borderModifier);

        // Without a border, borderModifier stays the empty Modifier, so the chain below gets no border element.
        if (border != null) {
            borderModifier = new BorderModifierNodeElement(border.a, border.b, shape);
        }

        return vo0.u(ComposeFacadesKt.backgroundOf(shadowModifier.then(borderModifier), color, shape), shape);
    }

    public static final long ResolveElevation(long color, float tonalElevation, ComposerState $composer) {
        ColorScheme colors = (ColorScheme) $composer.consume(ColorHelper.a);
        boolean useColorSurface = (Boolean) $composer.consume(ColorHelper.b);
        long surface = colors.p;
        // Only a color equal to the surface color, with the ColorHelper.b flag set, gets an
        // elevation tint; any other color is returned unchanged.
        if (ContentColor.c(color, surface) && useColorSurface) {
            // Zero elevation returns the plain surface color.
            if (TonalElevation.a(tonalElevation, 0.0F)) {
                return surface;
            }
            // The alpha passed to ContentColor.b is (ln(e + 1) * 4.5 + 2) / 100; at elevation 1 it
            // is about 0.051, at 3 about 0.082.
            long overlay = ContentColor.a(ContentColor.b(((float) Math.log(tonalElevation + 1.0F) * 4.5F + 2.0F) / 100.0F, colors.t), ContentColor.f(surface));
            // Composite the elevation overlay over the surface color
            float surfaceAlpha = ContentColor.d(surface);
            float overlayAlpha = ContentColor.d(overlay);
            float inverseOverlayAlpha = 1.0F - overlayAlpha;
            // Source-over compositing: alpha = surfaceAlpha * (1 - overlayAlpha) + overlayAlpha,
            // so an opaque surface keeps alpha 1.
            float alpha = surfaceAlpha * inverseOverlayAlpha + overlayAlpha;
            float overlayRed = ContentColor.h(overlay);
            float surfaceRed = ContentColor.h(surface);
            // Each channel is alpha-weighted and divided by the result alpha; a zero alpha gives 0
            // instead of dividing by zero.
            float red = alpha == 0.0F ? 0.0F : (surfaceRed * surfaceAlpha * inverseOverlayAlpha + overlayRed * overlayAlpha) / alpha;
            float overlayGreen = ContentColor.g(overlay);
            float surfaceGreen = ContentColor.g(surface);
            float green = alpha == 0.0F ? 0.0F : (surfaceGreen * surfaceAlpha * inverseOverlayAlpha + overlayGreen * overlayAlpha) / alpha;
            float overlayBlue = ContentColor.e(overlay);
            float surfaceBlue = ContentColor.e(surface);
            color = li2.g(red, green, alpha != 0.0F ? (surfaceBlue * surfaceAlpha * inverseOverlayAlpha + overlayBlue * overlayAlpha) / alpha : 0.0F, alpha, ContentColor.f(surface));
        }
        return color;
    }

}

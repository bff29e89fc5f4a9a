package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;
import java.util.List;

/**
 * Facade of Compose's ImageVector.Builder (name, default size and viewport, with the R8 defaults mask): a adds a
 * filled path, b builds.
 */
public final class xl0 {
    private final ImageVector.Builder builder;

    public xl0(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror, int defaults) {
        // Defaults bit 5: tint Color.Unspecified (16); the blend mode stays SrcIn.
        this.builder = ComposeFacadesKt.imageVectorBuilderOf(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight,
                (defaults & 32) != 0 ? 16L : tintColor, autoMirror);
    }

    public static void a(xl0 builder, List nodes, mx1 fill) {
        ComposeFacadesKt.addPathOf(builder.builder, nodes, fill.color);
    }

    public ImageVector b() {
        return builder.build();
    }
}

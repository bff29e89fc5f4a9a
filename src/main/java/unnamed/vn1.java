package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.graphics.Shape;

/**
 * Facade of Compose's shapes: a CircleShape, a(radius) RoundedCornerShape(radius.dp).
 */
public final class vn1 {
    public static final Shape a = RoundedCornerShapeKt.getCircleShape();

    public static Shape a(float radius) {
        return ComposeFacadesKt.roundedShapeOf(radius);
    }
}

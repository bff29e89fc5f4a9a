package unnamed;

import androidx.compose.ui.graphics.vector.PathBuilder;
import java.util.List;

/**
 * Facade of Compose's PathBuilder: i moveTo, g lineTo, h lineToRelative, d curveToRelative, n verticalLineToRelative,
 * m verticalLineTo, b close; a is the node list being built.
 */
public final class ij0 {
    private final PathBuilder path = new PathBuilder();
    public final List a = path.getNodes();

    public ij0(int kind) {}

    public void i(float x, float y) {
        path.moveTo(x, y);
    }

    public void g(float x, float y) {
        path.lineTo(x, y);
    }

    public void h(float dx, float dy) {
        path.lineToRelative(dx, dy);
    }

    public void d(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        path.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3);
    }

    public void n(float dy) {
        path.verticalLineToRelative(dy);
    }

    public void m(float y) {
        path.verticalLineTo(y);
    }

    public void b() {
        path.close();
    }
}

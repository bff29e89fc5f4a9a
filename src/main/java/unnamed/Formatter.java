package unnamed;

import androidx.compose.ui.unit.Density;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

// Transform lambdas (kotlin Function1), chosen by kind. Kind 3 is "%02x".format(byte): two lower-case hex digits.
// The Density shape is compose ui-text's font-axis-to-string lambda: a library copy, shape only.
public final class Formatter implements Function1<Object, CharSequence> {
    private final int kind;

    public Formatter(int kind) {
        this.kind = kind;
    }

    public Formatter(Density density) {
        this.kind = 0;
    }

    @Override
    public CharSequence invoke(Object value) {
        if (kind == 3) {
            return String.format(Locale.ROOT, "%02x", (Byte) value);
        }
        return "";
    }
}

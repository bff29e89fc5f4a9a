/*
 * Supplies zero-argument factories for composition-local defaults, with one shared instance per
 * case and the integer kind choosing the behavior inside invoke. Kinds 0 through 3 report that no
 * value was provided for the named local instead of returning anything, so reading those locals
 * without a provider fails. The remaining kinds return a default: false, a fresh ValueCell or path
 * measure on each call, null, or the shared fallback instance.
 */
package unnamed;

import android.graphics.PathMeasure;

import androidx.compose.ui.graphics.AndroidPathMeasure;

public final class DispatcherHolder extends Lambda implements ProvidableValue {
    public static final DispatcherHolder TEXT_TOOLBAR = new DispatcherHolder(0, 0);
    public static final DispatcherHolder URI_HANDLER = new DispatcherHolder(0, 1);
    public static final DispatcherHolder VIEW_CONFIGURATION = new DispatcherHolder(0, 2);
    public static final DispatcherHolder WINDOW_INFO = new DispatcherHolder(0, 3);
    public static final DispatcherHolder FALSE_VALUE = new DispatcherHolder(0, 4);
    public static final DispatcherHolder VALUE_CELL = new DispatcherHolder(0, 5);
    public static final DispatcherHolder PATH_MEASURE = new DispatcherHolder(0, 6);
    public static final DispatcherHolder NULL_7 = new DispatcherHolder(0, 7);
    public static final DispatcherHolder NULL_8 = new DispatcherHolder(0, 8);
    public static final DispatcherHolder FALLBACK_VALUE = new DispatcherHolder(0, 9);
    /**
     * Selects the branch taken in invoke and is fixed at construction.
     */
    public final int kind;

    public DispatcherHolder(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CompositionLocals.noLocalProvidedFor("LocalTextToolbar");
                throw null;
            case 1:
                CompositionLocals.noLocalProvidedFor("LocalUriHandler");
                throw null;
            case 2:
                CompositionLocals.noLocalProvidedFor("LocalViewConfiguration");
                throw null;
            case 3:
                CompositionLocals.noLocalProvidedFor("LocalWindowInfo");
                throw null;
            case 4:
                return Boolean.FALSE;
            case 5:
                return new ValueCell(3);
            case 6:
                // A new platform PathMeasure is wrapped on each call, so callers never share
                // measuring state.
                return new AndroidPathMeasure(new PathMeasure());
            case 7:
            case 8:
                return null;
            default:
                return FallbackValue.INSTANCE;
        }
    }
}

package unnamed;

import androidx.compose.runtime.Composer;
import com.velvolio.vpn.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * MainActivity's content: the setContent body (called with the runtime's Composer) and renderScreen's restart
 * (called with this tree's ComposerState); both draw renderScreen, the restart with the force bit set.
 */
public final class ContentLambda implements Function2<Object, Object, Object> {
    private final MainActivity activity;
    private final int changed;
    private final boolean restart;

    public ContentLambda(MainActivity activity, int changed, byte kind) {
        this.activity = activity;
        this.changed = changed;
        this.restart = false;
    }

    public ContentLambda(MainActivity activity, int changed) {
        this.activity = activity;
        this.changed = changed;
        this.restart = true;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        ComposerState state = composer instanceof ComposerState ? (ComposerState) composer : new ComposerState((Composer) composer);
        if (restart) {
            activity.renderScreen(changed | 1, state);
        } else if ((((Integer) flags) & 3) != 2 || !state.composer.getSkipping()) {
            activity.renderScreen(0, state);
        } else {
            state.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

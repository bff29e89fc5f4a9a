package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;

/**
 * Facade of Compose's Composer: wraps the real composer and hands on the members called here.
 */
public class ComposerState {
    public final Composer composer;

    public ComposerState(Composer composer) {
        this.composer = composer;
    }

    public void startRestartGroup(int key) {
        composer.startRestartGroup(key);
    }

    public boolean changed(Object value) {
        return composer.changed(value);
    }

    public boolean changedInstance(Object value) {
        return composer.changedInstance(value);
    }

    public boolean shouldExecute(int flags, boolean parametersChanged) {
        return parametersChanged || !composer.getSkipping();
    }

    public Object rememberedValue() {
        return composer.rememberedValue();
    }

    public void updateRememberedValue(Object value) {
        composer.updateRememberedValue(value);
    }

    public Object consume(CompositionLocal key) {
        return composer.consume(key);
    }

    public void skipToGroupEnd() {
        composer.skipToGroupEnd();
    }

    // DebugTag's restart scope (a library copy) is not handed on: the real scope stays with the composer.
    public RecomposeScope endRestartGroup() {
        composer.endRestartGroup();
        return null;
    }
}

package unnamed;

import androidx.compose.runtime.CompositionLocal;

/**
 * Library copy of Compose's Composer: only the members DebugTag calls.
 */
public interface ComposerState {
    void startRestartGroup(int key);

    boolean changed(Object value);

    boolean changedInstance(Object value);

    boolean shouldExecute(int flags, boolean parametersChanged);

    Object rememberedValue();

    void updateRememberedValue(Object value);

    Object consume(CompositionLocal key);

    void skipToGroupEnd();

    RecomposeScope endRestartGroup();
}

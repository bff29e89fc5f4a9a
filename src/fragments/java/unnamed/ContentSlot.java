/*
 * Renders one composable slot chosen by kind. Kind 0 looks up a string by resource id through a
 * TextResolver and renders it as text. Kind 1 renders ModifierContent for a modifier, kind 2
 * renders a plain string, and any other kind renders an action through
 * ComposableParts.renderAction. The target object is cast to the type its kind expects, so kind
 * and target must be paired as the constructors pair them.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContentSlot implements TwoArgFunction {
    public final int kind;
    public final Object target;
    public final int value;

    public ContentSlot(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * kind is fixed to 3, which falls to the default branch; the marker argument is not stored.
     */
    public ContentSlot(Function0 target, int value, int marker) {
        this.kind = 3;
        this.target = target;
        this.value = value;
    }

    /**
     * kind is fixed to 1; the marker argument is not stored, and value here is the third argument,
     * not the first as in the general constructor.
     */
    public ContentSlot(UiModifier target, int marker, int value) {
        this.kind = 1;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                ComposerState composerState = (ComposerState) composer;
                int changedFlags = (Integer) changed;
                // Only kind 0 checks the changed flags itself; the other kinds forward updated
                // flags to the function they call.
                if (composerState.shouldExecute(1 & changedFlags, (changedFlags & 3) != 2)) {
                    TextResolver strings = (TextResolver) this.target;
                    TextComposable.render(strings.getString(this.value), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerState, 0, 0, 262142);
                } else {
                    composerState.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                UiModifier modifier = (UiModifier) this.target;
                ComposerState composerState = (ComposerState) composer;
                ModifierContent.render(modifier, composerState, RecomposeScopeImplKt.updateChangedFlags(1), this.value);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) this.target;
                ComposerState composerState = (ComposerState) composer;
                // Here value is OR-ed into the flags, whereas kinds 1 and 3 pass value as a
                // separate argument.
                ComposableParts.renderText(text, composerState, RecomposeScopeImplKt.updateChangedFlags(1 | this.value));
                return Unit.INSTANCE;
            }
            default: {
                Function0 action = (Function0) this.target;
                ComposerState composerState = (ComposerState) composer;
                ComposableParts.renderAction(action, this.value, composerState, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}

package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * kind picks the rendering: 0 shows a string resource, 1 renders a modifier, 2 renders text, and
 * any other kind renders an action.
 */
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
     * The marker argument is ignored. It only tells this constructor apart from the modifier one.
     */
    public ContentSlot(Function0 target, int value, int marker) {
        this.kind = 3;
        this.target = target;
        this.value = value;
    }

    public ContentSlot(UiModifier target, int marker, int value) {
        this.kind = 1;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                UiComposer uiComposer = (UiComposer) obj;
                int intValue = (Integer) obj2;
                if (uiComposer.shouldExecute(1 & intValue, (intValue & 3) != 2)) {
                    LocalizedStrings strings = (LocalizedStrings) this.target;
                    int i = this.value;
                    // Only the string and composer are passed. Every other argument is left at its
                    // default.
                    TextComposable.render(strings.getString(i), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 0, 0, 262142);
                } else {
                    uiComposer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                UiModifier modifier = (UiModifier) this.target;
                UiComposer uiComposer = (UiComposer) obj;
                ModifierContent.render(modifier, uiComposer, ChangedFlags.update(1), this.value);
                return UnitValue.INSTANCE;
            }
            case 2: {
                String text = (String) this.target;
                UiComposer uiComposer = (UiComposer) obj;
                // This branch adds the stored value into the changed flags, while the other
                // branches pass 1 alone.
                ComposableParts.renderText(text, uiComposer, ChangedFlags.update(1 | this.value));
                return UnitValue.INSTANCE;
            }
            default: {
                Function0 clock2 = (Function0) this.target;
                UiComposer uiComposer = (UiComposer) obj;
                ComposableParts.renderAction(clock2, this.value, uiComposer, ChangedFlags.update(1));
                return UnitValue.INSTANCE;
            }
        }
    }
}

/*
 * Composable lambda whose invoke draws one of three small pieces, chosen by a kind value that each
 * constructor fixes: a close button, a repeat call to actionItem with captured arguments, or a
 * later button. The four Object fields are shared across kinds, so each constructor puts its
 * arguments in particular fields and the matching branch of invoke casts them back. Both button
 * branches follow the Compose skip rule. They also remember their click action, so a new one is
 * built only when its inputs change.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.velvolio.vpn.tv.R;

public final class DevicesScreenContent implements Function2 {
    /**
     * Set to 2, 3 or 4 by the constructors; kind 4 is handled by the default branch of invoke.
     */
    public final int kind;
    public final Object resources;
    public final Object first;
    public final Object second;
    public final Object third;

    public DevicesScreenContent(State state, Updater updater, State state2, TextResolver localizedStrings) {
        this.kind = 4;
        this.first = state;
        this.second = updater;
        this.third = state2;
        this.resources = localizedStrings;
    }

    /**
     * Kind 2 puts the commerce manager in third and the dismiss holder in second, the reverse of
     * the argument order; the casts in the kind 2 branch rely on exactly this placement.
     */
    public DevicesScreenContent(TextResolver localizedStrings, State state, CommerceManager commerceManager, DismissHolder dismissHolder) {
        this.kind = 2;
        this.resources = localizedStrings;
        this.first = state;
        this.third = commerceManager;
        this.second = dismissHolder;
    }

    /**
     * Kind 3 keeps the click handler in resources, the modifier in second, the spec in third and
     * the options in first.
     */
    public DevicesScreenContent(Function0 onClick, Modifier modifier, ContentSpec contentSpec, ContentOptions contentOptions, int i) {
        this.kind = 3;
        this.resources = onClick;
        this.second = modifier;
        this.third = contentSpec;
        this.first = contentOptions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        Object resources = this.resources;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 2:
                {
                    TextResolver strings = (TextResolver) resources;
                    State state = (State) first;
                    CommerceManager manager = (CommerceManager) third;
                    DismissHolder dismissHolder = (DismissHolder) second;
                    ComposerState composer = (ComposerState) obj;
                    int changed = (Integer) obj2;
                    // When the low two bits of changed equal 2, the caller reports unchanged
                    // inputs and shouldExecute may let the whole body be skipped; skipToGroupEnd
                    // then keeps what was emitted before.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        String closeLabel = strings.getString(R.string.close);
                        // The close action is rebuilt only when state or the manager instance has
                        // changed, or when nothing is remembered yet, which the empty sentinel
                        // signals on first composition.
                        boolean changedAction = composer.changed(state) | composer.changedInstance(manager);
                        Object onClose = composer.rememberedValue();
                        if (changedAction || onClose == empty) {
                            onClose = new CloseAction(manager, dismissHolder, state, 1);
                            composer.updateRememberedValue(onClose);
                        }
                        Buttons.button(closeLabel, (Function0) onClose, null, true, false, false, false, true, composer, 12585984, 116);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Function0 onClick = (Function0) resources;
                    Modifier itemModifier = (Modifier) second;
                    ContentSpec contentSpec = (ContentSpec) third;
                    ContentOptions contentOptions = (ContentOptions) first;
                    ComposerState composer = (ComposerState) obj;
                    ((Integer) obj2).getClass();
                    // Calls actionItem again with the captured arguments; the incoming flags are
                    // only unboxed, and the flags passed on are derived from 1 through
                    // updateChangedFlags.
                    ActionItems.actionItem(onClick, itemModifier, contentSpec, contentOptions, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            default:
                {
                    State state = (State) first;
                    Updater updater = (Updater) second;
                    State state2 = (State) third;
                    TextResolver strings = (TextResolver) resources;
                    ComposerState composer = (ComposerState) obj;
                    int changed = (Integer) obj2;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // All three captured inputs take part in the check, so a change to either
                        // state or to the updater instance yields a fresh later action before the
                        // button is drawn.
                        boolean changedAction = composer.changed(state) | composer.changedInstance(updater) | composer.changed(state2);
                        Object onLater = composer.rememberedValue();
                        if (changedAction || onLater == empty) {
                            onLater = new LaterAction(state, updater, state2, 1);
                            composer.updateRememberedValue(onLater);
                        }
                        Function0 laterAction = (Function0) onLater;
                        Buttons.button(strings.getString(R.string.later), laterAction, null, true, false, false, false, false, composer, 3072, 244);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}

package unnamed;

import androidx.compose.runtime.LaunchedEffectImpl;
import androidx.compose.runtime.RememberObserver;
import kotlin.jvm.functions.Function2;

/** Facade of Compose's LaunchedEffectImpl: launches block when remembered, cancels it when forgotten. */
public final class LaunchedEffectBlock implements RememberObserver {
    public final LaunchedEffectImpl effect;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LaunchedEffectBlock(EffectContext context, Function2 block) {
        effect = new LaunchedEffectImpl(context.context, block);
    }

    @Override
    public void onRemembered() {
        effect.onRemembered();
    }

    @Override
    public void onForgotten() {
        effect.onForgotten();
    }

    @Override
    public void onAbandoned() {
        effect.onAbandoned();
    }
}

package unnamed;

import androidx.compose.foundation.layout.FillElement;

import com.velvolio.vpn.tv.R;

public final class SmartConnectionButton implements ExecutionContext {
    public final LocalizedStrings stringResolver;
    public final Clock2 textStyle;
    public final boolean enabled;
    public final boolean checked;

    public SmartConnectionButton(LocalizedStrings stringResolver, Clock2 style, boolean enabled, boolean checked) {
        this.stringResolver = stringResolver;
        this.textStyle = style;
        this.enabled = enabled;
        this.checked = checked;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LayoutScope layoutScope = (LayoutScope) obj;
        UiComposer uiComposer = (UiComposer) obj2;
        int changeFlags = (Integer) obj3;
        layoutScope.getClass();

        // After masking with 17, only a result of exactly 16 clears needRendering. shouldExecute
        // then decides whether to emit or skip.
        int flag = changeFlags & 17;
        boolean needRendering = (flag != 16);
        if (uiComposer.shouldExecute(changeFlags & 1, needRendering)) {

            Object[] varargs = new Object[0];
            String buttonText = stringResolver.getString(R.string.smart_connection, varargs);

            FillElement modifier = androidx.compose.foundation.layout.b.a;
            IconVector icon = WorkUtils.getDefaultIcon();

            UiHelpers.ToggleButton(buttonText, textStyle, modifier, enabled, false, checked, icon, uiComposer, 384, 16);
        } else {
            // Skipping keeps the group emitted on the previous pass.
            uiComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.StarKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.velvolio.vpn.tv.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class SmartConnectionButton implements Function3<Object, Object, Object, Object> {
    public final TextResolver stringResolver;
    public final Function0<?> textStyle;
    public final boolean enabled;
    public final boolean checked;

    public SmartConnectionButton(TextResolver stringResolver, Function0<?> style, boolean enabled, boolean checked) {
        this.stringResolver = stringResolver;
        this.textStyle = style;
        this.enabled = enabled;
        this.checked = checked;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ColumnScope layoutScope = (ColumnScope) obj;
        ComposerState uiComposer = (ComposerState) obj2;
        int changeFlags = (Integer) obj3;
        layoutScope.getClass();

        // After masking with 17, only a result of exactly 16 clears needRendering. shouldExecute
        // then decides whether to emit or skip.
        int flag = changeFlags & 17;
        boolean needRendering = (flag != 16);
        if (uiComposer.shouldExecute(changeFlags & 1, needRendering)) {

            Object[] varargs = new Object[0];
            String buttonText = stringResolver.getString(R.string.smart_connection, varargs);

            Modifier modifier = ComposeFacadesKt.fillMaxWidthOf(Modifier.Companion);
            ImageVector icon = StarKt.getStar(Icons.Filled.INSTANCE);

            EntryFactory.ToggleButton(buttonText, textStyle, modifier, enabled, false, checked, icon, uiComposer, 384, 16);
        } else {
            // Skipping keeps the group emitted on the previous pass.
            uiComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

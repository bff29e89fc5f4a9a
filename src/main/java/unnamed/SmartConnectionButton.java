/*
 * Column content that shows a full-width toggle button labelled with the smart connection string
 * and a filled star icon. invoke receives the column scope, the composer and the change flags. It
 * builds the button only when the composer's shouldExecute allows it and otherwise skips to the
 * end of the group. The click handler and the enabled and primary flags are passed through
 * unchanged.
 */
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
    public final Function0<?> onClick;
    public final boolean enabled;
    public final boolean isPrimary;

    public SmartConnectionButton(TextResolver stringResolver, Function0<?> onClick, boolean enabled, boolean isPrimary) {
        this.stringResolver = stringResolver;
        this.onClick = onClick;
        this.enabled = enabled;
        this.isPrimary = isPrimary;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        ColumnScope layoutScope = (ColumnScope) scope;
        ComposerState uiComposer = (ComposerState) composer;
        int changeFlags = (Integer) changed;
        layoutScope.getClass();

        // needRendering is false only when the masked flags equal 16; shouldExecute combines it
        // with the low bit of the flags.
        int flag = changeFlags & 17;
        boolean needRendering = (flag != 16);
        if (uiComposer.shouldExecute(changeFlags & 1, needRendering)) {

            // The label is resolved through stringResolver on each run of the body, with no format
            // arguments.
            String buttonText = stringResolver.getString(R.string.smart_connection, new Object[0]);

            Modifier modifier = ComposeFacadesKt.fillMaxWidthOf(Modifier.Companion);
            ImageVector icon = StarKt.getStar(Icons.Filled.INSTANCE);

            EntryFactory.ToggleButton(buttonText, onClick, modifier, enabled, false, isPrimary, icon, uiComposer, 384, 16);
        } else {
            uiComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

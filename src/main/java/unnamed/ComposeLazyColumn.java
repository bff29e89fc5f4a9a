/*
 * Builds a lazy column by handing the modifier, content padding, vertical arrangement and content
 * to LazyColumnFacade with the runtime Composer. The other parameters and the incoming changed
 * mask are not passed on, and 0 is sent as the mask.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Facade of Compose's LazyColumn: modifier, content padding, vertical arrangement and the LazyListScope content.
 */
public final class ComposeLazyColumn {
    public static void lazyColumn(Modifier modifier, Object state, PaddingValues contentPadding, Arrangement.Vertical verticalArrangement, Object horizontalAlignment, Object flingBehavior, boolean reverseLayout, Object userScrollEnabled, Function1<Object, ?> content, ComposerState composer, int changed) {
        // The Java Function1 may return any type, so its result is dropped and Unit.INSTANCE is
        // returned for each scope the facade passes in.
        ComposeFacadesKt.LazyColumnFacade(modifier == null ? Modifier.Companion : modifier, contentPadding, verticalArrangement, scope -> {
            content.invoke(scope);
            return Unit.INSTANCE;
        }, composer.composer, 0);
    }
}

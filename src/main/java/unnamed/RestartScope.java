package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Facade of Compose's ScopeUpdateScope: updateScope(block) sets the group's restart lambda. */
public final class RestartScope {
    public final ScopeUpdateScope scope;

    public RestartScope(ScopeUpdateScope scope) {
        this.scope = scope;
    }

    public void updateScope(Function2<? super Composer, ? super Integer, Unit> block) {
        scope.updateScope(block);
    }
}

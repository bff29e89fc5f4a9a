/*
 * Packs a ScreenModel, a ContentBlock and changed-flag bits with a selector, so one Function2 can
 * run any of five composables again when its scope restarts. invoke casts the first argument to
 * ComposerState, ignores the second and always returns Unit.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DispatchLambda implements Function2 {
   public final int selector;
   public final ScreenModel state;
   public final ContentBlock content;
   public final int changedFlags;

   public DispatchLambda(ScreenModel state, ContentBlock content, int changedFlags, int selector) {
      this.selector = selector;
      this.state = state;
      this.content = content;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int selector = this.selector;
      Unit result = Unit.INSTANCE;
      int changedFlags = this.changedFlags;
      ContentBlock content = this.content;
      ScreenModel state = this.state;
      ComposerState composerState = (ComposerState)composer;
      // Selectors 0 to 3 each name one function. Any other value, negatives included, falls
      // through to StateCard.
      switch(selector) {
         case 0:
            // ORing in 1 sets bit 0 of the stored flags before updateChangedFlags adjusts them for
            // the restarted call. The same step is repeated in each branch.
            SharedKt.StateLayout(state, content, composerState, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            break;
         case 1:
            SharedKt.StateContent(state, content, composerState, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            break;
         case 2:
            PanelKt.StatePanel(state, content, composerState, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            break;
         case 3:
            FailureCheckKt.StateSection(state, content, composerState, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            break;
         default:
            FailureCheckKt.StateCard(state, content, composerState, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
      }

      return result;
   }
}

/*
 * Hands out its root file once through takeFile and returns null on every later call.
 */
package unnamed;

import java.io.File;

public final class OneShotFile extends FileWalkState {
   public boolean consumed;

   public OneShotFile(File file) {
      super(file);
   }

   @Override
   public final File takeFile() {
      if (this.consumed) {
         return null;
      } else {
         this.consumed = true;
         return this.root;
      }
   }
}

package unnamed;

public final class RetryFilterSubscriber extends ScopeCoroutine {
   public final int mode;

   public RetryFilterSubscriber(CoroutineContextHolder context, Continuation continuation, int mode) {
      super(continuation, context);
      this.mode = mode;
   }

   @Override
   public final boolean childCancelled(Throwable error) {
      // Mode 0 takes a ChildCancelledException as handled and cancels itself with any other
      // error. Other modes act as a supervisor: a child's failure never cancels them.
      switch(this.mode) {
      case 0:
         if (error instanceof ChildCancelledException) {
            return true;
         }

         return cancelImpl(error);
      default:
         return false;
      }
   }
}

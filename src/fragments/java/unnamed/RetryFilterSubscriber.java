package unnamed;

public final class RetryFilterSubscriber extends ScopeJob {
   public final int mode;

   public RetryFilterSubscriber(CoroutineContextHolder context, Continuation continuation, int mode) {
      super(continuation, context);
      this.mode = mode;
   }

   @Override
   public final boolean isRetryable(Throwable error) {
      // Mode 0 retries a CancellationFailure and defers other errors to handleCancellation. Other
      // modes never retry.
      switch(this.mode) {
      case 0:
         if (error instanceof CancellationFailure) {
            return true;
         }

         return handleCancellation(error);
      default:
         return false;
      }
   }
}

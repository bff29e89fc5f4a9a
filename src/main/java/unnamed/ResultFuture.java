package unnamed;

/** Guava's ListenableFuture as ActionHandler's last kind (a library copy) calls it. */
public interface ResultFuture {
    boolean cancel(boolean mayInterruptIfRunning);
}

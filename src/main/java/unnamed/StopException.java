package unnamed;

/** androidx.work's WorkerStoppedException as ActionHandler's last kind (a library copy) reads it. */
public class StopException extends RuntimeException {
    public int reason;
}

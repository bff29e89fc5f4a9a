package unnamed;

/**
 * MainActivity's check job: lock guards generation, state and job together; stateView is the read-only view of
 * state that the screen collects.
 */
public final class ConnectionHolder {
    public Object lock;
    public long generation;
    public Object state;
    public Object stateView;
    public Object job;
}

package unnamed;

import java.util.List;

/** The listener registry of ActionHandler kind 4 (a library copy): its lock and list. */
public class ListenerRegistry {
    public final Object lock = new Object();
    public List<Object> listeners;
}

package unnamed;

public final class RemoveSessionAction extends ar0 implements lg0 {

    public final Engine connections;
    public final String id;
    public final boolean removeData;

    public RemoveSessionAction(boolean removeData, Engine connections, String id) {
        super(0);

        this.removeData = removeData;
        this.connections = connections;
        this.id = id;
    }

    @Override
    public final Object a() {
        if (removeData) {

            Engine connections = this.connections;
            String id = this.id;


            SessionStore store = (SessionStore) connections.f;
            // Removal holds store.c's lock; when removeData is false nothing is removed and unit
            // is returned.
            synchronized (store.c) {
                store.d.remove(id);
            }
        }

        return cb2.a;
    }
}

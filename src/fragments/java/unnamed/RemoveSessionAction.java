package unnamed;

import kotlin.jvm.functions.Function0;

public final class RemoveSessionAction extends ar0 implements Function0<Object> {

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
    public final Object invoke() {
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

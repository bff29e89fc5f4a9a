package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Facades of Kotlin's mapCapacity and Iterable<Pair>.toMap(). */
public final class MapHelpers {
    private MapHelpers() {
    }

    public static int capacityFor(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static Map<Object, Object> toMap(List<?> pairs) {
        List<Pair<Object, Object>> real = new ArrayList<>(pairs.size());
        for (Object item : pairs) {
            KeyValue pair = (KeyValue) item;
            real.add(new Pair<>(pair.first, pair.second));
        }
        return MapsKt.toMap(real);
    }
}

package unnamed;

import kotlin.coroutines.Continuation;
import org.json.JSONObject;

public interface RequestHelper {

    // Bits 2 and 4 of defaults replace the optional body and params with null.
    public static Object fetch(BetaBackend clock, String path, String body, JSONObject params, Continuation continuation, int defaults) {
        // Other bits of defaults have no effect here.
        return clock.request(path, (defaults & 2) != 0 ? null : body, (defaults & 4) != 0 ? null : params, continuation);
    }
}

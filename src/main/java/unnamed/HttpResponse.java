package unnamed;

/**
 * Library copy of okhttp3.Response: only the members DebugTag touches.
 */
public abstract class HttpResponse {
    public Object body;

    public abstract HttpResponseBuilder toBuilder();
}

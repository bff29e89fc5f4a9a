package unnamed;

/**
 * Library copy of okhttp3.Response.Builder: only the members DebugTag touches.
 */
public abstract class HttpResponseBuilder {
    public Object body;

    public abstract HttpResponse build();
}

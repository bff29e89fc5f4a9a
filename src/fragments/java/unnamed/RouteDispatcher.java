package unnamed;

public final class RouteDispatcher extends RouteBase {

    public static final RouteDispatcher DEFAULT_INSTANCE = new RouteDispatcher(0, 2, 1);

    /**
     * A positive count in scope slot 1 caps the route; a missing count or 0 leaves it unlimited.
     * The callback is wrapped only when one is given.
     */
    @Override
    public final void dispatch(MeasureScope scope, Route route, RouteRequest request, RouteSink sink, Callback callback) {
        SlotCount slotCount = (SlotCount) scope.get(1);
        int max = slotCount != null ? slotCount.count : 0;

        Route limitedRoute = max > 0 ? new LimitedRoute(route, max) : route;
        ((RouteHandler) scope.get(0)).dispatch(limitedRoute, request, sink,
                callback != null ? new CallbackWrapper(26, callback, request) : null);
    }

    public RouteDispatcher(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}

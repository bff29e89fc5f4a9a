package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** The probe config of an M-Protocol route for libxray.so --probe-config: the route's outbound and the exit it must show. */
object RouteConfigBuilder {
    @JvmStatic
    fun build(route: OutboundConfig): String {
        require(route.protocol == "M-Protocol" && route.rtcTransport == null)
        return JSONObject().put("log", JSONObject().put("loglevel", "none"))
            .put("outbounds", JSONArray().put(route.outbound))
            .put("probe", JSONObject().put("route_id", route.id).put("expected_exit_ip", route.expectedExitIp))
            .toString()
    }
}

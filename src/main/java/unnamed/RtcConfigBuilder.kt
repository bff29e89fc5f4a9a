package unnamed

import org.json.JSONObject

/**
 * The probe config of an S-Protocol route for librtcstream.so --config: its session signaling URL, bearer token,
 * server address and trusted CA (when any), and where the probe writes its result.
 */
object RtcConfigBuilder {
    @JvmStatic
    fun build(tunnel: ProxyRouting, resultPath: String): String {
        val config = JSONObject().put("mode", "probe")
            .put("signaling_url", tunnel.signalingUrl)
            .put("bearer_token", tunnel.bearerToken)
            .put("server_ip", tunnel.serverIp)
            .put("result_path", resultPath)
        if (tunnel.trustedCaPem != null) config.put("trusted_ca_pem", tunnel.trustedCaPem)
        return config.toString()
    }
}

package unnamed;

/**
 * An S-Protocol profile's `rtc_transport`: the route's session signaling URL, the bearer token
 * (the session access token), the server address and an optional trusted CA (always null once
 * parsed, since the parser rejects any CA).
 */
public final class ProxyRouting {
    public final String signalingUrl;
    public final String bearerToken;
    public final String serverIp;
    public final String trustedCaPem;

    public ProxyRouting(String signalingUrl, String bearerToken, String serverIp, String trustedCaPem) {
        this.signalingUrl = signalingUrl;
        this.bearerToken = bearerToken;
        this.serverIp = serverIp;
        this.trustedCaPem = trustedCaPem;
    }
}

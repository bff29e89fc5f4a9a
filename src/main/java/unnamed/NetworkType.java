package unnamed;

/** The network a route recommends (`recommended_network` "mobile" or "wifi" in the route catalog). */
public enum NetworkType {
    MOBILE,
    WIFI
}

package unnamed;

import java.util.List;

/**
 * Domains and IP ranges that bypass the proxy (the direct-ru outbound).
 */
public final class DirectRoutes {
    public List<String> domains;
    public List<String> ips;
}

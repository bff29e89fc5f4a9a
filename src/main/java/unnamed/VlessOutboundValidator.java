/*
 * Checks that a managed outbound JSON configuration describes exactly one VLESS server with a
 * narrowly allowed set of settings, and stops at the first rule it breaks. validateOutbound walks
 * the JSON from the top down: outbound keys, then settings.vnext, then the single server and user,
 * then streamSettings. In streamSettings, the network picks an optional transport settings object
 * and the security value picks either reality or TLS settings. isValidIpv4 and isValidDomain are
 * shared checks used for the server address, hosts and server names. Each broken rule goes to
 * Failures.fail followed by a return, except an unknown network, which goes to
 * Failures.illegalState.
 */
package unnamed;

import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.text.CharsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VlessOutboundValidator {

    /**
     * Built once when the class loads, as a set of accepted version strings.
     */
    public static final Set supportedVersions = CollectionUtils.toSet(new String[]{"26.9.9-managed.5-media.1", "26.9.9-managed.6-media.2", "26.9.9-managed.7-media.3", "26.9.9-managed.7-media.4", "26.9.9-managed.7-media.5", "26.9.9-managed.9-media.1", "26.9.9-managed.10-media.1"});

    /**
     * Accepts 1 to 253 characters in total. Each piece from StringSplitting.split must be 1 to 63
     * characters long and match the pattern. If the split yields no pieces, any input within the
     * length range passes.
     */
    public static boolean isValidDomain(String input) {
        int length = input.length();
        if (1 <= length && length < 254) {
            List list = StringSplitting.split(input, new char[0]);
            if (!list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String label = (String) it.next();
                    int labelLength = label.length();
                    // A 64-character piece fails here even when the whole input is under 254
                    // characters.
                    if (1 > labelLength || labelLength >= 64 || !Pattern.compile("").matcher(label).matches()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only input that matches the pattern is split and checked piece by piece. Integer.parseInt
     * throws NumberFormatException on a piece it cannot parse, so that input ends in an exception
     * rather than false.
     */
    public static boolean isValidIpv4(String input) {
        if (Pattern.compile("").matcher(input).matches()) {
            List<String> list = StringSplitting.split(input, new char[0]);
            if (!list.isEmpty()) {
                for (String part : list) {
                    int octet = Integer.parseInt(part);
                    // Each piece must fit in an unsigned byte: 255 passes, 256 fails.
                    if (octet < 0 || octet >= 256) {
                        return false;
                    }
                    // Only "0" itself may start with a zero.
                    if (!Equality.areEqual(part, "0") && part.length() > 0 && CharsKt.equals(part.charAt(0), '0', false)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /** Reports a failure when a managed VLESS outbound holds anything beyond the allowed settings. */
    public static void validateOutbound(OutboundConfig outboundConfig) throws JSONException {
        // Both conditions are checked before the JSON is read, so a wrong protocol or any RTC
        // transport fails without touching the outbound object.
        if (!outboundConfig.protocol.equals("M-Protocol") || outboundConfig.rtcTransport != null) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONObject outbound = outboundConfig.outbound;
        // Outbound keys may be any subset of the four names, so tag may be left out. Missing
        // settings or streamSettings surface later as a JSONException from getJSONObject.
        for (Iterator it = SequenceUtils.asSequence(outbound.keys()).iterator(); it.hasNext();) {
            String key = (String) it.next();
            if (!CollectionUtils.toSet(new String[]{"tag", "protocol", "settings", "streamSettings"}).contains(key)) {
                Failures.fail("Failed requirement.");
                return;
            }
        }
        if (!Equality.areEqual(outbound.getString("protocol"), "vless")) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONObject settings = outbound.getJSONObject("settings");
        // Settings must hold vnext and nothing else; an extra key such as servers fails even when
        // vnext is valid.
        if (!SequenceUtils.toSet(SequenceUtils.asSequence(settings.keys())).equals(SingletonSets.setOf("vnext"))) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONArray vnext = settings.getJSONArray("vnext");
        if (vnext.length() != 1) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONObject server = vnext.getJSONObject(0);
        // Unlike the outbound object, the server object needs all three keys exactly, with no
        // extras.
        if (!SequenceUtils.toSet(SequenceUtils.asSequence(server.keys())).equals(CollectionUtils.toSet(new String[]{"address", "port", "users"}))) {
            Failures.fail("Failed requirement.");
            return;
        }
        String address = server.getString("address");
        if (!isValidIpv4(address) && !isValidDomain(address)) {
            Failures.fail("Failed requirement.");
            return;
        }
        Object port = server.get("port");
        // Only whole-number JSON values are accepted: 443 passes, while 0, 65536, the string "443"
        // or 443.0 all fail.
        if ((!(port instanceof Integer) && !(port instanceof Long)) || 1 > ((Number) port).longValue() || ((Number) port).longValue() >= 65536) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONArray users = server.getJSONArray("users");
        if (users.length() != 1) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONObject user = users.getJSONObject(0);
        for (Iterator it = SequenceUtils.asSequence(user.keys()).iterator(); it.hasNext();) {
            String key = (String) it.next();
            // User keys may be a subset of these three. The id key is read unconditionally below,
            // so leaving it out throws a JSONException.
            if (!CollectionUtils.toSet(new String[]{"", "encryption", "flow"}).contains(key)) {
                Failures.fail("Failed requirement.");
                return;
            }
        }
        // Throws when the user id is not a UUID.
        UUID.fromString(user.getString(""));
        // A missing encryption counts as "none", so omitting it passes, but any other explicit
        // value fails.
        if (!Equality.areEqual(user.optString("encryption", "none"), "none")) {
            Failures.fail("Failed requirement.");
            return;
        }
        // optString gives an empty string when flow is absent, so only an absent or empty flow
        // passes.
        String flow = user.optString("flow");
        if (flow.length() != 0) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONObject streamSettings = outbound.getJSONObject("streamSettings");
        // getString throws a JSONException when network is missing or not a string.
        String network = streamSettings.getString("network");
        if (network == null) {
            Failures.illegalState("Unsupported route transport");
            return;
        }
        String transportKey;
        // Maps the network to the name of its transport settings object. kcp and raw take none, so
        // streamSettings must carry no transport object for them.
        switch (network) {
            case "httpupgrade":
                transportKey = "httpupgradeSettings";
                break;
            case "ws":
                transportKey = "wsSettings";
                break;
            case "kcp":
                transportKey = null;
                break;
            case "raw":
                transportKey = null;
                break;
            case "grpc":
                transportKey = "grpcSettings";
                break;
            case "xhttp":
                transportKey = "xhttpSettings";
                break;
            default:
                // An unknown network is reported as an illegal state rather than a failed
                // requirement.
                Failures.illegalState("Unsupported route transport");
                return;
        }
        // usesReality decides both which security object must be present and which security value
        // must be given.
        boolean usesReality = CollectionUtils.toSet(new String[]{"", "", ""}).contains(network);
        String securityKey = usesReality ? "realitySettings" : "tlsSettings";
        if (!Equality.areEqual(streamSettings.getString("security"), usesReality ? "reality" : "tls")) {
            Failures.fail("Failed requirement.");
            return;
        }
        Set actualKeys = SequenceUtils.toSet(SequenceUtils.asSequence(streamSettings.keys()));
        // A null transportKey is dropped below. For example, ws with TLS expects exactly {network,
        // security, wsSettings, tlsSettings}, while kcp with TLS expects {network, security,
        // tlsSettings}.
        String[] expected = {"network", "security", transportKey, securityKey};
        Collection<String> expectedKeys = new LinkedHashSet<>();
        for (int i = 0; i < expected.length; i++) {
            String name = expected[i];
            if (name != null) {
                expectedKeys.add(name);
            }
        }
        // Set equality rejects both missing and extra keys, so no unlisted streamSettings option
        // can slip through.
        if (!actualKeys.equals(expectedKeys)) {
            Failures.fail("Failed requirement.");
            return;
        }
        if (transportKey != null) {
            JSONObject transportSettings = streamSettings.getJSONObject(transportKey);
            // One branch checks path-style settings; the other requires a transport object with
            // serviceName as its only key.
            if (!network.equals("")) {
                // When allowedKeys is just {path}, a host or mode key is rejected in the loop
                // below before optString defaults ever apply.
                Set allowedKeys = network.equals("") ? CollectionUtils.toSet(new String[]{"path", "host", "mode"}) : SingletonSets.setOf("path");
                for (Iterator it = SequenceUtils.asSequence(transportSettings.keys()).iterator(); it.hasNext();) {
                    String key = (String) it.next();
                    if (!allowedKeys.contains(key)) {
                        Failures.fail("Failed requirement.");
                        return;
                    }
                }
                String path = transportSettings.getString("path");
                // A path must start with "/" and be at most 2048 characters long; "api" fails,
                // "/api" passes.
                if (!PrefixMatcher.startsWith(path, "/", false) || path.length() > 2048) {
                    Failures.fail("Failed requirement.");
                    return;
                }
                for (int i = 0; i < path.length(); i++) {
                    // Rejects control characters anywhere in the path, such as a newline or tab.
                    if (Character.isISOControl(path.charAt(i))) {
                        Failures.fail("Failed requirement.");
                        return;
                    }
                }
                // An absent mode counts as "auto".
                if (!CollectionUtils.toSet(new String[]{"auto", "stream-one"}).contains(transportSettings.optString("mode", "auto"))) {
                    Failures.fail("Failed requirement.");
                    return;
                }
                String host = transportSettings.optString("host");
                // Host is optional, but when it is present and non-empty it must pass the same
                // domain check as server names.
                if (host.length() != 0 && !isValidDomain(host)) {
                    Failures.fail("Failed requirement.");
                    return;
                }
            } else {
                if (!SequenceUtils.toSet(SequenceUtils.asSequence(transportSettings.keys())).equals(SingletonSets.setOf("serviceName"))) {
                    Failures.fail("Failed requirement.");
                    return;
                }
                String serviceName = transportSettings.getString("serviceName");
                if (!Pattern.compile("").matcher(serviceName).matches()) {
                    Failures.fail("Failed requirement.");
                    return;
                }
            }
        }
        if (usesReality) {
            JSONObject reality = streamSettings.getJSONObject("realitySettings");
            for (Iterator it = SequenceUtils.asSequence(reality.keys()).iterator(); it.hasNext();) {
                String key = (String) it.next();
                if (!CollectionUtils.toSet(new String[]{"serverName", "fingerprint", "publicKey", "password", "shortId", "spiderX", "show"}).contains(key)) {
                    Failures.fail("Failed requirement.");
                    return;
                }
            }
            // Rejects a show value that is not a JSON boolean, for example the string "false",
            // before optBoolean could interpret it.
            if (reality.has("show") && !(reality.get("show") instanceof Boolean)) {
                Failures.fail("Failed requirement.");
                return;
            }
            // Only show false or an absent show passes.
            if (reality.optBoolean("show", false)) {
                Failures.fail("Failed requirement.");
                return;
            }
            String serverName = reality.getString("serverName");
            if (!isValidDomain(serverName)) {
                Failures.fail("Failed requirement.");
                return;
            }
            String fingerprint = reality.getString("fingerprint");
            if (!CollectionUtils.toSet(new String[]{"chrome", "firefox", "safari", "", "android", "edge", "random", "randomized"}).contains(fingerprint)) {
                Failures.fail("Failed requirement.");
                return;
            }
            // Exactly one of publicKey and password must be present.
            if (reality.has("publicKey") == reality.has("password")) {
                Failures.fail("Failed requirement.");
                return;
            }
            String encodedKey = reality.getString(!reality.has("publicKey") ? "password" : "publicKey");
            // Base64.getUrlDecoder throws IllegalArgumentException on characters outside the
            // URL-safe alphabet.
            byte[] keyBytes = Base64.getUrlDecoder().decode(encodedKey);
            // The key must decode to 32 bytes and re-encode to the same text without padding.
            // Since 32 bytes make 256 bits, which take 43 six-bit characters, only the
            // 43-character unpadded form passes, and a padded 44-character form fails the
            // comparison.
            if (keyBytes.length != 32 || !Equality.areEqual(Base64.getUrlEncoder().withoutPadding().encodeToString(keyBytes), encodedKey)) {
                Failures.fail("Failed requirement.");
                return;
            }
            String shortId = reality.getString("shortId");
            // The length must be even and at most 16 characters: 6 characters pass these checks, 7
            // fail on parity and 18 fail on length.
            if (shortId.length() > 16 || shortId.length() % 2 != 0 || !Pattern.compile("").matcher(shortId).matches()) {
                Failures.fail("Failed requirement.");
                return;
            }
            // An absent spiderX defaults to "/", which passes every check below.
            String spiderX = reality.optString("spiderX", "/");
            if (!PrefixMatcher.startsWith(spiderX, "/", false) || spiderX.length() > 256) {
                Failures.fail("Failed requirement.");
                return;
            }
            for (int i = 0; i < spiderX.length(); i++) {
                if (Character.isISOControl(spiderX.charAt(i))) {
                    Failures.fail("Failed requirement.");
                    return;
                }
            }
            // Returning here keeps the reality path from reaching the TLS checks, which would fail
            // on the missing tlsSettings.
            return;
        }
        JSONObject tls = streamSettings.getJSONObject("tlsSettings");
        // All three TLS keys are required and no others, so TLS options such as alpn or
        // allowInsecure are rejected.
        if (!SequenceUtils.toSet(SequenceUtils.asSequence(tls.keys())).equals(CollectionUtils.toSet(new String[]{"serverName", "minVersion", "pinnedPeerCertSha256"}))) {
            Failures.fail("Failed requirement.");
            return;
        }
        String serverName = tls.getString("serverName");
        // minVersion is compared as a string, so only the exact text "1.3" passes.
        if (!isValidDomain(serverName) || !Equality.areEqual(tls.getString("minVersion"), "1.3")) {
            Failures.fail("Failed requirement.");
            return;
        }
        String pinnedSha256 = tls.getString("pinnedPeerCertSha256");
        // The pinned certificate hash must match the pattern in full.
        if (!Pattern.compile("").matcher(pinnedSha256).matches()) {
            Failures.fail("Failed requirement.");
            return;
        }
    }
}

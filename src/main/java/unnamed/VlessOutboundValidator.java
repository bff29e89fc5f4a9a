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

    public static final Set supportedVersions = CollectionUtils.toSet(new String[]{"26.9.9-managed.5-media.1", "26.9.9-managed.6-media.2", "26.9.9-managed.7-media.3", "26.9.9-managed.7-media.4", "26.9.9-managed.7-media.5", "26.9.9-managed.9-media.1", "26.9.9-managed.10-media.1"});

    public static boolean isValidDomain(String input) {
        int length = input.length();
        if (1 <= length && length < 254) {
            List list = StringSplitting.split(input, new char[0]);
            if (!list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String label = (String) it.next();
                    int length2 = label.length();
                    if (1 > length2 || length2 >= 64 || !Pattern.compile("").matcher(label).matches()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isValidIpv4(String str) {
        if (Pattern.compile("").matcher(str).matches()) {
            List<String> list = StringSplitting.split(str, new char[0]);
            if (!list.isEmpty()) {
                for (String str2 : list) {
                    int parseInt = Integer.parseInt(str2);
                    if (parseInt < 0 || parseInt >= 256) {
                        return false;
                    }
                    // Only "0" itself may start with a zero.
                    if (!Equality.areEqual(str2, "0") && str2.length() > 0 && CharsKt.equals(str2.charAt(0), '0', false)) {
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
        if (!outboundConfig.protocol.equals("M-Protocol") || outboundConfig.rtcTransport != null) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONObject jSONObject = outboundConfig.outbound;
        Iterator<String> keys = jSONObject.keys();
        for (Iterator it = ((IteratorSequence) SequenceUtils.asSequence(keys)).iterator(); it.hasNext();) {
            String key = (String) it.next();
            if (!CollectionUtils.toSet(new String[]{"tag", "protocol", "settings", "streamSettings"}).contains(key)) {
                Failures.fail("Failed requirement.");
                return;
            }
        }
        if (!Equality.areEqual(jSONObject.getString("protocol"), "vless")) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONObject object2 = jSONObject.getJSONObject("settings");
        Iterator<String> keys2 = object2.keys();
        if (!SequenceUtils.toSet(SequenceUtils.asSequence(keys2)).equals(SingletonSets.setOf("vnext"))) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONArray jSONArray = object2.getJSONArray("vnext");
        if (jSONArray.length() != 1) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONObject object3 = jSONArray.getJSONObject(0);
        Iterator<String> keys3 = object3.keys();
        if (!SequenceUtils.toSet(SequenceUtils.asSequence(keys3)).equals(CollectionUtils.toSet(new String[]{"address", "port", "users"}))) {
            Failures.fail("Failed requirement.");
            return;
        }
        String string = object3.getString("address");
        if (!isValidIpv4(string) && !isValidDomain(string)) {
            Failures.fail("Failed requirement.");
            return;
        }
        Object obj = object3.get("port");
        if ((!(obj instanceof Integer) && !(obj instanceof Long)) || 1 > ((Number) obj).longValue() || ((Number) obj).longValue() >= 65536) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONArray jSONArray2 = object3.getJSONArray("users");
        if (jSONArray2.length() != 1) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONObject object = jSONArray2.getJSONObject(0);
        Iterator<String> keys4 = object.keys();
        for (Iterator it = ((IteratorSequence) SequenceUtils.asSequence(keys4)).iterator(); it.hasNext();) {
            String key = (String) it.next();
            if (!CollectionUtils.toSet(new String[]{"", "encryption", "flow"}).contains(key)) {
                Failures.fail("Failed requirement.");
                return;
            }
        }
        // Throws when the user id is not a UUID.
        UUID.fromString(object.getString(""));
        if (!Equality.areEqual(object.optString("encryption", "none"), "none")) {
            Failures.fail("Failed requirement.");
            return;
        }
        String optString = object.optString("flow");
        if (optString.length() != 0) {
            Failures.fail("Failed requirement.");
            return;
        }
        JSONObject object4 = jSONObject.getJSONObject("streamSettings");
        String string2 = object4.getString("network");
        if (string2 == null) {
            Failures.illegalState("Unsupported route transport");
            return;
        }
        String str;
        switch (string2) {
            case "httpupgrade":
                str = "httpupgradeSettings";
                break;
            case "ws":
                str = "wsSettings";
                break;
            case "kcp":
                str = null;
                break;
            case "raw":
                str = null;
                break;
            case "grpc":
                str = "grpcSettings";
                break;
            case "xhttp":
                str = "xhttpSettings";
                break;
            default:
                Failures.illegalState("Unsupported route transport");
                return;
        }
        boolean contains = CollectionUtils.toSet(new String[]{"", "", ""}).contains(string2);
        String str2 = contains ? "realitySettings" : "tlsSettings";
        if (!Equality.areEqual(object4.getString("security"), contains ? "reality" : "tls")) {
            Failures.fail("Failed requirement.");
            return;
        }
        Iterator<String> keys5 = object4.keys();
        Set actualKeys = SequenceUtils.toSet(SequenceUtils.asSequence(keys5));
        String[] expected = {"network", "security", str, str2};
        Collection<String> expectedKeys = new LinkedHashSet<>();
        for (int i = 0; i < 4; i++) {
            String name = expected[i];
            if (name != null) {
                expectedKeys.add(name);
            }
        }
        if (!actualKeys.equals(expectedKeys)) {
            Failures.fail("Failed requirement.");
            return;
        }
        if (str != null) {
            JSONObject object5 = object4.getJSONObject(str);
            if (!string2.equals("")) {
                Set allowedKeys = string2.equals("") ? CollectionUtils.toSet(new String[]{"path", "host", "mode"}) : SingletonSets.setOf("path");
                Iterator<String> keys7 = object5.keys();
                for (Iterator it = ((IteratorSequence) SequenceUtils.asSequence(keys7)).iterator(); it.hasNext();) {
                    String str3 = (String) it.next();
                    if (!allowedKeys.contains(str3)) {
                        Failures.fail("Failed requirement.");
                        return;
                    }
                }
                String path = object5.getString("path");
                if (!StringMatching.startsWith(path, "/", false) || path.length() > 2048) {
                    Failures.fail("Failed requirement.");
                    return;
                }
                for (int i = 0; i < path.length(); i++) {
                    if (Character.isISOControl(path.charAt(i))) {
                        Failures.fail("Failed requirement.");
                        return;
                    }
                }
                if (!CollectionUtils.toSet(new String[]{"auto", "stream-one"}).contains(object5.optString("mode", "auto"))) {
                    Failures.fail("Failed requirement.");
                    return;
                }
                String optString2 = object5.optString("host");
                if (optString2.length() != 0 && !isValidDomain(optString2)) {
                    Failures.fail("Failed requirement.");
                    return;
                }
            } else {
                Iterator<String> keys6 = object5.keys();
                if (!SequenceUtils.toSet(SequenceUtils.asSequence(keys6)).equals(SingletonSets.setOf("serviceName"))) {
                    Failures.fail("Failed requirement.");
                    return;
                }
                String string3 = object5.getString("serviceName");
                if (!Pattern.compile("").matcher(string3).matches()) {
                    Failures.fail("Failed requirement.");
                    return;
                }
            }
        }
        if (contains) {
            JSONObject object6 = object4.getJSONObject("realitySettings");
            Iterator<String> keys8 = object6.keys();
            for (Iterator it = ((IteratorSequence) SequenceUtils.asSequence(keys8)).iterator(); it.hasNext();) {
                String str4 = (String) it.next();
                if (!CollectionUtils.toSet(new String[]{"serverName", "fingerprint", "publicKey", "password", "shortId", "spiderX", "show"}).contains(str4)) {
                    Failures.fail("Failed requirement.");
                    return;
                }
            }
            if (object6.has("show") && !(object6.get("show") instanceof Boolean)) {
                Failures.fail("Failed requirement.");
                return;
            }
            if (object6.optBoolean("show", false)) {
                Failures.fail("Failed requirement.");
                return;
            }
            String serverName = object6.getString("serverName");
            if (!isValidDomain(serverName)) {
                Failures.fail("Failed requirement.");
                return;
            }
            String fingerprint = object6.getString("fingerprint");
            if (!CollectionUtils.toSet(new String[]{"chrome", "firefox", "safari", "", "android", "edge", "random", "randomized"}).contains(fingerprint)) {
                Failures.fail("Failed requirement.");
                return;
            }
            // Exactly one of publicKey and password must be present.
            if (object6.has("publicKey") == object6.has("password")) {
                Failures.fail("Failed requirement.");
                return;
            }
            String string4 = object6.getString(!object6.has("publicKey") ? "password" : "publicKey");
            byte[] decode = Base64.getUrlDecoder().decode(string4);
            if (decode.length != 32 || !Equality.areEqual(Base64.getUrlEncoder().withoutPadding().encodeToString(decode), string4)) {
                Failures.fail("Failed requirement.");
                return;
            }
            String string5 = object6.getString("shortId");
            if (string5.length() > 16 || string5.length() % 2 != 0 || !Pattern.compile("").matcher(string5).matches()) {
                Failures.fail("Failed requirement.");
                return;
            }
            String optString3 = object6.optString("spiderX", "/");
            if (!StringMatching.startsWith(optString3, "/", false) || optString3.length() > 256) {
                Failures.fail("Failed requirement.");
                return;
            }
            for (int i2 = 0; i2 < optString3.length(); i2++) {
                if (Character.isISOControl(optString3.charAt(i2))) {
                    Failures.fail("Failed requirement.");
                    return;
                }
            }
            return;
        }
        JSONObject object7 = object4.getJSONObject("tlsSettings");
        Iterator<String> keys9 = object7.keys();
        if (!SequenceUtils.toSet(SequenceUtils.asSequence(keys9)).equals(CollectionUtils.toSet(new String[]{"serverName", "minVersion", "pinnedPeerCertSha256"}))) {
            Failures.fail("Failed requirement.");
            return;
        }
        String string6 = object7.getString("serverName");
        if (!isValidDomain(string6) || !Equality.areEqual(object7.getString("minVersion"), "1.3")) {
            Failures.fail("Failed requirement.");
            return;
        }
        String string7 = object7.getString("pinnedPeerCertSha256");
        if (!Pattern.compile("").matcher(string7).matches()) {
            Failures.fail("Failed requirement.");
            return;
        }
    }
}

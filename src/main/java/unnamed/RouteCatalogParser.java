/*
 * Validates two JSON documents, a route catalog and a profile list, and joins them into one
 * BetaProfile; at the first rule that fails it reports through Logger and returns null.
 * parseCatalog checks the size, version, installation id, revision and time window (via
 * parseTimeWindow) of both documents. It then turns each route into a NodeStats and each profile
 * into an OutboundConfig. Last, it matches every profile to the enabled route with the same id and
 * copies that route's name, country and flags into it. readFlag, readInt and readOptionalInt give
 * strictly typed field access, and normalizeUrl puts the base URL into a standard form; every
 * method is static and no state is kept.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RouteCatalogParser {
    /**
     * Route ids: 1 to 64 characters from letters, digits, underscore and hyphen; Regex.matches
     * must cover the whole string, so "a b" fails.
     */
    public static final Regex idPattern = new Regex("[A-Za-z0-9_-]{1,64}");
    /**
     * Revisions must be exactly 64 lower-case hex digits; upper-case hex is rejected.
     */
    public static final Regex sha256Pattern = new Regex("[0-9a-f]{64}");
    /**
     * Country codes are exactly two upper-case letters, such as "DE"; "de" fails.
     */
    public static final Regex countryPattern = new Regex("[A-Z]{2}");

    /**
     * Only a real JSON boolean passes; the string "true" or the number 1 leads to failState, and
     * false is returned after it.
     */
    public static boolean readFlag(final JSONObject item, final String key) throws JSONException {
        final Boolean value;
        Object raw = item.get(key);
        if(raw instanceof Boolean) value=(Boolean) raw; else value=null;
        if(value!=null) return value.booleanValue();
        Logger.failState("Invalid flag");
        return false;
    }

    /**
     * Accepts only values that org.json stored as Integer or Long and that fit in an int. A Double
     * such as 3.0 or a string "3" fails, and so does 3000000000, because it lies above
     * Integer.MAX_VALUE; after failRequirement the method returns 0.
     */
    public static int readInt(final JSONObject item, final String key) throws JSONException {
        Object raw = item.get(key);
        Long numericValue=raw instanceof Integer || raw instanceof Long ? Long.valueOf(((Number) raw).longValue()) : null;
        if(numericValue==null || !(Integer.MIN_VALUE <= numericValue && numericValue <= Integer.MAX_VALUE)) {
            Logger.failRequirement("Failed requirement.");
            return 0;
        }
        return (int) numericValue.longValue();
    }

    public static Integer readOptionalInt(final JSONObject item, final String key) throws JSONException {
        // A missing key or a JSON null gives null; any other value goes through readInt's strict
        // integer and range rules.
        return item.isNull(key) ? null : Integer.valueOf(RouteCatalogParser.readInt(item, key));
    }

    /**
     * Accepts only plain https URLs (no user info, query or fragment) and returns them with a lower-case host,
     * without the default port and without trailing slashes.
     */
    public static String normalizeUrl(String url){
        try {
            // getClass() here only dereferences url, so a null argument fails at once with a
            // NullPointerException.
            url.getClass();
            URI base=new URI(url);
            if(Equality.areEqual(base.getScheme(),"https")){
                String baseHost=base.getHost();
                if(baseHost!=null && !StringSearch.isBlank(baseHost) && base.getRawUserInfo()==null && base.getRawQuery()==null && base.getRawFragment()==null) {
                    if(base.getPort()!=-1){
                        int port=base.getPort();
                        // An explicit port must lie in 1..65535; getPort() gives -1 when none is
                        // written, so that case skips this check.
                        if(1>port || port>=65536) {
                            Logger.failRequirement("Failed requirement.");
                            return null;
                        }
                    }
                    String rawPath=base.getRawPath();
                    if(rawPath==null) rawPath="";
                    int end=rawPath.length();
                    while(end>0 && rawPath.charAt(end-1)=='/') end--;
                    String path=rawPath.substring(0,end);
                    // After trimming, the path may only be a sequence of "/segment" parts with
                    // letters, digits, underscore and hyphen; "/a/b" passes, while "/a%20b" or
                    // "/a.b" fails.
                    if(Pattern.compile("(?:/[A-Za-z0-9_-]+)*").matcher(path).matches()){
                        String host=base.getHost();
                        host.getClass();
                        String normalizedHost=host.toLowerCase(Locale.ROOT);
                        normalizedHost.getClass();
                        int targetPort=base.getPort();
                        if(targetPort==443) targetPort=-1;
                        return new URI("https", null, normalizedHost,targetPort,path,null,null ).toASCIIString();
                    }
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
            }
            Logger.failRequirement("Failed requirement.");
            return null;
        } catch (Throwable thrown) {
            // Any exception, including the checked URISyntaxException from the URI constructors,
            // is rethrown unchanged through sneakyThrow without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the joined catalog, or null after a Logger call. now is the caller's clock in epoch
     * milliseconds and is used for every freshness check. serverIp is used only when S-Protocol
     * profiles are checked against their routes.
     */
    public static BetaProfile parseCatalog(String baseUrl, String installationId, String serverIp, String rawRoutes, String rawProfiles, long now) throws URISyntaxException, JSONException {
        // Dereferences the three required strings so that a null fails before any work;
        // installationId and serverIp are only compared, never dereferenced here.
        baseUrl.getClass(); rawRoutes.getClass(); rawProfiles.getClass();
        Charset charset=Charsets.UTF_8;
        // Both documents are limited to 1048576 bytes in UTF-8 before any JSON
        // parsing, so an oversized body is rejected without building its object tree.
        byte[] routesBytes=rawRoutes.getBytes(charset);
        if(routesBytes.length> 1048576) {
            Logger.failRequirement("Failed requirement.");
            return null;
        }
        byte[] profilesBytes=rawProfiles.getBytes(charset);
        profilesBytes.getClass();
        if(profilesBytes.length>1048576) {
            Logger.failRequirement("Failed requirement.");
            return null;
        }
        JSONObject routesRoot = new JSONObject(rawRoutes);
        JSONObject profilesRoot=new JSONObject(rawProfiles);
        // Both documents must declare version 1, read with readInt's strict integer rules, so "1"
        // as a string or 1.0 fails.
        if(readInt(routesRoot,"version")!=1 || readInt(profilesRoot,"version")!=1){
            Logger.failRequirement("Failed requirement.");
            return null;
        }
        // Both documents must name the caller's installationId, so a catalog meant for another
        // installation is rejected.
        if(!Equality.areEqual(routesRoot.getString("installation_id"),installationId) || !Equality.areEqual(profilesRoot.getString("installation_id"),installationId)){
            Logger.failRequirement("Failed requirement.");
            return null;
        }
        String revision = routesRoot.getString("revision");
        revision.getClass();
        // The routes revision must be 64 lower-case hex digits, and the profiles document must
        // carry exactly the same revision, which ties the two documents together.
        if(!RouteCatalogParser.sha256Pattern.matches(revision) || !Equality.areEqual(profilesRoot.getString("revision"),revision)){
            Logger.failRequirement("Failed requirement.");
            return null;
        }
        // The route catalog may be at most 30 s old and may live at most 30 s, while the profiles
        // window below allows 300 s for both. Only the routes generated_at is kept, and it later
        // bounds each route's observed_at.
        KeyValue routesWindow=parseTimeWindow(routesRoot,now,30000L);
        long generatedAtMillis = ((Number) routesWindow.first).longValue();
        long routesExpiresAtMillis = ((Number) routesWindow.second).longValue();
        long profilesExpiresAtMillis=((Number) parseTimeWindow(profilesRoot,now,300000L).second).longValue();
        int refreshAfterSeconds=readInt(routesRoot,"refresh_after_seconds");
        // The refresh interval must be between 15 and 30 seconds inclusive; 31 fails.
        if(!(15<=refreshAfterSeconds && refreshAfterSeconds<31)) {
            Logger.failRequirement("Failed requirement.");
            return null;
        }
        final JSONArray routes = routesRoot.getJSONArray("routes");
        // Insertion-ordered set of ids seen so far; add returns false on a repeat, which is how a
        // duplicate route id is detected.
        final Set routeIds = new LinkedHashSet<>();
        IntRangeSpan routeRange=new IntRangeSpan(RangesKt.until(0,routes.length()));
        final ArrayList parsedRoutes= new ArrayList<>(CollectionsKt.collectionSizeOrDefault(routeRange, 10));
        Iterator routeIndices = routeRange.iterator();
        // Walks the indices 0 until routes.length() through the iterator's hasMore flag; an empty
        // routes array yields no routes and no error.
        while(((IntRangeIterator) routeIndices).hasMore){
            JSONObject route = routes.getJSONObject(((IntRangeIterator) routeIndices).nextInt());
            String routeId = route.getString("id");
            String routeName = route.getString("name");
            routeId.getClass();
            // "automatic" is reserved and may not be used as a route id even though it matches the
            // id pattern.
            if (!RouteCatalogParser.idPattern.matches(routeId) || routeId.equals("automatic") || !routeIds.add(routeId)) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            routeName.getClass();
            // The name must contain a non-blank character and be at most 128 UTF-16 chars long.
            if (StringSearch.isBlank(routeName) || routeName.length() > 128) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            final String routeProtocol = route.getString("protocol");
            // Only the two protocol names listed here are accepted; the value is compared exactly,
            // case included.
            if (!CollectionUtils.toSet(new String[]{"S-Protocol", "M-Protocol"}).contains(routeProtocol)) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            String country = route.getString("country");
            String entryCountry = route.getString("entry_country");
            country.getClass();
            if (!RouteCatalogParser.countryPattern.matches(country)) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            entryCountry.getClass();
            if (!RouteCatalogParser.countryPattern.matches(entryCountry)) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            final boolean viaRussia = readFlag(route, "via_russia");
            // the flag must agree with entering through RU towards a non-RU exit
            final boolean isRu = entryCountry.equals("RU") && !country.equals("RU");
            if (viaRussia != isRu) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            final Long observedAt;
            // observed_at is optional; when present it must be an ISO-8601 instant that
            // Instant.parse accepts, and otherwise a DateTimeParseException propagates.
            if (route.isNull("observed_at")) {
                observedAt = null;
            } else {
                String observedAtText = route.getString("observed_at");
                observedAtText.getClass();
                observedAt = Instant.parse(observedAtText).toEpochMilli();
            }
            // A route may be observed at most 5 s after the catalog's generated_at, to allow for
            // small clock differences; a later observation is rejected.
            if (observedAt != null && observedAt>generatedAtMillis+5000L) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            String connectionRevision = route.getString("connection_revision");
            connectionRevision.getClass();
            if (!RouteCatalogParser.sha256Pattern.matches(connectionRevision)) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            boolean enabled = readFlag(route, "enabled");
            // Health is reduced to a boolean: only the exact string "healthy" counts, and any
            // other value gives false rather than an error. A missing health key still throws from
            // getString.
            boolean isHealthy = Equality.areEqual(route.getString("health"), "healthy");
            boolean statusFresh = readFlag(route, "status_fresh");
            Integer activePeers = readOptionalInt(route, "active_peers");
            Integer capacity = readOptionalInt(route, "capacity");
            Integer freeSlots = readOptionalInt(route, "free_slots");
            boolean smartEligible = readFlag(route, "smart_eligible");
            Integer freeBridgeSlots = readOptionalInt(route, "free_bridge_slots");
            routeProtocol.getClass();
            Integer loadPercent = readOptionalInt(route, "load_percent");
            // When load_percent is present it must lie in 0..100 inclusive; 101 or -1 fails.
            if (loadPercent != null) {
                int percent = loadPercent.intValue();
                if (percent < 0 || percent >= 101) {
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
            }
            String recommendedNetworkText = route.optString("recommended_network");
            recommendedNetworkText.getClass();
            // optString gives "" for a missing key, so an absent or unrecognised
            // recommended_network becomes null instead of failing.
            NetworkType recommendedNetwork = recommendedNetworkText.equals("mobile") ? NetworkType.MOBILE : recommendedNetworkText.equals("wifi") ? NetworkType.WIFI : null;
            String trialTransportText = route.optString("trial_transport");
            // An absent or empty trial_transport is stored as null; the join step later limits
            // which routes may carry one.
            final String trialTransport = trialTransportText.length() == 0 ? null : trialTransportText;
            parsedRoutes.add(new NodeStats(routeId, routeName, country, entryCountry, viaRussia, enabled, isHealthy, statusFresh, observedAt, activePeers, capacity, freeSlots, smartEligible, connectionRevision, freeBridgeSlots, routeProtocol, loadPercent, recommendedNetwork, trialTransport));
        }

        final String accountId = profilesRoot.optString("account_id");
        accountId.getClass();
        // account_id is optional; when it is given and not empty it must have UUID layout
        // (8-4-4-4-12 hex digits, either case).
        if (accountId.length() != 0){
            Pattern regex = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
            regex.getClass();
            if(!regex.matcher(accountId).matches()){
                Logger.failRequirement("Failed requirement.");
                return null;
            }
        }
        JSONArray profileArray = profilesRoot.getJSONArray("profiles");
        // access_state defaults to "ready" when it is absent and must be one of the three listed
        // values.
        String accessState = profilesRoot.optString("access_state", "ready");
        if(!CollectionUtils.toSet(new String[]{"ready", "sign_in_required", "balance_empty"}).contains(accessState)){
            Logger.failRequirement("Failed requirement.");
            return null;
        }
        // profiles are only delivered when access is ready
        if(!Equality.areEqual(accessState,"ready") && profileArray.length()!=0){
            Logger.failRequirement("Failed requirement.");
            return null;
        }
        final Iterable profileEntries;
        // The profiles size is measured again and the raw text parsed again to get its array; an
        // empty array skips all profile parsing and yields an empty list.
        if(profileArray.length() != 0){
            byte[] textBytes = rawProfiles.getBytes(Charsets.UTF_8);
            if (textBytes.length > 1048576) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            JSONArray profileItems = new JSONObject(rawProfiles).getJSONArray("profiles");
            if (profileItems.length() <= 0) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            final Set profileIds = new LinkedHashSet<>();
            final IntRangeSpan profileRange=new IntRangeSpan(RangesKt.until(0,profileItems.length()));
            final ArrayList parsedProfiles= new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profileRange, 10));
            Iterator profileIndices = profileRange.iterator();
            while(((IntRangeIterator) profileIndices).hasMore){
                int loopIndex = ((IntRangeIterator) profileIndices).nextInt();
                final JSONObject profile = profileItems.getJSONObject(loopIndex);
                final String profileId = profile.getString("id");
                final String profileName = profile.getString("name");
                final String expectedExitIp = profile.getString("expected_exit_ip");
                profileId.getClass();
                // Profile ids follow the same character rule as route ids and must be unique
                // within the document. Unlike routes, "automatic" is not excluded here.
                if(!Pattern.compile("[A-Za-z0-9_-]{1,64}").matcher(profileId).matches() || !profileIds.add(profileId)){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                profileName.getClass();
                if(StringSearch.isBlank(profileName) || profileName.length()>128){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                expectedExitIp.getClass();
                // The expected exit address must pass isValidIpv4, so a host name or an IPv6
                // literal fails here.
                if(!VlessOutboundValidator.isValidIpv4(expectedExitIp)){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                final ProxyRouting rawProxyRouting;
                // A profile with an rtc_transport object is an S-Protocol profile, and one without
                // it is M-Protocol. This choice controls every later check on the outbound.
                if(profile.has("rtc_transport")) {
                    JSONObject rtcTransport = profile.getJSONObject("rtc_transport");
                    // Both the transport version and the build id must match fixed strings
                    // exactly; any other value fails.
                    if (!Equality.areEqual(rtcTransport.getString("version"), "s-protocol-v1")) {
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                    if (!Equality.areEqual(rtcTransport.getString("rtc_build_id"), "s-protocol-v1-lab.17")) {
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                    String rawLink = rtcTransport.getString("signaling_url");
                    // The length limit is checked on the raw text before URI parsing, so a longer
                    // string is never parsed.
                    if (rawLink.length() > 2048) {
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                    // A malformed signaling URL throws URISyntaxException out of parseCatalog
                    // instead of going through Logger.
                    URI signalingUri =new URI(rawLink);
                    if (!Equality.areEqual(signalingUri.getScheme(), "https")) {
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                    String signalingHost = signalingUri.getHost();
                    // The signaling URL follows the same host, user-info, query and fragment rules
                    // as normalizeUrl, but its path is not limited here; the join step later
                    // compares the full URL with an expected value.
                    if(signalingHost ==null || StringSearch.isBlank(signalingHost) || signalingUri.getRawUserInfo()!=null || signalingUri.getRawFragment()!=null || signalingUri.getRawQuery()!=null) {
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                    if (signalingUri.getPort() != -1) {
                        final int signalingPort = signalingUri.getPort();
                        if (!(1 <= signalingPort && signalingPort < 65536)) {
                            Logger.failRequirement("Failed requirement.");
                            return null;
                        }
                    }
                    String bearerToken = rtcTransport.getString("bearer_token");
                    bearerToken.getClass();
                    byte[] utf8 = bearerToken.getBytes(Charsets.UTF_8);
                    int utf8Length = utf8.length;
                    // The token must be 32..256 bytes in UTF-8.
                    if (!(32 <= utf8Length && utf8Length < 257)) {
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                    // only visible ASCII characters are allowed in the token
                    int i = 0;
                    while (i < bearerToken.length()) {
                        char charValue = bearerToken.charAt(i);
                        if (!(charValue > 0x20 && charValue < 0x7F)) {
                            Logger.failRequirement("Failed requirement.");
                            return null;
                        }
                        i++;
                    }
                    // server_ip must also pass isValidIpv4.
                    String serverIpValue = rtcTransport.getString("server_ip");
                    serverIpValue.getClass();
                    if (!VlessOutboundValidator.isValidIpv4(serverIpValue)) {
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                    String trustedCa = rtcTransport.has("trusted_ca_pem") ? rtcTransport.getString("trusted_ca_pem") : null;
                    // A trusted_ca_pem entry fails the profile outright, so every ProxyRouting
                    // built below holds a null CA.
                    if (trustedCa != null) {
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                    rawProxyRouting = new ProxyRouting(rawLink, bearerToken, serverIpValue, trustedCa);
                }else{
                    rawProxyRouting=null;
                }
                final JSONObject outbound = profile.getJSONObject("outbound");
                if(!Equality.areEqual(outbound.getString("protocol"),"vless")){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                final JSONObject streamSettings = outbound.getJSONObject("streamSettings");
                if(rawProxyRouting == null) {
                    // Without rtc_transport, the network must be one of the six listed transports
                    // and the security either reality or tls.
                    if (!CollectionUtils.toSet(new String[]{"xhttp", "raw", "grpc", "ws", "httpupgrade", "kcp"}).contains(streamSettings.getString("network"))) {
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                    if (!CollectionUtils.toSet(new String[]{"reality", "tls"}).contains(streamSettings.getString("security"))) {
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                }else {
                    // With rtc_transport, the stream must be plain tcp, and security must be
                    // absent or "none".
                    if (!Equality.areEqual(streamSettings.getString("network"), "tcp") || !Equality.areEqual(streamSettings.optString("security", "none"), "none")) {
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                    // Any stream setting other than network and security is rejected on the
                    // S-Protocol path, so no tlsSettings, sockopt or transport block can come with
                    // it.
                    final Iterator<String> streamSettingNames = streamSettings.keys();
                    streamSettingNames.getClass();
                    for (Iterator streamKeys = SequenceUtils.asSequence(streamSettingNames).iterator(); streamKeys.hasNext(); ) {
                        String streamSetting = (String) streamKeys.next();
                        if (!CollectionUtils.toSet(new String[]{"network", "security"}).contains(streamSetting)) {
                            Logger.failRequirement("Failed requirement.");
                            return null;
                        }
                    }

                    // On the same path the outbound object may hold only tag, protocol, settings
                    // and streamSettings.
                    final Iterator<String> outboundNames = outbound.keys();
                    outboundNames.getClass();
                    for (Iterator outboundKeys = SequenceUtils.asSequence(outboundNames).iterator(); outboundKeys.hasNext(); ) {
                        String outboundKeySetting = (String) outboundKeys.next();
                        if (!CollectionUtils.toSet(new String[]{"tag", "protocol", "settings", "streamSettings"}).contains(outboundKeySetting)) {
                            Logger.failRequirement("Failed requirement.");
                            return null;
                        }
                    }
                }
                final JSONObject xhttpSettings;
                // xhttpSettings is read only for M-Protocol profiles whose network is xhttp. In
                // that case the object must be present, because getJSONObject throws when it is
                // missing.
                if(rawProxyRouting != null || !Equality.areEqual(streamSettings.getString("network"), "xhttp")){
                    xhttpSettings = null;
                }else{
                    xhttpSettings=streamSettings.getJSONObject("xhttpSettings");
                }
                // mode defaults to "auto"; only "auto" and "stream-one" are accepted.
                if(xhttpSettings!=null && !CollectionUtils.toSet(new String[]{"auto", "stream-one"}).contains(xhttpSettings.optString("mode", "auto"))){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                // headers are taken from "extra" first, then from the xhttp settings themselves
                JSONObject headers;
                JSONObject extra;
                // Headers come from xhttpSettings.extra.headers when every step there exists, and
                // otherwise from xhttpSettings.headers; with no xhttpSettings they are null.
                if (xhttpSettings == null || (extra = xhttpSettings.optJSONObject("extra")) == null || (headers = extra.optJSONObject("headers")) == null) {
                    headers = xhttpSettings != null ? xhttpSettings.optJSONObject("headers") : null;
                }
                final Iterator<String> headerKeys = (headers==null?null:headers.keys());
                String transportHeader= null;
                if(headerKeys!=null){
                    Iterator headerNames =SequenceUtils.asSequence(headerKeys).iterator();
                    // Takes the first header name that PrefixMatcher.matches accepts for
                    // "X-Media-Transport". The continue returns to the top of the loop, and break
                    // ends it either after a match or when the names run out.
                    while(true){
                        if(headerNames.hasNext()) {
                            String headerName=(String) headerNames.next();
                            if (!PrefixMatcher.matches(headerName,"X-Media-Transport")) continue;
                            transportHeader=headerName;
                        }
                        break;
                    }
                }
                final boolean hasTransportHeader = transportHeader != null;
                if(hasTransportHeader){
                    headers.getClass();
                    transportHeader.getClass();
                    // When such a header is present, its value must be exactly "fmp4-v1" and the
                    // profile's engine_build_id must be in supportedVersions; a missing
                    // engine_build_id throws from getString.
                    if(!Equality.areEqual(headers.getString(transportHeader),"fmp4-v1")){
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                    if(!VlessOutboundValidator.supportedVersions.contains(profile.getString("engine_build_id"))){
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                }
                // For M-Protocol TLS profiles, a tlsSettings object must exist, and allowInsecure
                // set to true is rejected; an absent flag counts as false.
                if(rawProxyRouting == null && Equality.areEqual(streamSettings.getString("security"), "tls") && streamSettings.getJSONObject("tlsSettings").optBoolean("allowInsecure", false)){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                JSONArray settingsVnext = outbound.getJSONObject("settings").getJSONArray("vnext");
                // settings.vnext must hold exactly one server entry, which must have a non-blank
                // address, a port in 1..65535 and exactly one user.
                if(settingsVnext.length()!=1){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                String address = settingsVnext.getJSONObject(0).getString("address");
                address.getClass();
                if(StringSearch.isBlank(address)){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                final int serverPort = settingsVnext.getJSONObject(0).getInt("port");
                if(!(1<=serverPort && serverPort<65536)){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                if(settingsVnext.getJSONObject(0).getJSONArray("users").length()!=1){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                JSONObject user = settingsVnext.getJSONObject(0).getJSONArray("users").getJSONObject(0);
                // Called only for its check: UUID.fromString throws IllegalArgumentException for a
                // user id that is not in UUID form, which ends the parse with that exception.
                UUID.fromString(user.getString("id"));
                if(!Equality.areEqual(user.optString("encryption", "none"), "none")){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                // Profiles with a media transport header or an rtc transport may not set a flow; a
                // missing or empty flow passes.
                if(hasTransportHeader||rawProxyRouting!=null){
                    String flow=user.optString("flow");
                    flow.getClass();
                    if(flow.length()!=0){
                        Logger.failRequirement("Failed requirement.");
                        return null;
                    }
                }
                // For S-Protocol, settings may only hold vnext, the server entry only address,
                // port and users, and the user only id, encryption and flow.
                if(rawProxyRouting!= null){
                    final Iterator<String> settingsKeys = outbound.getJSONObject("settings").keys();
                    settingsKeys.getClass();
                    for(Iterator keys = SequenceUtils.asSequence(settingsKeys).iterator(); keys.hasNext(); ){
                        String key = (String) keys.next();
                        if(!Equality.areEqual(key,"vnext")){
                            Logger.failRequirement("Failed requirement.");
                            return null;
                        }
                    }

                    Iterator<String> serverEntryKeys = settingsVnext.getJSONObject(0).keys();
                    serverEntryKeys.getClass();
                    for(Iterator keys = SequenceUtils.asSequence(serverEntryKeys).iterator(); keys.hasNext(); ){
                        String key = (String) keys.next();
                        if(!CollectionUtils.toSet(new String[]{"address", "port", "users"}).contains(key) ) {
                            Logger.failRequirement("Failed requirement.");
                            return null;
                        }
                    }

                    Iterator<String> userKeys = user.keys();
                    userKeys.getClass();
                    for(Iterator keys = SequenceUtils.asSequence(userKeys).iterator(); keys.hasNext(); ){
                        String key = (String) keys.next();
                        if(!CollectionUtils.toSet(new String[]{"id", "encryption", "flow"}).contains(key) ) {
                            Logger.failRequirement("Failed requirement.");
                            return null;
                        }
                    }
                }
                // The outbound is copied through its JSON text, so setting the tag to "proxy" and
                // removing sendThrough and the sockopt interface change only the copy, not the
                // outbound object that was validated.
                final JSONObject proxyOutbound = new JSONObject(outbound.toString()).put("tag", "proxy");
                proxyOutbound.remove("sendThrough");
                JSONObject sockopt = proxyOutbound.getJSONObject("streamSettings").optJSONObject("sockopt");
                if(sockopt!=null) sockopt.remove("interface");
                String connectionRevision = profile.optString("connection_revision");
                connectionRevision.getClass();
                // connection_revision is optional in a profile; empty becomes null. The join step
                // still requires it to equal the route's revision, so a null only matches a route
                // whose value is also null.
                if(connectionRevision.length()<=0) connectionRevision = null;

                if(connectionRevision!=null && !Pattern.compile("[0-9a-f]{64}").matcher(connectionRevision).matches()){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                String protocol = profile.optString("protocol");
                protocol.getClass();
                if(protocol.length()<=0) {
                    protocol = null;
                }
                // A missing protocol defaults to the kind set by rtc_transport. An explicit
                // protocol must agree with it: "M-Protocol" on a profile with rtc_transport fails.
                if( protocol==null) protocol = rawProxyRouting != null ? "S-Protocol" : "M-Protocol";

                if(!protocol.equals(rawProxyRouting != null ? "S-Protocol" : "M-Protocol")){
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                // Country, via-Russia flag and trial transport are left null here and filled in
                // from the matching route during the join below.
                final OutboundConfig outboundConfig = new OutboundConfig(profileId, profileName, expectedExitIp, proxyOutbound, rawProxyRouting, null, null, connectionRevision, protocol, null);
                // Non-xhttp M-Protocol profiles are checked by validateOutbound here, and every
                // M-Protocol profile is checked again in the join.
                if(rawProxyRouting == null && !Equality.areEqual(streamSettings.getString("network"), "xhttp")){
                    VlessOutboundValidator.validateOutbound(outboundConfig);
                }
                parsedProfiles.add(outboundConfig);
            }
            profileEntries = parsedProfiles;
        }else{
            profileEntries = CollectionsKt.emptyList();
        }

        // every profile must belong to exactly one enabled catalog route and inherit its details
        ArrayList joinedProfiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profileEntries, 10));
        // Each profile is matched by id against the enabled routes only, so a profile whose route
        // is disabled or absent fails with "Profile outside catalog".
        for (OutboundConfig profile : (Iterable<OutboundConfig>) profileEntries) {
            NodeStats route = null;
            boolean found = false;
            for (int i = 0; i < parsedRoutes.size(); i++) {
                NodeStats candidate = (NodeStats) parsedRoutes.get(i);
                if (!candidate.id.equals(profile.id) || !candidate.enabled) {
                    continue;
                }
                // A second enabled route with the same id resets the match to null, so the profile
                // fails; route ids were already made unique above.
                if (found) {
                    route = null;
                    break;
                }
                route = candidate;
                found = true;
            }
            if (route == null) {
                Logger.failState("Profile outside catalog");
                return null;
            }
            String routeProtocol = route.protocol;
            JSONObject outbound = profile.outbound;
            String profileProtocol = profile.protocol;
            // The profile and its route must have equal connection revisions (null counts only as
            // equal to null) and the same protocol name.
            if (!Equality.areEqual(profile.connectionRevision, route.connectionRevision) || !profileProtocol.equals(routeProtocol)) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            if (routeProtocol.equals("S-Protocol")) {
                ProxyRouting transport = profile.rtcTransport;
                if (transport == null) {
                    Logger.failState("S transport missing");
                    return null;
                }
                if (transport.trustedCaPem != null || !transport.bearerToken.equals(serverIp)) {
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
                String normalUrl = normalizeUrl(baseUrl);
                if (!transport.signalingUrl.equals(normalUrl + "/v1/beta/routes/" + route.id + "/session")) {
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
            } else {
                VlessOutboundValidator.validateOutbound(profile);
            }
            String trialTransport = route.trialTransport;
            // A trial transport is only allowed on an M-Protocol route, and it must equal the
            // profile's stream network, such as "xhttp".
            if (trialTransport != null && (!routeProtocol.equals("M-Protocol") || !trialTransport.equals(outbound.getJSONObject("streamSettings").getString("network")))) {
                Logger.failRequirement("Failed requirement.");
                return null;
            }
            Boolean viaRussia = route.viaRussia;
            // The joined profile takes its display name, country, via-Russia flag and trial
            // transport from the route; its id, exit IP, copied outbound and revision come from
            // the profile.
            joinedProfiles.add(new OutboundConfig(profile.id, route.name, profile.expectedExitIp, outbound, profile.rtcTransport, route.country, viaRussia, profile.connectionRevision, profileProtocol, route.trialTransport));
        }
        if (Equality.areEqual(accessState, "ready")) {
            // every smart-eligible enabled route needs a matching profile
            ArrayList smartEligibleRoutes = new ArrayList();
            for (int i = 0; i < parsedRoutes.size(); i++) {
                NodeStats route = (NodeStats) parsedRoutes.get(i);
                if (route.smartEligible && route.enabled) {
                    smartEligibleRoutes.add(route);
                }
            }
            if (!smartEligibleRoutes.isEmpty()) {
                // The label lets a match in the inner loop go straight to the next route; only a
                // route without any matching profile reaches the failure below.
                smartRoutes:
                for (int i = 0; i < smartEligibleRoutes.size(); i++) {
                    NodeStats route = (NodeStats) smartEligibleRoutes.get(i);
                    if (!joinedProfiles.isEmpty()) {
                        for (int j = 0; j < joinedProfiles.size(); j++) {
                            if (((OutboundConfig) joinedProfiles.get(j)).id.equals(route.id)) {
                                continue smartRoutes;
                            }
                        }
                    }
                    Logger.failRequirement("Failed requirement.");
                    return null;
                }
            }
        }
        // The result expires at the earlier of the two documents' expiry times. Example: routes
        // expiring at now+20 s and profiles at now+200 s give now+20 s. The raw texts are kept as
        // they were received.
        return new BetaProfile(normalizeUrl(baseUrl), installationId, revision, generatedAtMillis, Math.min(routesExpiresAtMillis, profilesExpiresAtMillis), refreshAfterSeconds, parsedRoutes, joinedProfiles, rawRoutes, rawProfiles, Objects.requireNonNull(accessState), accountId);
    }

    /**
     * Returns generated_at and expires_at in epoch milliseconds as first and second.
     * maxClockSkewMs is used both as the maximum age and as the maximum lifetime of the document.
     */
    public static KeyValue parseTimeWindow(JSONObject item, long now, long maxClockSkewMs) throws JSONException {
        String generatedAt = item.getString("generated_at");
        generatedAt.getClass();
        long generatedAtMillis = Instant.parse(generatedAt).toEpochMilli();
        String expiresAt = item.getString("expires_at");
        expiresAt.getClass();
        long expiresAtMillis = Instant.parse(expiresAt).toEpochMilli();
        // generated_at may be at most 2 s ahead of now and at most maxClockSkewMs behind it.
        // Example with now=100000 and 30000: 90000 passes, while 102001 and 69999 fail.
        if (generatedAtMillis <= now + 2000 && generatedAtMillis >= now - maxClockSkewMs) {
            // The document must not have expired yet: expires_at equal to now already fails.
            if (expiresAtMillis > now) {
                long window = expiresAtMillis - generatedAtMillis;
                // The lifetime must be 1..maxClockSkewMs ms. Example: generated 90000 and expires
                // 110000 give 20000, which passes with 30000, while equal timestamps give 0 and
                // fail.
                if (1 <= window && window <= maxClockSkewMs) {
                    return new KeyValue(Long.valueOf(generatedAtMillis), Long.valueOf(expiresAtMillis));
                }
            }
            Logger.failRequirement("Failed requirement.");
            return null;
        }
        Logger.failRequirement("Failed requirement.");
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is,
        // checked or not. The RuntimeException return type only lets callers write throw
        // sneakyThrow(x) so the compiler sees that the branch ends.
        throw (T) thrown;
    }
}

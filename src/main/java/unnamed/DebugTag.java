/*
 * Bundles many unrelated behaviors in one class whose integer kind decides what toString reports
 * and which migration branch runs. Static helpers cover HTTP and TLS details, such as hex and
 * UTF-8 byte strings, hop-by-hop header filtering and a shared cipher-suite cache keyed by name.
 * Others decide what a tunnel connection request should do and build a JSON proxy configuration.
 * Instance methods provide layout arrangement, equality, socket-adapter hooks and two Compose
 * drawing functions for drawables and icons. The update, session and commerce manager getters
 * lazily create process-wide singletons, and the commerce manager obtains the session manager
 * before it is built.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.unit.LayoutDirection;

import com.velvolio.vpn.tv.R;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DebugTag implements SocketPlatform, TlsSocketAdapter, ConnectionPolicy, HeaderPolicy, PlatformHooks, DispatchTarget, ErrorHandler, StringMatcher {
    public static final DebugTag INSTANCE_0 = new DebugTag(0);
    public static final ValueProvider PROVIDER_4 = new ValueProvider(4);
    public static final ValueProvider PROVIDER_5 = new ValueProvider(5);
    public static final ValueProvider PROVIDER_6 = new ValueProvider(6);
    public static final ValueProvider PROVIDER_7 = new ValueProvider(7);
    public static final DebugTag INSTANCE_2 = new DebugTag(2);
    public static final DebugTag INSTANCE_3 = new DebugTag(3);
    public static final ValueProvider PROVIDER_9 = new ValueProvider(9);
    public static final ValueProvider PROVIDER_10 = new ValueProvider(10);
    public static final DebugTag INSTANCE_6 = new DebugTag(6);
    public static final ValueProvider PROVIDER_15 = new ValueProvider(15);
    public static final DefaultEntry DEFAULT_ENTRY = new DefaultEntry();
    /**
     * Chooses the toString label and the migrate branch; the static DebugTag instances here use
     * kinds 0, 2, 3 and 6.
     */
    public final int kind;

    public DebugTag(int kind) {
        this.kind = kind;
    }

    /**
     * Creates a suite under the exact name and stores it in the shared cache, replacing any entry
     * already there, so later cipherSuite lookups return this instance. Unlike cipherSuite, it is
     * static and takes no lock.
     */
    public static final CipherSuite initCipherSuite(DebugTag tag, String name) {
        CipherSuite cipherSuite = new CipherSuite(name);
        CipherSuite.cache.put(name, cipherSuite);
        return cipherSuite;
    }

    /**
     * Rebuilds the response through its builder with the body cleared. A null response, or one
     * without a body, is returned as it is, so a rebuild happens only when there is a body to
     * drop.
     */
    public static final HttpResponse stripHttpBodyForCache(HttpResponse response) {
        if ((response != null ? response.body : null) != null) {
            HttpResponseBuilder builder = response.toBuilder();
            builder.body = null;
            response = builder.build();
        }
        return response;
    }

    // Builds the proxy config with a TUN inbound and a local SOCKS inbound for health checks.
    public static String buildRepublicOnlyConfig(OutboundConfig config, int port) throws JSONException {
        JSONObject proxyOutbound = config.outbound;
        ProxyRouting routing = config.rtcTransport;
        DirectRoutes directRoutes = null;
        // The port must lie in 1..65535 and the rtcTransport routing must be null. Otherwise the
        // failed requirement is reported through Failures.fail and null is returned.
        if (1 <= port && port < 65536) {
            if (routing == null) {
                // The TUN inbound is named vpnservice, with MTU 1280, a gateway address and
                // sniffing of HTTP, TLS and QUIC with routeOnly set. The SOCKS inbound listens on
                // loopback at the given port, with no authentication and UDP enabled.
                JSONArray inbounds = new JSONArray()
                        .put(new JSONObject().put("tag", "device-tun").put("protocol", "tun")
                        .put("settings",
                        new JSONObject().put("name", "vpnservice").put("mtu", 1280)
                        .put("gateway", new JSONArray().put("172.19.0.1/30")))
                        .put("sniffing",
                        new JSONObject().put("enabled", true)
                        .put("destOverride", new JSONArray().put("http").put("tls").put("quic")).put("routeOnly", true)))
                        .put(new JSONObject().put("tag", "health-socks").put("listen", "127.0.0.1").put("port", port)
                        .put("protocol", "socks")
                        .put("settings", new JSONObject().put("auth", "noauth").put("udp", true)));
                if (routing == null) {
                    // Direct-route lists are read only here. When they are unavailable, the config
                    // gets just the proxy outbound, and every rule sends traffic to proxy.
                    directRoutes = (DirectRoutes) DirectRoutesHolder.ROUTES.getValue();
                }
                JSONArray outbounds = new JSONArray().put(proxyOutbound);
                // The first rule pins traffic from the health-check SOCKS inbound to the proxy, so
                // checks on that port exercise the tunnel and never the direct path. Rules refer
                // to the outbound by the tag proxy, so the supplied outbound object must carry
                // that tag.
                JSONArray rules = new JSONArray()
                        .put(new JSONObject().put("type", "field")
                        .put("inboundTag", new JSONArray().put("health-socks")).put("outboundTag", "proxy"));
                if (directRoutes != null) {
                    outbounds.put(new JSONObject().put("tag", "direct-ru").put("protocol", "freedom")
                            .put("settings", new JSONObject().put("domainStrategy", "AsIs")));
                    // The DNS rule for the fixed resolver on port 53 is appended before the direct
                    // domain and IP rules. With rules taken in order, DNS traffic from the TUN
                    // therefore still goes through the proxy even if the resolver address also
                    // appears in the direct IP list.
                    rules.put(new JSONObject().put("type", "field")
                            .put("inboundTag", new JSONArray().put("device-tun"))
                            .put("ip", new JSONArray().put("1.1.1.1/32")).put("port", "53").put("outboundTag", "proxy"))
                            .put(new JSONObject().put("type", "field")
                            .put("inboundTag", new JSONArray().put("device-tun"))
                            .put("domain", new JSONArray(directRoutes.domains)).put("outboundTag", "direct-ru"))
                            .put(new JSONObject().put("type", "field")
                            .put("inboundTag", new JSONArray().put("device-tun")).put("ip", new JSONArray(directRoutes.ips))
                            .put("outboundTag", "direct-ru"));
                }
                // The catch-all rule is appended last, so any TUN traffic not matched by an
                // earlier rule goes to the proxy.
                rules.put(new JSONObject().put("type", "field").put("inboundTag", new JSONArray().put("device-tun"))
                        .put("outboundTag", "proxy"));
                // Logging is set to none. The result is serialized as a compact JSON string
                // containing both inbounds, the outbounds and the ordered rules.
                String result = new JSONObject().put("log", new JSONObject().put("loglevel", "none")).put("inbounds", inbounds)
                        .put("outbounds", outbounds)
                        .put("routing", new JSONObject().put("domainStrategy", "AsIs").put("rules", rules)).toString();
                return result;
            }
            Failures.fail("Failed requirement.");
            return null;
        }
        Failures.fail("Failed requirement.");
        return null;
    }

    /**
     * Each pair of characters becomes one byte: the first digit value is shifted into the high
     * four bits and the second is added. For example, if the digits of "a1" give 10 and 1, the
     * byte is (10 << 4) + 1 = 161, stored as -95. An odd-length string cannot be split into pairs
     * and is reported as unexpected, returning null. An empty string yields an empty ByteString.
     */
    public static ByteString decodeHex(String hex) {
        if (hex.length() % 2 == 0) {
            int length = hex.length() / 2;
            byte[] bytes = new byte[length];
            for (int j = 0; j < length; j++) {
                int k = j * 2;
                int high = HexDigits.digit(hex.charAt(k)) << 4;
                bytes[j] = (byte) (HexDigits.digit(hex.charAt(k + 1)) + high);
            }
            return new ByteString(bytes);
        }
        Failures.fail("Unexpected hex string: ".concat(hex));
        return null;
    }

    /**
     * Encodes the text as UTF-8 and also stores the original string in the utf8 field, so the text
     * is held alongside its bytes.
     */
    public static ByteString encodeUtf8(String text) {
        ByteString byteString = new ByteString(text.getBytes(StandardCharsets.UTF_8));
        byteString.utf8 = text;
        return byteString;
    }

    /**
     * Decides what a request for a profile should do, given the current tunnel state. It matches
     * when a session-bearing state belongs to the requested profile, or when automatic is
     * requested and the current profile is "automatic". A match in STARTING yields CANCEL, any
     * other match yields DISCONNECT, and no match yields CONNECT. The target is the other profile
     * currently holding a session; it stays null when there is no session, on a match, or when the
     * current id is empty or "automatic". Example: requesting "A" while "B" is CONNECTED gives
     * CONNECT, target "B" and matches false.
     */
    public static ConnectionUpdate handleConnectionChanged(String profileId, ConnectionInfo info, boolean automatic) {
        String currentProfileId = info.profileId;
        boolean sessionBearing = isSessionBearingState(info);
        boolean matches;
        if (sessionBearing && (profileId != null && profileId.equals(currentProfileId)
                || automatic && Equality.areEqual(currentProfileId, "automatic"))) {
            matches = true;
        } else {
            matches = false;
        }
        ConnectionAction action = matches && info.state == TunnelState.STARTING ? ConnectionAction.CANCEL
                : matches ? ConnectionAction.DISCONNECT : ConnectionAction.CONNECT;
        String target = !sessionBearing || matches || TextChecks.isNullOrEmpty(currentProfileId)
                || currentProfileId.equals("automatic") ? null : currentProfileId;
        return new ConnectionUpdate(action, target, matches);
    }

    /**
     * Returns false for the hop-by-hop header names that HTTP treats as connection-specific,
     * compared ignoring case, and true for any other name. Only end-to-end headers therefore pass.
     */
    public static boolean isEndToEndHeader(String name) {
        return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name)
                && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name)
                && !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name)
                && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
    }

    /**
     * The state set is rebuilt on every call. CONNECTED, DEGRADED, STARTING and RECONNECTING
     * always count as holding a session. FAILED counts only while a non-empty profile id is still
     * recorded, so a failed connection can still be matched in handleConnectionChanged.
     */
    public static boolean isSessionBearingState(ConnectionInfo info) {
        TunnelState[] states = new TunnelState[4];
        states[0] = TunnelState.CONNECTED;
        states[1] = TunnelState.DEGRADED;
        states[2] = TunnelState.STARTING;
        states[3] = TunnelState.RECONNECTING;
        Set set = SetUtils.setOf(states);
        TunnelState state = info.state;
        return set.contains(state) || state == TunnelState.FAILED && !TextChecks.isNullOrEmpty(info.profileId);
    }

    @Override
    public float spacing() {
        return 0.0F;
    }

    @Override
    public void onConnectionChanged(ConnectionContext connectionContext, boolean isTls) {}

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        // Matches only sockets whose runtime class name starts with this package prefix. A class
        // from any other package does not match, even if it is a subclass of one that does.
        return PrefixMatcher.startsWith(sslSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public boolean isEqual(Object oldValue, Object newValue) {
        // Equality is delegated to Equality.areEqual; with kind 2 this instance reports itself as
        // StructuralEqualityPolicy.
        return Equality.areEqual(oldValue, newValue);
    }

    @Override
    public OpenSslAdapter openSslAdapter(SSLSocket sslSocket) throws NoSuchMethodException {
        // Climbs from the socket's own class through its superclasses until one has the simple
        // name OpenSSLSocketImpl, and builds the adapter around that class rather than the
        // concrete subclass. Reaching the top of the hierarchy without a match throws
        // AssertionError naming the original socket type.
        Class socketClass = sslSocket.getClass();
        Class current = socketClass;
        while (!current.getSimpleName().equals("OpenSSLSocketImpl")) {
            current = current.getSuperclass();
            if (current == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
        return new OpenSslSocketAdapter(current);
    }

    @Override
    public long measureSpacing(FlowRowScope flowRowScope, int index) {
        // Casts the scope's provider to SpacingProvider, so a scope holding any other provider
        // type fails with ClassCastException.
        return ((SpacingProvider) flowRowScope.provider).spacingFor(index);
    }

    @Override
    public void arrangeHorizontal(DensityScope density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        // Only the last argument to ArrangementHelper.place depends on direction: false for
        // left-to-right and true for right-to-left. arrangeVertical always passes false because
        // layout direction does not apply to columns.
        if (layoutDirection == LayoutDirection.Ltr) {
            ArrangementHelper.place(totalSize, sizes, outPositions, false);
            return;
        }
        ArrangementHelper.place(totalSize, sizes, outPositions, true);
    }

    @Override
    public void arrangeVertical(int totalSize, LayoutScope scope, int[] sizes, int[] outPositions) {
        ArrangementHelper.place(totalSize, sizes, outPositions, false);
    }

    public void drawDrawable(Drawable drawable, ComposerState composer, int flag) {
        composer.startRestartGroup(257732500);
        // Value 4 marks the drawable as changed since the last composition and 2 as unchanged; the
        // result is merged with the caller's flag bits.
        int flags = (composer.changed(drawable) ? 4 : 2) | flag;
        // Skipping is allowed only when flags & 3 equals 2, meaning the drawable is unchanged and
        // the caller set neither low bit. In that case the body is bypassed with skipToGroupEnd.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            ComposeModifier modifier = ComposeModifier.size(ModifierFactory.INSTANCE, Sizes.DEFAULT);
            boolean changed = composer.changed(drawable);
            Object rememberedValue = composer.rememberedValue();
            // The drawBehind callback is remembered and rebuilt only when the drawable changes or
            // the slot is still empty, so recomposing with the same drawable reuses the same
            // callback.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new DrawableLambda(5, drawable);
                composer.updateRememberedValue(rememberedValue);
            }
            PainterHelper.draw(ComposeModifier.drawBehind(modifier, (Callback) rememberedValue), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block captures the drawable and the original flag so the runtime can re-run
        // this call during recomposition. A null scope means there is nothing to register.
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new RestartLambda(flag, 11, this, drawable);
        }
    }

    public void drawIcon(Icon icon, ComposerState composer, int flag) {
        composer.startRestartGroup(2116504409);
        int flags = (composer.changed(icon) ? 4 : 2) | flag;
        RecomposeScope endRestartGroup;
        IconRestartLambda restartLambda;
        // Skipping needs flags & 0x13 to equal 18, that is bit 2 (icon unchanged) and bit 16 from
        // the caller set with bit 1 clear. Any other combination runs the body.
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The loaded drawable is remembered and reloaded only when the icon or the Context
            // instance changes, since loading goes through the current Context.
            boolean changed = composer.changedInstance(icon) | composer.changedInstance(context);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = icon.loadDrawable(context);
                composer.updateRememberedValue(rememberedValue);
            }
            Drawable drawable = (Drawable) rememberedValue;
            // If the icon yields no drawable, nothing is drawn. The restart group is still ended
            // and a restart block registered before returning, so every startRestartGroup is
            // matched by endRestartGroup.
            if (drawable == null) {
                endRestartGroup = composer.endRestartGroup();
                if (endRestartGroup != null) {
                    restartLambda = new IconRestartLambda(this, icon, flag, 0);
                    endRestartGroup.updateBlock = restartLambda;
                }
                return;
            }
            drawDrawable(drawable, composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        restartLambda = new IconRestartLambda(this, icon, flag, 1);
        endRestartGroup.updateBlock = restartLambda;
    }

    /**
     * Never asks for a retry; onConnectionChanged likewise ignores every event.
     */
    @Override
    public boolean shouldRetry(ConnectionContext connectionContext) {
        return false;
    }

    /**
     * Synchronized so that the lookup and the insert into the shared cache happen as one step for
     * callers using this instance.
     */
    public synchronized CipherSuite cipherSuite(String name) {
        LinkedHashMap cache = CipherSuite.cache;
        CipherSuite cipherSuite = (CipherSuite) cache.get(name);
        if (cipherSuite == null) {
            // Look up the same suite under its alternate TLS_/SSL_ prefix.
            cipherSuite = (CipherSuite) cache.get(PrefixMatcher.startsWith(name, "TLS_", false) ? "SSL_".concat(name.substring(4))
                    : PrefixMatcher.startsWith(name, "SSL_", false) ? "TLS_".concat(name.substring(4)) : name);
            // When neither spelling is cached, a new suite is created under the requested name. In
            // every case the result is stored under the requested name, so "TLS_X" and "SSL_X" end
            // up sharing one instance. Both prefixes are four characters long, hence substring(4).
            if (cipherSuite == null) {
                cipherSuite = new CipherSuite(name);
            }
            cache.put(name, cipherSuite);
        }
        return cipherSuite;
    }

    /**
     * Uses double-checked lazy creation. The unlocked read returns an existing instance cheaply,
     * and the second read inside the lock stops two threads that both saw null from each creating
     * one. The singleton keeps the application context rather than the caller's.
     */
    public UpdateManager getUpdater(Context context) {
        UpdateManager instance = UpdateManager.instance;
        if (instance == null) {
            UpdateManager created;
            synchronized (this) {
                created = UpdateManager.instance;
                if (created == null) {
                    created = new UpdateManager(context.getApplicationContext());
                    UpdateManager.instance = created;
                }
            }
            return created;
        }
        return instance;
    }

    /**
     * Follows the same lazy pattern as getUpdater. The backend is built from the base URL and CA
     * certificate string resources, and attestation and session storage are built on the
     * application context.
     */
    public BetaSessionManager getSessionManager(Context context) {
        BetaSessionManager instance = BetaSessionManager.instance;
        if (instance == null) {
            BetaSessionManager created;
            synchronized (this) {
                created = BetaSessionManager.instance;
                if (created == null) {
                    created = new BetaSessionManager(new BetaBackend(12, context.getApplicationContext().getString(R.string.backend_base_url),
                            context.getApplicationContext().getString(R.string.backend_ca_certificate)),
                            new DeviceAttestor(context.getApplicationContext(), 1),
                            new SessionStore(context.getApplicationContext()));
                    BetaSessionManager.instance = created;
                }
            }
            return created;
        }
        return instance;
    }

    @Override
    public String toString() {
        // Only kinds 2, 15, 24 and 25 have fixed labels; every other kind falls back to Object's
        // default string.
        switch (kind) {
            case 2:
                return "StructuralEqualityPolicy";
            case 15:
                return "Arrangement#Center";
            case 24:
                return "Empty";
            case 25:
                return "CompositionErrorContext";
            default:
                return super.toString();
        }
    }

    /**
     * Same lazy pattern, but the session manager comes from BetaSessionManager.factory, so the
     * commerce manager shares the session singleton instead of building its own. The status
     * listener is bound by name and signature to onFreshAccount on the notification environment.
     */
    public CommerceManager getCommerceManager(Context context) {
        CommerceManager instance = CommerceManager.instance;
        if (instance == null) {
            CommerceManager created;
            synchronized (this) {
                created = CommerceManager.instance;
                if (created == null) {
                    Context applicationContext = context.getApplicationContext();
                    DebugTag factory = BetaSessionManager.factory;
                    BetaSessionManager sessionManager = factory.getSessionManager(applicationContext);
                    NotificationEnvironment notificationEnvironment = new NotificationEnvironment(applicationContext);
                    created = CommerceManager.instance = new CommerceManager(new BetaBackend(12, applicationContext.getString(R.string.backend_base_url),
                            applicationContext.getString(R.string.backend_ca_certificate)),
                            new JsonDispatchContinuation(sessionManager, 0),
                            new AccountSync(sessionManager, null, 2), new Preferences(9, applicationContext),
                            new StatusListener(1, notificationEnvironment, NotificationEnvironment.class, "onFreshAccount",
                            "onFreshAccount(Lcom/example/vpn/CommerceData;)V", 0, 0, 1));
                }
            }
            return created;
        }
        return instance;
    }

    public void migrate(SqlDatabase database) {
        // Kind 16 runs a two-step WorkSpec migration; every other kind sets last_enqueue_time to
        // -1 on rows where it is 0.
        switch (kind) {
            case 16:
                {
                    // Step one gives period_count 1 to periodic work that has already been
                    // enqueued.
                    database.execSql("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0");
                    ContentValues values = new ContentValues(1);
                    // Step two gives periodic work that was never enqueued the current wall-clock
                    // time as last_enqueue_time. The statement is assembled by hand from these
                    // values, with one "=?" placeholder per key.
                    values.put("last_enqueue_time", Long.valueOf(System.currentTimeMillis()));
                    int index = 0;
                    Object[] args = new Object[0];
                    if (values.size() != 0) {
                        int size = values.size();
                        int total = args.length + size;
                        Object[] bindArgs = new Object[total];
                        StringBuilder builder = new StringBuilder("UPDATE ");
                        // An update modifier from SqlDatabase goes right after UPDATE, and the
                        // table name is appended straight after it.
                        builder.append(SqlDatabase.UPDATE_MODIFIERS[3]);
                        builder.append("WorkSpec SET ");
                        int column = 0;
                        for (String key : values.keySet()) {
                            builder.append(column > 0 ? "," : "");
                            builder.append(key);
                            bindArgs[column] = values.get(key);
                            builder.append("=?");
                            column++;
                        }
                        // Extra WHERE arguments follow the value arguments. args is empty here, so
                        // this copies nothing and total equals the single value count, 1.
                        for (int j = size; j < total; j++) {
                            bindArgs[j] = args[j - size];
                        }
                        if (!TextUtils.isEmpty("last_enqueue_time = 0 AND interval_duration <> 0 ")) {
                            builder.append(" WHERE last_enqueue_time = 0 AND interval_duration <> 0 ");
                        }
                        SqlStatement statement = database.compileStatement(builder.toString());
                        // index is incremented before binding because statement parameters are
                        // numbered from 1, so the single value binds at position 1.
                        while (index < total) {
                            Object value = bindArgs[index];
                            index++;
                            if (value == null) {
                                ((SqlStatementImpl) statement).bindNull(index);
                                continue;
                            }
                            if (value instanceof byte[]) {
                                byte[] bytes = (byte[]) value;
                                ((SqlStatementImpl) statement).program.bindBlob(index, bytes);
                                continue;
                            }
                            // Float is widened to double, and Integer, Short and Byte to long,
                            // because only double and long numeric binders are used.
                            if (value instanceof Float) {
                                double floatValue = ((Number) value).floatValue();
                                ((SqlStatementImpl) statement).bindDouble(floatValue, index);
                                continue;
                            }
                            if (value instanceof Double) {
                                double doubleValue = ((Number) value).doubleValue();
                                ((SqlStatementImpl) statement).bindDouble(doubleValue, index);
                                continue;
                            }
                            if (value instanceof Long) {
                                long longValue = ((Number) value).longValue();
                                ((SqlStatementImpl) statement).bindLong(index, longValue);
                                continue;
                            }
                            if (value instanceof Integer) {
                                long intValue = ((Number) value).intValue();
                                ((SqlStatementImpl) statement).bindLong(index, intValue);
                                continue;
                            }
                            if (value instanceof Short) {
                                long shortValue = ((Number) value).shortValue();
                                ((SqlStatementImpl) statement).bindLong(index, shortValue);
                                continue;
                            }
                            if (value instanceof Byte) {
                                long byteValue = ((Number) value).byteValue();
                                ((SqlStatementImpl) statement).bindLong(index, byteValue);
                                continue;
                            }
                            if (value instanceof String) {
                                String text = (String) value;
                                ((SqlStatementImpl) statement).program.bindString(index, text);
                                continue;
                            }
                            // Booleans bind as 1 or 0. Any other type throws
                            // IllegalArgumentException naming the value and its position.
                            if (!(value instanceof Boolean)) {
                                throw new IllegalArgumentException("Cannot bind " + value + " at index " + index
                                        + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                            }
                            long boolValue = ((Boolean) value).booleanValue() ? 1L : 0L;
                            ((SqlStatementImpl) statement).bindLong(index, boolValue);
                        }
                        // Executes the update; the affected-row count it returns is discarded.
                        statement.statement.executeUpdateDelete();
                    } else {
                        // With no values there would be no SET clause, so an empty set is reported
                        // as a failure.
                        Failures.fail("Empty values");
                    }
                    return;
                }
            default:
                database.execSql("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0");
                return;
        }
    }
}

package com.velvolio.vpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.FileObserver
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.system.Os
import android.system.OsConstants
import android.util.Log
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import com.velvolio.vpn.tv.R
import unnamed.ApiException
import unnamed.BetaSessionManager
import unnamed.ConfigHolder
import unnamed.ConnectionInfo
import unnamed.DebugTag
import unnamed.EngineConfig
import unnamed.EngineConnection
import unnamed.EngineReadinessPoller
import unnamed.EngineSocketStarter
import unnamed.NativeProbeResult
import unnamed.NetworkMonitor
import unnamed.NetworkState
import unnamed.OutboundConfig
import unnamed.TrafficReport
import unnamed.ParallelCopyContinuation
import unnamed.ResourceString
import unnamed.RouteProber
import unnamed.SocketOpener
import unnamed.StopVpnTask
import unnamed.TrafficCounters
import unnamed.TrafficReportCoroutine
import unnamed.TrafficStats
import unnamed.TunnelSession
import unnamed.TunnelState
import unnamed.TunnelStatusStore
import unnamed.UnderlyingNetwork
import unnamed.VpnNetworkCallback
import unnamed.TrafficReporter
import unnamed.VpnStartContinuation

/**
 * The VPN service that runs the tunnel engine: CONNECT (a chosen route, extra profile_id) or AUTOMATIC_MODE (smart
 * connection) opens the route's session, establishes the interface, starts the native engine on the xray config and
 * waits for its local socket; it then watches the engine and the underlying network, publishes the tunnel status and
 * traffic, and reconnects when either goes. A stop (DismissAction) or a newer start ends the running one.
 */
class MediaVpnService : VpnService() {
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val mutex = Mutex()
    val generation = AtomicLong()
    @JvmField val handler = Handler(Looper.getMainLooper())
    /** The networks the callback saw (with their capabilities and links), and the current one. */
    @JvmField val networks = LinkedHashMap<Network, NetworkState>()
    @JvmField var currentNetwork: Network? = null
    /** The network the tunnel runs over. */
    @JvmField val underlyingNetwork = UnderlyingNetwork()

    var requestedProfile: String? = null
    var automatic = false
    var activeSession: TunnelSession? = null
    var engine: NativeProbeResult? = null
    var controllerJob: Job? = null
    var networkCallback: ConnectivityManager.NetworkCallback? = null
    val pendingJobs = mutableListOf<Job>()
    var tempDir: File? = null
    var sessionConfig: String? = null
    var sessionParams: EngineConfig? = null
    var tunInterface: ParcelFileDescriptor? = null
    var isTunEstablished = false

    internal val traffic by lazy { TrafficReporter(sessionManager()) }

    fun sessionManager(): BetaSessionManager = BetaSessionManager.factory.getSessionManager(this)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action != "com.example.vpn.CONNECT" && intent?.action != "com.example.vpn.AUTOMATIC_MODE") return START_NOT_STICKY
        val manager = getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(NotificationChannel("vpn", getString(R.string.connection), NotificationManager.IMPORTANCE_LOW))
        startForeground(1, Notification.Builder(this, "vpn").setContentTitle(getString(R.string.vpn_on))
            .setSmallIcon(R.drawable.steenet_symbol_blue).build())
        val gen = generation.incrementAndGet()
        requestedProfile = if (intent.action == "com.example.vpn.AUTOMATIC_MODE") "automatic" else intent.getStringExtra("profile_id")
        automatic = intent.getBooleanExtra("automatic", false)
        TunnelStatusStore.publish(ConnectionInfo(requestedProfile, TunnelState.STARTING))
        scope.launch { VpnStartContinuation(this@MediaVpnService, gen, intent).invoke(this) }
        return START_NOT_STICKY
    }

    /**
     * Starts the tunnel for the requested profile (reconnect: the interface is kept): the catalog (valid 10 s more),
     * the route (the chosen one, or for "automatic" the first enabled route the prober found available), its route
     * session, the interface, then the engine on its config until its socket answers. False on any failure, which is
     * published with its message and the backend's reason code (a balance_empty or sign_in_required refusal with its
     * reason's message and no profile id).
     */
    suspend fun startTunnel(reconnect: Boolean): Boolean {
        val profileId = requestedProfile
        try {
            val catalog = sessionManager().scheduleRefresh(false, false, 10_000L)
            val route: OutboundConfig? = if (catalog == null) null else if (profileId == "automatic") {
                val available = RouteProber.get(this).availableRoutes(catalog, System.currentTimeMillis())
                catalog.outbounds.firstOrNull { it.id in available }
            } else catalog.outbounds.firstOrNull { it.id == profileId }
            if (route == null) {
                TunnelStatusStore.publish(ConnectionInfo(profileId, TunnelState.FAILED, ResourceString(R.string.no_available_servers, emptyList())))
                return false
            }
            sessionManager().ensureRouteOpen(route)
            if (!reconnect || tunInterface == null) {
                tunInterface = Builder().setSession(route.name).setMtu(1280).addAddress(InetAddress.getByName("172.19.0.1"), 30)
                    .addRoute(InetAddress.getByName("0.0.0.0"), 0).addDnsServer(InetAddress.getByName("1.1.1.1")).establish()
                isTunEstablished = tunInterface != null
            }
            val workDir = File(filesDir, "engine-" + generation.get()).apply { mkdirs() }
            Os.chmod(workDir.absolutePath, OsConstants.S_IRWXU)
            val port = ServerSocket(0).use { it.localPort }
            val configFile = File(workDir, "config.private.json")
            configFile.writeText(DebugTag.buildRepublicOnlyConfig(route, port))
            Os.chmod(configFile.absolutePath, OsConstants.S_IRUSR or OsConstants.S_IWUSR)
            val command = listOf(File(applicationInfo.nativeLibraryDir, "libxray.so").absolutePath, "run", "-config", configFile.absolutePath)
            val process = ProcessBuilder(command).directory(workDir).redirectErrorStream(true).start()
            val started = NativeProbeResult(process)
            engine = started
            tempDir = workDir
            sessionConfig = configFile.absolutePath
            sessionParams = EngineConfig(port)
            activeSession = TunnelSession(route.id, started, workDir, catalog!!)
            pendingJobs.add(scope.launch { ParallelCopyContinuation(process.inputStream, started).invoke(this) })
            val opener = SocketOpener { ready ->
                val observer = object : FileObserver(workDir, CLOSE_WRITE) {
                    override fun onEvent(event: Int, path: String?) { ready() }
                }
                observer.startWatching()
                Closeable { observer.stopWatching() }
            }
            val connection = EngineSocketStarter(opener).use {
                EngineReadinessPoller(it, process::isAlive, it.nowMs(), 10_000L, ConfigHolder()) { Socket().apply { connect(InetSocketAddress("127.0.0.1", port), 200) } }.invoke(scope)
            } as EngineConnection? ?: throw IOException("Engine socket did not start")
            connection.socket.close()
            TunnelStatusStore.publish(ConnectionInfo(route.id, TunnelState.CONNECTED))
            return true
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Log.w("MediaVpnService", "Start failed: " + e, e)
            val code = (e as? ApiException)?.code
            // A refusal for the account holds no session: no profile id, and the message the card shows for its reason.
            val reasonText = when (code) { "balance_empty" -> R.string.data_exhausted_top_up; "sign_in_required" -> R.string.google_sign_in_account; else -> null }
            TunnelStatusStore.publish(ConnectionInfo(if (reasonText == null) profileId else null, TunnelState.FAILED,
                ResourceString(reasonText ?: R.string.no_available_servers, emptyList()), code, null))
            return false
        }
    }

    /**
     * After a start of this generation: the network callback (the underlying network) and the controller, which
     * publishes the engine's traffic every second (and reports it to the backend) and reconnects when the engine dies.
     */
    fun watch(gen: Long) {
        val manager = getSystemService(ConnectivityManager::class.java)!!
        if (networkCallback == null) {
            networkCallback = VpnNetworkCallback(this, manager).also { manager.registerDefaultNetworkCallback(it) }
        }
        val process = engine ?: return
        val stats = File(tempDir, "stats.private.json")
        controllerJob = scope.launch {
            while (isActive) {
                if (!process.process.isAlive) {
                    reconnect(gen)
                    return@launch
                }
                runCatching { JSONObject(stats.readText()) }.getOrNull()?.let {
                    NetworkMonitor.publish(TrafficStats(activeSession?.profileId, it.getLong("downlink"), it.getLong("uplink")))
                    val catalog = activeSession?.catalog ?: return@let
                    val report = TrafficReport(catalog, TrafficCounters(it.getLong("uplink"), it.getLong("downlink"), System.currentTimeMillis()),
                        (TunnelStatusStore.status.value as ConnectionInfo).state == TunnelState.CONNECTED)
                    launch { TrafficReportCoroutine(traffic, report).run() }
                }
                delay(1000)
            }
        }
    }

    /** The engine or the underlying network went: the engine stops (the interface stays) and starts again. */
    fun reconnect(gen: Long) {
        scope.launch {
            mutex.withLock {
                if (generation.get() != gen) return@launch
                TunnelStatusStore.publish(ConnectionInfo(requestedProfile, TunnelState.RECONNECTING))
                if (StopVpnTask(this@MediaVpnService, true) && startTunnel(true)) handler.post { watch(gen) } else stopTunnel(gen)
            }
        }
    }

    /** A failed start of this generation: everything stops and the service ends; the failure stays published. */
    fun stopTunnel(gen: Long) {
        scope.launch {
            if (generation.get() == gen && StopVpnTask(this@MediaVpnService, false)) stopSelf()
        }
    }

    /** The network lost was the one the tunnel ran over. */
    fun onUnderlyingNetworkLost() = reconnect(generation.get())

    override fun onDestroy() {
        generation.incrementAndGet()
        val info = TunnelStatusStore.status.value as ConnectionInfo
        // Ending the service (disconnect, or cancel while starting) ends the engine; the status goes off (a failure
        // stays, with the reason code the next connect's gates read).
        scope.cancel()
        runBlocking {
            scope.coroutineContext.job.join()
            StopVpnTask(this@MediaVpnService, false)
        }
        if (info.state != TunnelState.FAILED) TunnelStatusStore.publish(ConnectionInfo.DISCONNECTED)
        super.onDestroy()
    }

    companion object {
        /** A change of the current network: it becomes the tunnel's underlying network; a new one reconnects. */
        @JvmStatic
        fun onNetworkChanged(service: MediaVpnService, network: Network, caps: NetworkCapabilities?, lp: LinkProperties?) {
            service.setUnderlyingNetworks(arrayOf(network))
            if (service.underlyingNetwork.changeTo(network.networkHandle) && service.isTunEstablished) service.reconnect(service.generation.get())
        }
    }
}

package com.velvolio.vpn

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowVpnService
import stubs.AndroidKeyStoreProvider
import stubs.BackendStub
import stubs.EngineStub
import stubs.GoogleSignInStub
import stubs.VpnBuilderShadow
import unnamed.CatalogFixture
import unnamed.CommerceManager

/**
 * The start (README): brings up the backend stand-in, launches MainActivity as Android would (Robolectric is the host),
 * lets it settle, saves target/screens/main.png and prints the texts on screen; then connects from the home card and
 * saves target/screens/connected.png. Run it with
 * `mvn -B test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false`; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television", shadows = [VpnBuilderShadow::class])
class StartLauncher {
    @Test
    fun start() {
        val backend = BackendStub.start(18443)
        try {
            val activity = launch()
            show(activity, "main")
            // The server list is the Servers tab: the launcher opens it as a click on the tab would.
            click(activity, "Servers")
            show(activity, "servers")
            // A connect from the home card, past the gates (signed in, free data) and the catalog (CatalogFixture: the
            // blank validator literals refuse the stand-in's); Android would start the service the screen asks for.
            signInWithFreeData(activity, backend, "tv@example.com")
            CatalogFixture.ready(activity, backend)
            activity.application.applicationInfo.nativeLibraryDir = File(activity.filesDir, "lib").path
            EngineStub.install(File(activity.application.applicationInfo.nativeLibraryDir))
            // The user allows notifications and gives the VPN consent when asked.
            shadowOf(activity.application).grantPermissions("android.permission.POST_NOTIFICATIONS")
            ShadowVpnService.setPrepareResult(null)
            click(activity, "Select server")
            click(activity, "Route")
            click(activity, "Connection")
            click(activity, "Connect")
            val service = Robolectric.buildService(MediaVpnService::class.java, shadowOf(activity.application).nextStartedService).create().startCommand(0, 1)
            waitFor(activity, "Connected")
            show(activity, "connected")
            service.destroy()
            println("backend requests: ${backend.requests()}")
        } finally {
            backend.stop()
        }
    }

    private fun show(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLACK)
        root.draw(Canvas(bitmap))
        val shot = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${bitmap.width}x${bitmap.height} -> $shot")
        println("texts on screen:")
        textsOnScreen(activity).forEach { println("  $it") }
    }

    companion object {
        /** Clicks the enabled node that shows this text, as a press would, and lets the screen settle. */
        fun click(activity: MainActivity, text: String) {
            fun find(node: SemanticsNode): SemanticsNode? =
                if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                    node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    SemanticsProperties.Disabled !in node.config
                ) node else node.children.firstNotNullOfOrNull { find(it) }
            val target = windowRoots(activity).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
                ?: error("no enabled \"$text\" in ${textsOnScreen(activity)}")
            target.config[SemanticsActions.OnClick].action!!.invoke()
            settle(500)
        }

        /**
         * Connecting needs a signed-in account with data while commerce is on: signs in with Google (the stand-in's ID
         * token for this e-mail) and claims the free data on the Account page, as a user does, then goes back.
         */
        fun signInWithFreeData(activity: MainActivity, backend: BackendStub, email: String) {
            GoogleSignInStub.setIdToken(backend.issueIdToken(email))
            // The start greets a new install with the sign-in dialog; a user closes it before going to Settings.
            waitFor(activity, "Later")
            if ("Later" in textsOnScreen(activity)) click(activity, "Later")
            click(activity, "Settings")
            click(activity, "Account")
            // A press while another account refresh runs does nothing (CommerceManager's activation lock), so the press
            // waits for the page to be idle.
            var idle = 0
            while (CommerceManager.get(activity).stateView.value.refreshing && idle++ < 100) {
                settle(100)
                Thread.sleep(100)
            }
            if (textsOnScreen(activity).none { it.startsWith("Signed in as") }) click(activity, "Sign in with Google")
            waitFor(activity, "Get free data", 30)
            click(activity, "Get free data")
            var tries = 0
            while ((CommerceManager.get(activity).stateView.value.account?.remainingBytes ?: 0L) <= 0L && tries++ < 50) {
                settle(100)
                Thread.sleep(100)
            }
            click(activity, "Connection")
        }

        /** Lets the screen and the network work (real time) until the text shows, for at most [seconds] s. */
        fun waitFor(activity: MainActivity, text: String, seconds: Int = 10) {
            repeat(seconds * 10) {
                if (text.isNotEmpty() && text in textsOnScreen(activity)) return
                settle(100)
                Thread.sleep(100)
            }
        }

        /** The last launched activity's controller. */
        var launched: ActivityController<MainActivity>? = null

        /**
         * Ends the launched activity and lets its composition go (with its pending frame), so that the next test's
         * screen in this process gets frames.
         */
        fun finish() {
            launched?.pause()?.stop()?.destroy()
            launched = null
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }

        /** Launches MainActivity as Android starts the app and lets it settle (the catalog load runs meanwhile). */
        fun launch(intent: Intent? = null): MainActivity = controller(intent).get()

        /** The same launch, giving the activity's controller (recreate, configuration changes). */
        fun controller(intent: Intent? = null): ActivityController<MainActivity> {
            renewUiDispatcher()
            AndroidKeyStoreProvider.install()
            // Android creates the manifest's content providers before the app runs; Robolectric leaves that to the host.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velvolio.vpn.tv.androidx-startup")
            val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            launched = controller
            repeat(60) {
                settle(100)
                Thread.sleep(50)
            }
            return controller
        }

        /**
         * Runs the main looper for this long. State changes are announced first, as Compose's test rule does: a later
         * test in the same sandbox gets no announcement of its own once the looper was reset under the first one.
         */
        fun settle(millis: Long) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        }

        /**
         * Compose's main-thread dispatcher is made once per JVM, on the first test's Choreographer; Robolectric gives
         * each test a new Choreographer and drops the frames queued under the last one. A later launch hands the
         * dispatcher and its frame clock this test's Choreographer and clears their pending-frame marks.
         */
        private fun renewUiDispatcher() {
            val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            fun put(target: Any, name: String, value: Any) =
                target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
            put(main, "choreographer", Choreographer.getInstance())
            put(main, "scheduledTrampolineDispatch", false)
            put(main, "scheduledFrameDispatch", false)
            put(main.frameClock, "choreographer", Choreographer.getInstance())
        }

        /** The texts of the Compose screen and its open dialogs, in tree order. */
        fun textsOnScreen(activity: MainActivity): List<String> =
            windowRoots(activity).flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }

        /** The Compose roots of the activity's windows: its own and its dialogs' (earlier tests' windows stay listed). */
        fun windowRoots(activity: MainActivity): List<ViewRootForTest> = WindowManagerGlobal.getInstance().windowViews
            .filter { (it.layoutParams as? WindowManager.LayoutParams)?.token == activity.window.attributes.token }.flatMap { composeRoots(it) }

        fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
    }
}

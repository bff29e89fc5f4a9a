package com.velvolio.vpn

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubs.AndroidKeyStoreProvider
import stubs.BackendStub

/**
 * The start (README): brings up the backend stand-in, launches MainActivity as Android would (Robolectric is the host),
 * lets it settle, saves target/screens/main.png and prints the texts on screen. Run it with
 * `mvn -B test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false`; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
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

    fun click(activity: MainActivity, text: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
            ) node else node.children.firstNotNullOfOrNull { find(it) }
        val target = composeRoots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    companion object {
        /** Launches MainActivity as Android starts the app and lets it settle (the catalog load runs meanwhile). */
        fun launch(intent: Intent? = null): MainActivity = controller(intent).get()

        /** The same launch, giving the activity's controller (recreate, configuration changes). */
        fun controller(intent: Intent? = null): ActivityController<MainActivity> {
            AndroidKeyStoreProvider.install()
            // Compose's UI dispatchers outlive a test, with the Choreographer and queued work of a looper Robolectric
            // has reset: the launch takes fresh ones (the thread's dispatcher anew, the app-wide one unstuck).
            ReflectionHelpers.getStaticField<ThreadLocal<*>>(AndroidUiDispatcher::class.java, "currentThread").remove()
            val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            ReflectionHelpers.setField(main, "choreographer", Choreographer.getInstance())
            ReflectionHelpers.setField(main.frameClock, "choreographer", Choreographer.getInstance())
            ReflectionHelpers.setField(main, "scheduledTrampolineDispatch", false)
            ReflectionHelpers.setField(main, "scheduledFrameDispatch", false)
            // Android creates the manifest's content providers before the app runs; Robolectric leaves that to the host.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velvolio.vpn.tv.androidx-startup")
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            repeat(60) {
                Snapshot.sendApplyNotifications()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
            return activity
        }

        /** The texts of the Compose screen, in tree order. */
        fun textsOnScreen(activity: MainActivity): List<String> =
            (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
                .flatMap { composeRoots(it) }.flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }

        fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
    }
}

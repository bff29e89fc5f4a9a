package com.velvolio.vpn

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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
        AndroidKeyStoreProvider.install()
        val backend = BackendStub.start(18443)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            repeat(60) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.BLACK)
            root.draw(Canvas(bitmap))
            val shot = File("target/screens/main.png").apply { parentFile!!.mkdirs() }
            shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot ${bitmap.width}x${bitmap.height} -> $shot")
            val texts = mutableListOf<String>()
            composeRoots(root).forEach { collectTexts(it.semanticsOwner.unmergedRootSemanticsNode, texts) }
            println("texts on screen:")
            texts.forEach { println("  $it") }
            println("backend requests: ${backend.requests()}")
        } finally {
            backend.stop()
        }
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun collectTexts(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collectTexts(it, out) }
    }
}

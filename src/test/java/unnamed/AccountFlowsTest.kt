/*
 * Robolectric UI tests that drive the TV app's Compose screens through their semantics tree,
 * against a local BackendStub on port 18443. Each test opens screens by clicking nodes found by
 * their exact label, acts on them, then checks the visible texts, the request log that BackendStub
 * records, or CommerceManager's state. Setup clears the cached session and commerce managers and
 * the Google token, starts the backend, launches the activity and dismisses the onboarding dialog.
 * Teardown finishes the activity, stops the backend and resets the shared tunnel status. Every
 * click and text entry is followed by settle, which advances both the main looper and real time.
 */
package unnamed

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.velvolio.vpn.MainActivity
import com.velvolio.vpn.StartLauncher
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.BackendStub
import stubs.GoogleSignInStub

/** The account flows as the user reaches them: Settings > Account / Top up data / Devices, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class AccountFlowsTest {
    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // With the cached instances cleared, the next get builds new managers, so no session or
        // account from an earlier test reaches the freshly started backend.
        BetaSessionManager.instance = null
        CommerceManager.instance = null
        // Without a token, Google sign-in fails and the screen shows its browser fallback until
        // signIn hands the stub a token.
        GoogleSignInStub.setIdToken(null)
        backend = BackendStub.start(18443)
        activity = StartLauncher.launch()
        // The onboarding dialog greets an account that is not signed in, once the account has loaded.
        repeat(100) { if (texts().contains("Later")) return@repeat else settle(300) }
        // The wait above runs up to 100 rounds of 300 ms; return@repeat ends only the current
        // round, so after "Later" appears the remaining rounds just read texts again without
        // settling. If "Later" never shows, node fails with the screen texts and the request log.
        click("Later")
    }

    @After
    fun stop() {
        StartLauncher.finish()
        backend.stop()
        // TunnelStatusStore is reached statically, so a FAILED status published by a test would
        // otherwise still hold in the next one.
        TunnelStatusStore.publish(ConnectionInfo.DISCONNECTED)
    }

    @Test
    fun signsInOnTheTvThroughThePhonePage() {
        open("Settings", "Account")
        click("Sign in on your phone")
        repeat(30) { if (texts().none { it.startsWith("Open https://") }) settle(300) }
        val prompt = texts().single { it.startsWith("Open https://account.example/sign-in.html?challenge=") }
        // The URL is whatever follows "Open " up to the first space: "Open U then more" gives U,
        // and the backend completes that challenge for the email. The 4 s settle gives the TV time
        // to learn of it.
        backend.completeTvSignIn(prompt.removePrefix("Open ").substringBefore(" "), "ann@example.com")
        settle(4_000)
        assertTrue(texts().toString(), "Signed in as ann@example.com" in texts())
    }

    @Test
    fun signsInWithAGoogleIdTokenOnlyOnceGoogleGivesOne() {
        open("Settings", "Account")
        click("Sign in with Google")
        // No token has been set yet, so the button falls back to the browser message.
        assertTrue(texts().toString(), "Google sign-in is unavailable. Use the browser." in texts())
        signIn("bob@example.com")
        assertTrue("Signed in as bob@example.com" in texts())
    }

    @Test
    fun claimsTheFreeDataOnce() {
        open("Settings", "Account")
        signIn("cid@example.com")
        click("Get free data")
        // The second tap must not claim again: the log holds one claim request, and the account
        // holds the 5 000 000 000 bytes granted.
        click("Get free data")
        assertEquals(1, backend.requests().count { it == "POST /v1/beta/commerce/trial/claim" })
        val account = CommerceManager.get(activity).stateView.value.account!!
        assertEquals(GiftStatus.GRANTED, account.giftStatus)
        assertEquals(5_000_000_000L, account.remainingBytes)
    }

    @Test
    fun redeemsAGoodCodeAndRefusesABadOrEmptyOne() {
        open("Settings", "Account")
        signIn("dee@example.com")
        enterCode(backend.addGiftCode(2_000_000_000L))
        click("Redeem code")
        assertEquals(2_000_000_000L, CommerceManager.get(activity).stateView.value.account!!.remainingBytes)
        // The UUID-shaped code was never added to the backend, and the empty one is submitted as
        // well. Each must show the failure text.
        for (bad in listOf("3f2b1c9e-0000-4000-8000-000000000000", "")) {
            enterCode(bad)
            click("Redeem code")
            assertTrue(texts().toString(), "The gift could not be activated" in texts())
        }
    }

    @Test
    fun anEmptyBalanceLeadsToTheTopUpPageAndItsPaymentLink() {
        open("Settings", "Account")
        signIn("eve@example.com")
        val order = backend.addOrder("eve@example.com", 10)
        click("Close")
        click("Connection")
        // A FAILED status with reason "balance_empty" makes the Connection screen offer "Top up
        // data". The settle lets the screen collect it.
        TunnelStatusStore.publish(ConnectionInfo(null, TunnelState.FAILED, null, "balance_empty", ErrorMessage(com.velvolio.vpn.tv.R.string.data_exhausted_top_up)))
        settle(1_000)
        click("Top up data")
        // The order id returned by addOrder is the last path segment of the payment link.
        assertTrue(texts().toString(), "Pay at https://pay.platega.io/checkout/$order" in texts())
        backend.markPaid("eve@example.com", order)
        click("Close")
        click("Top up data")
        // After markPaid, reopening the page shows the order's 10 GB as the balance.
        assertTrue(texts().toString(), "Data left: 10 GB" in texts())
    }

    @Test
    fun listsTheDevicesAndRefreshesAfterOneIsRemoved() {
        open("Settings", "Account")
        signIn("fay@example.com")
        val other = backend.addDevice("fay@example.com")
        click("Close")
        click("Devices")
        click("Refresh devices")
        assertTrue(texts().toString(), texts().containsAll(listOf("Devices: 2", "Device 1 (this device)", "Device 2")))
        assertTrue(texts().toString(), texts().count { it.startsWith("Added \u00b7 ") } == 2)
        backend.removeDevice(other)
        click("Refresh devices")
        assertTrue(texts().toString(), "Devices: 1" in texts() && "Device 2" !in texts())
    }

    @Test
    fun deletingTheAccountSignsOut() {
        open("Settings", "Account")
        signIn("gus@example.com")
        click("Delete account")
        assertTrue("Deleting the account removes its data and signs out every device." in texts())
        // The first tap only shows the warning text. This second one confirms the deletion.
        click("Delete account")
        settle(1_000)
        assertTrue(texts().toString(), "Not signed in" in texts())
        val state = CommerceManager.get(activity).stateView.value
        assertEquals(DeletionStatus.COMPLETED, state.deletionStatus)
        assertFalse(state.account!!.registered)
    }

    @Test
    fun showsTheCodesOwnMessagesForA401AndA5xx() {
        open("Settings", "Account")
        signIn("hal@example.com")
        // The 401 on deletion must show "Sign-in was not confirmed". The 503 on redeem must show
        // the data_refresh_failed string, read from resources so the check follows its text.
        backend.failNext("/v1/beta/commerce/account/delete", 401, "unauthorized", 0, false)
        click("Delete account")
        click("Delete account")
        assertTrue(texts().toString(), "Sign-in was not confirmed" in texts())
        backend.failNext("/v1/beta/commerce/redeem", 503, "unavailable", 0, true)
        enterCode(backend.addGiftCode(1L))
        click("Redeem code")
        assertTrue(texts().toString(), activity.getString(com.velvolio.vpn.tv.R.string.data_refresh_failed) in texts())
    }

    private fun signIn(email: String) {
        // The token is issued by the backend for that email, so the button's sign-in completes
        // within click's 1.5 s settle.
        GoogleSignInStub.setIdToken(backend.issueIdToken(email))
        click("Sign in with Google")
    }

    private fun open(vararg labels: String) = labels.forEach { click(it) }

    /**
     * Walks the unmerged tree depth-first, so a button's label appears as its own entry, in both
     * the screen and any showing dialog.
     */
    private fun texts(): List<String> {
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        return roots().flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    // The screen and, while one shows, the dialog's window.
    private fun roots() = StartLauncher.composeRoots(activity.window.decorView) +
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }).flatMap { StartLauncher.composeRoots(it.window!!.decorView) }

    /**
     * Searches the roots last first, so a showing dialog wins over the screen. In the merged tree
     * a button's label sits on the clickable node itself. The label must match exactly, and a node
     * without OnClick is passed over.
     */
    private fun node(text: String): SemanticsNode {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
            ) node else node.children.firstNotNullOfOrNull { find(it) }
        return roots().reversed().firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) } ?: error("no $text in ${texts()} ${backend.requests()}")
    }

    private fun click(text: String) {
        // Invokes the click action directly (no focus or key events), then waits 1.5 s for the
        // result.
        node(text).config[SemanticsActions.OnClick].action!!.invoke()
        settle(1_500)
    }

    /**
     * Only the activity window is searched, so a text field inside a dialog is never found; the
     * first node accepting SetText gets the code.
     */
    private fun enterCode(code: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.SetText) != null) node else node.children.firstNotNullOfOrNull { find(it) }
        val field = StartLauncher.composeRoots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
        settle(200)
    }

    /**
     * Runs millis / 100 rounds, truncating: settle(250) gives 2 rounds, 200 ms. Each round moves
     * the main looper's clock 100 ms and also sleeps 100 ms of real time.
     */
    private fun settle(millis: Long) {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Coroutine delays run on real time.
            Thread.sleep(100)
        }
    }
}

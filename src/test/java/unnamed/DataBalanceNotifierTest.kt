/*
 * Robolectric tests of the low-data notification that NotificationEnvironment.onFreshAccount
 * raises from an account's remaining bytes. Posting is permitted before each test. The first test
 * follows the notification's link into a freshly launched activity and checks that it lands on the
 * top-up page. The second feeds a series of balances and counts posted notifications, to show that
 * one warning is given per drop below the threshold and per account.
 */
package unnamed

import android.Manifest
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.velvolio.vpn.StartLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.BackendStub

/** The low-data notification as CommerceManager's account listener (NotificationEnvironment::onFreshAccount) raises it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class DataBalanceNotifierTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val manager = app.getSystemService(NotificationManager::class.java)!!
    private val environment = NotificationEnvironment(app)

    @Before
    fun grant() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    private fun account(remaining: Long, id: String = "acc-1") =
        Account(enabled = true, checkoutEnabled = true, googleEnabled = false, id = id, registered = true, remainingBytes = remaining)

    private fun posted() = shadowOf(manager).allNotifications.size

    @Test
    fun postsTheTopUpNotificationWhoseLinkOpensTheTopUpPage() {
        environment.onFreshAccount(account(50L shl 20))
        // The warning is posted under id 43, and its content intent carries the deep link.
        val notification = shadowOf(manager).getNotification(43)
        val link = shadowOf(notification.contentIntent).savedIntent
        assertEquals("steenet://account?topup=1&website=1&account=acc-1", link.dataString)
        val backend = BackendStub.start(18443)
        try {
            val activity = StartLauncher.launch(link)
            StartLauncher.waitFor(activity, "Data left: 0 B")
            val texts = StartLauncher.textsOnScreen(activity)
            // The link opens the top-up page with the backend's balance, and no update prompt
            // covers it.
            assertTrue(texts.toString(), "Data left: 0 B" in texts && "App update" !in texts)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun warnsOncePerCrossingOfTheThreshold() {
        // 200 MiB posts nothing, while 90 MiB below does, so the threshold lies between the two.
        environment.onFreshAccount(account(200L shl 20))
        assertEquals(0, posted())
        environment.onFreshAccount(account(100L shl 20))
        // Clears whatever the 100 MiB call posted, so the next count shows only what 60 MiB adds:
        // nothing, because this account was already warned.
        manager.cancelAll()
        environment.onFreshAccount(account(60L shl 20))
        assertEquals(0, posted())
        // A top-up above the threshold arms the warning again; so does another account.
        environment.onFreshAccount(account(300L shl 20))
        environment.onFreshAccount(account(90L shl 20))
        assertEquals(1, posted())
        manager.cancelAll()
        environment.onFreshAccount(account(90L shl 20, "acc-2"))
        assertEquals(1, posted())
    }
}

/*
 * Launches MainActivity under Robolectric with the backend stub on port 18443 and checks both
 * sides of startup. The TV screen must show its navigation and connection labels, and the backend
 * must have seen the bootstrap, routes and profiles requests.
 */
package com.velvolio.vpn

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.BackendStub

/** The start: MainActivity opens the main TV screen and loads the catalog from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MainActivityTest {
    @Test
    fun opensTheMainScreenAndLoadsTheCatalog() {
        val backend = BackendStub.start(18443)
        try {
            val texts = StartLauncher.textsOnScreen(StartLauncher.launch())
            // containsAll ignores order and extra texts; the message prints every text found, so a
            // failure shows what the screen actually held.
            assertTrue(texts.toString(), texts.containsAll(listOf("Connection", "Servers", "Settings", "VPN off", "Select server")))
            assertTrue(backend.requests().containsAll(listOf("POST /v1/beta/bootstrap", "GET /v1/beta/routes", "GET /v1/beta/profiles")))
        } finally {
            // Cleanup runs in finally, so a failed assertion still finishes the activity and frees
            // the backend's port for the next test.
            StartLauncher.finish()
            backend.stop()
        }
    }
}

/*
 * Tests the `batch` sequence helper and how `TrackingService` resends stored positions when it
 * starts. The stored rows carry their session token. The service groups them by token, sends each
 * group in pieces of at most 100 and deletes the rows the server accepts. A refused batch leaves
 * its rows in the store and ends tracking with a logged-out notification.
 */
package dk.obrovex.android.taskmanager.tracking

import android.app.NotificationManager
import androidx.preference.PreferenceManager
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.host.openTab
import dk.obrovex.android.taskmanager.realm.model.RLocation
import dk.obrovex.android.taskmanager.utils.batch
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TrackingServiceBatchingTest {
    /**
     * Each test instance starts its own stub server, closed after the test.
     */
    private val server = StubServer().start()

    @After fun stop() = server.close()

    @Test
    fun batchCutsInPiecesOfTheGivenSize() {
        // Pieces keep their order, and the last one holds the remainder: five items in twos give
        // 2, 2 and 1.
        assertEquals(listOf(listOf(1, 2), listOf(3, 4), listOf(5)), (1..5).asSequence().batch(2).toList())
        assertEquals(listOf(100, 100, 50), (1..250).asSequence().batch(100).map { it.size }.toList())
        // A size of 0 yields no pieces at all.
        assertEquals(emptyList<List<Int>>(), (1..5).asSequence().batch(0).toList())
    }

    /**
     * Positions left in the store are resent when the service starts: per token, in batches of 100. Accepted
     * batches are deleted; a batch whose session has ended (501) raises "invalid token" and stops the service.
     */
    @Test
    fun storedPositionsAreResentPerTokenInBatchesOf100() {
        val host = Host(server)
        host.loggedIn()
        host.tap("OK") // the Play services dialog of this host
        // The current session token, which the stored positions below must carry for the server to
        // accept them.
        val token = PreferenceManager.getDefaultSharedPreferences(host.app).getString("key_token", "")!!
        Realm.getDefaultInstance().executeTransaction { realm ->
            repeat(150) { realm.copyToRealm(RLocation(56.16, 10.2, 5.0, 1_700_000_000_000L + it * 1000, token)) }
            // Two positions under another token, which the server is expected to refuse as an
            // ended session.
            repeat(2) { realm.copyToRealm(RLocation(56.15, 10.1, 5.0, 1_690_000_000_000L, "ct-ended")) }
        }
        host.openTab(R.id.navigation_item_dashboard)
        host.tap("Global location tracking")

        // The refused batch stops the service, so its absence marks the end of the resend.
        assertTrue(host.runUntil { TrackingService::class.java !in host.services })
        val sent = server.callsTo("LiveTrackLogging").map { it.body.get("token").asString to it.body.getAsJsonArray("trackPointList").size() }
        // Sorted by descending size, because the order in which tokens are sent is not part of the
        // rule; 150 stored rows become batches of 100 and 50.
        assertEquals(listOf(token to 100, token to 50, "ct-ended" to 2), sent.sortedBy { -it.second })
        assertEquals(150, server.trackPoints.size)
        // Only the refused token's two rows remain in the store; every accepted row has been
        // deleted.
        assertTrue(host.runUntil { Realm.getDefaultInstance().where(RLocation::class.java).findAll().map { it.token } == listOf("ct-ended", "ct-ended") })
        assertTrue(shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications
            .any { it.extras.getCharSequence("android.subText") == "You have been logged out, so location tracking has stopped." })
    }
}

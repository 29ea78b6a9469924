/*
 * Drives a task's Materials tab through Host against a StubServer. It picks a resource through the
 * FAB, checks the prefilled amount and its unit in the dialog, and checks that an empty amount
 * sends nothing while a third decimal is refused. After a valid save, it checks the list line and
 * the logged resource ID and amount. Logging an already listed resource again adds a second
 * identical line.
 */
package dk.obrovex.android.taskmanager.work.materials

import android.widget.EditText
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.task.openTaskFromList
import dk.obrovex.android.taskmanager.task.tapFab
import dk.obrovex.android.taskmanager.task.tapInDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class MaterialsJobTest {
    /**
     * Each test instance gets its own stub server, closed in stop.
     */
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    private fun materialsList() = host.textsIn(R.id.materialsList)

    /** A resource picked, its amount (prefilled, with its unit) typed and saved shows in the materials list. */
    @Test
    fun logsMaterialAmounts() {
        host.openTaskFromList("Hul i asfalt", "Status: Ny")
        host.tap("Materials")
        // Waiting for the seeded entry makes sure the list has loaded first.
        assertTrue(materialsList(), host.runUntil { materialsList().contains("Koldasfalt: 25 kg") })

        host.tapFab()
        assertTrue(host.screen(), host.runUntil { shows("Skiltestander") && shows("Asfalt") })
        host.tap("Skiltestander")
        // The dialog the tap opened is the last one. Its amount starts at 1.0, and the unit stk is
        // shown.
        val amount = host.dialogs().last().findViewById<EditText>(R.id.resourceAmount)
        assertEquals("1.0", amount.text.toString())
        assertTrue(host.screen(), host.shows("stk"))
        // Try: an empty amount saves nothing; a third decimal is refused
        amount.text.clear()
        host.tapInDialog(R.id.workSaveButton)
        // No ActivityLogging call means the empty amount was not sent.
        assertTrue(server.callsTo("ActivityLogging").isEmpty())
        "2.555".forEach { amount.text.append(it.toString()) }
        // Typed keystroke by keystroke, 2.555 keeps only two decimals.
        assertEquals("2.55", amount.text.toString())
        host.tapInDialog(R.id.workSaveButton)
        // The list shows a decimal comma, while the server gets 2.55 as a number.
        assertTrue(materialsList(), host.runUntil { materialsList().contains("Skiltestander: 2,55 stk") && materialsList().contains("Koldasfalt: 25 kg") })
        // single() fails unless exactly one call carried exactly one resource entry.
        val logged = server.callsTo("ActivityLogging").single().body.getAsJsonArray("resourceLog").single().asJsonObject
        assertEquals(52, logged.get("ResourceID").asInt)
        assertEquals(2.55, logged.get("amount").asDouble, 0.0)

        host.tapFab()
        assertTrue(host.screen(), host.runUntil { shows("Koldasfalt") })
        host.tap("Koldasfalt")
        assertEquals("25.0", host.dialogs().last().findViewById<EditText>(R.id.resourceAmount).text.toString())
        host.tapInDialog(R.id.workSaveButton)
        // Splitting on the line gives 3 parts only when it appears twice, so the new entry sits
        // beside the old one rather than replacing it.
        assertTrue(materialsList(), host.runUntil { materialsList().split("Koldasfalt: 25 kg").size == 3 })
    }
}

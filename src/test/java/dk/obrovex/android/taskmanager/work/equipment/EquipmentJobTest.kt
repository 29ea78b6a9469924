/*
 * Drives the task screen through Host against a StubServer. It opens a task, switches to the
 * Equipment tab, logs equipment time through the FAB dialog, and checks both the shown list and
 * the ActivityLogging body the server received. It then removes equipment 43 from the server's
 * seed, so the app still offers it but the server refuses it, and checks that the refusal message
 * shows and the list gains nothing.
 */
package dk.obrovex.android.taskmanager.work.equipment

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.task.openTaskFromList
import dk.obrovex.android.taskmanager.task.setWorkTime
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
class EquipmentJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    private fun equipmentList() = host.textsIn(R.id.workEquipmentList)

    /**
     * Waits for the name to appear in the picker before tapping it. Minutes are picked by index: 2
     * hours with index 1 gives 2.25 below.
     */
    private fun logEquipment(name: String, hours: Int, minutesIndex: Int) {
        host.tapFab()
        assertTrue(host.screen(), host.runUntil { shows(name) })
        host.tap(name)
        host.setWorkTime(hours, minutesIndex)
        host.tapInDialog(R.id.workSaveButton)
    }

    /** Equipment picked, its time entered and saved shows in the equipment list; a server refusal shows. */
    @Test
    fun logsEquipmentTime() {
        host.openTaskFromList("Hul i asfalt", "Status: Ny")
        host.tap("Equipment")
        // Waiting for the seeded entry makes sure the list has loaded before later checks compare
        // against it.
        assertTrue(equipmentList(), host.runUntil { equipmentList().contains("Lastbil: 1 t") })

        logEquipment("Minilæsser", 2, 1)
        // The shown list uses a decimal comma, and the earlier entry must survive the new one.
        assertTrue(equipmentList(), host.runUntil { equipmentList().contains("Minilæsser: 2,25 t") && equipmentList().contains("Lastbil: 1 t") })
        // single() fails unless the save sent exactly one ActivityLogging call holding one
        // equipment entry.
        val logged = server.callsTo("ActivityLogging").single().body.getAsJsonArray("equipmentLog").single().asJsonObject
        assertEquals(42, logged.get("EquipmentID").asInt)
        assertEquals(2.25, logged.get("time").asDouble, 0.0)

        // Try: the server no longer knows the equipment the app offers -> its message
        val list = server.seed.getAsJsonObject("configs").getAsJsonObject("nordby").getAsJsonObject("appConfig").getAsJsonArray("WorkEquipmentList")
        // Only the server's copy changes. The app still offers this item and picks it by name on
        // the next line.
        list.remove(list.first { it.asJsonObject.get("EquipmentID").asInt == 43 })
        logEquipment("Pladevibrator", 1, 0)
        assertTrue(host.screen(), host.runUntil { shows("Ukendt materiel") })
        assertTrue(!equipmentList().contains("Pladevibrator"))
    }
}

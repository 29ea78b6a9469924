package dk.obrovex.android.taskmanager.task

import android.content.DialogInterface
import android.content.Intent
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.navigation.NavigationActivity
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
class DetailsJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /** A list row opens the task's details: header, menu, the configured tabs; refresh; a task the server dropped. */
    @Test
    fun listRowOpensDetails() {
        host.openTaskFromList("Hul i asfalt", "Status: Ny")
        listOf("Vestergade 12, Nordby", "Høj", "Ny", "Anna Holm", "Hul på 40 cm", "Sagsnr: 2026-0101",
            "Activity", "Work", "Materials", "Equipment").forEach { assertTrue(it, host.shows(it)) }
        assertTrue(host.menuTitles().toString(), host.menuTitles().containsAll(
            listOf("Navigate to", "Refresh", "Start time tracking", "Start location tracking", "Start", "Afslut", "Registrer skade")))
        assertEquals(101, server.callsTo("GetTask").last().body.get("taskID").asInt)

        // a second task: its running time tracking shows in the header
        host.back()
        host.tap("Væltet skilt")
        assertTrue(host.screen(), host.runUntil { shows("Havnegade 3, Nordby") && shows("Time tracked:") })
        assertTrue(host.menuTitles().toString(), host.menuTitles().containsAll(listOf("Stop time tracking", "Pause", "Afslut")))

        host.tapMenu(R.id.refreshTask)
        assertTrue(host.runUntil { server.callsTo("GetTask").count { it.body.get("taskID").asInt == 102 } == 2 })

        // the server no longer has the task: the next refresh says it is finished and OK leaves the details
        server.task(102)!!.addProperty("_deleted", true)
        host.tapMenu(R.id.refreshTask)
        assertTrue(host.screen(), host.runUntil { shows("The task has been finished.") })
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") && !shows("Havnegade 3, Nordby") })

        // Try: refresh while offline -> an error message
        host.tap("Hul i asfalt")
        assertTrue(host.runUntil { shows("Status: Ny") })
        server.close()
        host.tapMenu(R.id.refreshTask)
        assertTrue(host.screen(), host.runUntil { shows("OK") && screen().contains("127.0.0.1") })
        assertTrue(host.top is NavigationActivity)
    }

    /** Details from an id only (a notification): the task opens; one the server dropped offers Retry; StatusKode 110 closes it. */
    @Test
    fun idOnlyOpensRetriesOrCloses() {
        host.openTaskFromList("Hul i asfalt")
        fun openById(id: String) {
            host.app.startActivity(TaskDetailsActivity.Launcher().createLaunchIntent(host.app, isIDOnly = id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            host.run(300)
        }
        server.task(102)!!.addProperty("_deleted", true)
        openById("102")
        assertTrue(host.screen(), host.runUntil { top is TaskDetailsActivity && shows("The task details could not be loaded.") })
        server.task(102)!!.remove("_deleted")
        host.tap("Retry")
        assertTrue(host.screen(), host.runUntil { shows("Havnegade 3, Nordby") && shows("Skiltet er væltet ind over cykelstien.") })
        host.back()
        assertTrue(host.screen(), host.runUntil { top is NavigationActivity })

        openById("107") // carl's task
        assertTrue(host.screen(), host.runUntil { top is TaskDetailsActivity && shows("Opgaven er ikke længere tildelt dig") })
        host.tap("OK")
        assertTrue(host.screen(), host.runUntil { top is NavigationActivity })
    }
}

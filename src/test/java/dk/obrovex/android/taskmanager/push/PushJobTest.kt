/*
 * Sends Firebase data messages straight into MessageReceiver and follows them through the
 * logged-in app: the notifications posted, the screens their content intents open, and the
 * task-list reloads they cause on the stub server. push builds the data map, hands it to a freshly
 * created service, and then runs the host so that posted work finishes. Notifications are looked
 * up by title, so each accepted push in the test uses a title of its own.
 */
package dk.obrovex.android.taskmanager.push

import com.google.firebase.messaging.RemoteMessage
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListActivity
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PushJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /**
     * first throws when no posted notification has that title.
     */
    private fun notification(title: String) = host.notifications().first { it.extras.getCharSequence("android.title") == title }

    /** A data message as Firebase hands it to the app's FirebaseMessagingService. */
    private fun push(title: String, ids: String?, type: String? = "0") {
        val data = mapOf("title" to title, "besked" to "Opgaver er ændret").plus(
            listOfNotNull(ids?.let { "taskIDList" to it }, type?.let { "notificationType" to it }))
        // Each push builds and creates a new MessageReceiver instance.
        Robolectric.buildService(MessageReceiver::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
        host.run(300)
    }

    /** Pushed task ids raise a notification that opens the task, or a list for several; open lists reload. */
    @Test
    fun pushOpensTheTaskOrTheAffectedList() {
        host.loggedIn()
        host.tap("OK") // the Play services dialog of this host
        // The number of reloads before any push, so that later checks count only the reloads
        // caused by pushes.
        val loads = server.callsTo("GetTaskList").size

        // Try: no or another notificationType -> ignored
        push("Ignoreret", "[101]", type = null)
        push("Ignoreret", "[101]", type = "1")
        assertTrue(host.notifications().isEmpty())

        push("Ny opgave", "[101]")
        push("Anden opgave", "[103]")
        push("Flere opgaver", "[101,103]")
        // The two ignored pushes added nothing, so only the three accepted ones are posted.
        assertEquals(3, host.notifications().size)
        // At least one GetTaskList call per accepted push; >= allows extra reloads.
        assertTrue(host.runUntil { server.callsTo("GetTaskList").size >= loads + 3 })

        // Opened in a different order from the pushes, to show that each notification opens its
        // own task.
        notification("Anden opgave").contentIntent.send()
        assertTrue(host.screen(), host.runUntil { top is TaskDetailsActivity && shows("Skovvej, Nordby") })
        host.back()
        notification("Ny opgave").contentIntent.send()
        assertTrue(host.screen(), host.runUntil { top is TaskDetailsActivity && shows("Vestergade 12, Nordby") })
        host.back()

        notification("Flere opgaver").contentIntent.send()
        assertTrue(host.screen(), host.runUntil { top is AffectedTaskListActivity && shows("Hul i asfalt") && shows("Slåning af grøftekanter") })
        // The list screen asks for both ids, in the order pushed.
        assertEquals(listOf(101, 103), server.callsTo("GetTaskList4TaskIDs").last().body.getAsJsonArray("task_id_list").map { it.asInt })
        // A task outside the pushed ids stays out of the list.
        assertTrue(!host.shows("Væltet skilt"))

        // another list while this one is open: the same screen shows the new tasks
        push("Skovvej", "[104,105]")
        notification("Skovvej").contentIntent.send()
        // The same screen now lists only the new push's tasks; the earlier list's task is gone.
        assertTrue(host.screen(), host.runUntil { top is AffectedTaskListActivity && shows("Skovvej nord") && shows("Skovvej syd") && !shows("Hul i asfalt") })
    }
}

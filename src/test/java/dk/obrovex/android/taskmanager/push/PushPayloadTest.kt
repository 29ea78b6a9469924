/*
 * Feeds data payloads to MessageReceiver and reads back what the NotificationManager shadow
 * recorded. It checks which payloads are dropped, the title, text, channel and group of a
 * notification, and which activity its content intent opens, with what ids. It also subscribes to
 * the receiver's publishRelay to record the task ids announced to open lists. Notifications and
 * events pile up across the one test, so every count is taken from its start.
 */
package dk.obrovex.android.taskmanager.push

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListActivity
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushPayloadTest {

    private val app = TaskManagerApplication.getInstance()
    /**
     * A getter, so each read returns every notification posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private val events = mutableListOf<List<Int>>()

    /**
     * Returns the service, so the caller can subscribe to its relay.
     */
    private fun receive(vararg data: Pair<String, String>): MessageReceiver =
        Robolectric.buildService(MessageReceiver::class.java).create().get().apply {
            onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())
        }

    /** Where tapping a notification leads: the activity and the ids it carries. */
    private fun target(index: Int): String {
        val intent = shadowOf(notifications[index].contentIntent).savedIntent
        // Builds the activity's short class name plus the ids it carries: the id string for one
        // task, or the affectedTasksIDs list when that key is missing.
        return intent.component!!.className.substringAfterLast('.') + " " +
            (intent.getStringExtra(TaskDetailsActivity.TASK_DETAILS_IS_ID_ONLY_KEY) ?: intent.getIntegerArrayListExtra("affectedTasksIDs"))
    }

    @Test
    fun payloadIsParsedAndTheNotificationChosen() {
        receive()
        receive("title" to "t", "besked" to "b", "taskIDList" to "[101]")
        receive("notificationType" to "1", "title" to "t", "besked" to "b", "taskIDList" to "[101]")
        receive("notificationType" to "zero", "title" to "t", "besked" to "b", "taskIDList" to "[101]")
        // No notification from an empty payload, a missing type, type 1, or a type that is not a
        // number.
        assertEquals(0, notifications.size)

        // the open task lists listen on the app's relay
        receive("notificationType" to "0", "title" to "Ny opgave", "besked" to "Se den", "taskIDList" to "[101]")
            .publishRelay.subscribe { events += it.affectedTasks }
        assertEquals(1, notifications.size)
        val n = notifications[0]
        assertEquals(listOf("Ny opgave", "Se den", "task_action_channel", "AffectedTasks"),
            listOf(n.extras.getCharSequence("android.title"), n.extras.getCharSequence("android.text"), n.channelId, n.group))
        assertEquals("TaskDetailsActivity 101", target(0))
        // The details intent also marks that it was opened from a notification.
        assertEquals(true, shadowOf(n.contentIntent).savedIntent.getBooleanExtra(TaskDetailsActivity.TASK_IS_FROM_NOTIFICATION_KEY, false))

        receive("notificationType" to "0", "title" to "Anden", "besked" to "b", "taskIDList" to "[103]")
        // The ids are written with a space here, and still parse as 101 and 103.
        receive("notificationType" to "0", "title" to "Flere", "besked" to "b", "taskIDList" to "[101, 103]")
        // Sorted, so the check does not rely on the order of the recorded notifications.
        assertEquals(listOf("AffectedTaskListActivity [101, 103]", "TaskDetailsActivity 101", "TaskDetailsActivity 103"),
            notifications.indices.map { target(it) }.sorted())
        // The subscription was made only after the first message was handled, so its [101] is
        // missing; the two later receives, on new service instances, still reach it.
        assertEquals(listOf(listOf(103), listOf(101, 103)), events)
    }
}

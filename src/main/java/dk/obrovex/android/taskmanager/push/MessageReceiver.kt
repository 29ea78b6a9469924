/*
 * Receives Firebase push messages, and for those whose data marks them as affected-task
 * notifications, posts a system notification and publishes the task IDs on an injected relay.
 * Dependencies are injected through a subcomponent on each message with non-empty data, before any
 * handling runs. A tap on the notification opens task details when the push carries one ID, or a
 * list screen for the other cases. The ID list's hash code serves as both the notification ID and
 * the PendingIntent request code.
 */
package dk.obrovex.android.taskmanager.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay2.Relay
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListActivity
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import javax.inject.Inject

class MessageReceiver : FirebaseMessagingService() {
    companion object {
        /**
         * Keys read from the message's data map.
         */
        private const val MESSAGE_KEY = "besked"
        private const val TASKS_IDS = "taskIDList"
        private const val TITLE_KEY = "title"
        private const val NOTIFICATION_TYPE = "notificationType"

        /**
         * This notificationType value routes to handleAffectedNotification; any other value is
         * ignored.
         */
        private const val NOTIFICATION_AFFECTED_TASK = 0
        private const val TASK_ACTION_CHANNEL = "task_action_channel"
        private const val AFFECTED_TASKS_NOTIFICATION_GROUP = "AffectedTasks"
    }

    @Inject
    lateinit var publishRelay: Relay<OnNewTaskNotificationEvent>
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var affectedTasksActivityLauncher: AffectedTaskListActivity.Launcher
    @Inject
    lateinit var taskDetailsActivityLauncher: TaskDetailsActivity.Launcher


    override fun onMessageReceived(message: RemoteMessage) {
        // Messages with empty data skip injection and handling entirely, which is safe only
        // because the lateinit fields are used solely in the handler below.
        if (!message.data.isEmpty()) {
            TaskManagerApplication.getInstance().getAppComponent()
                .newMessageReceiverSubComponent()
                .inject(this)

            // toIntOrNull gives null for a missing or non-numeric type, which matches no branch.
            when (message.data[NOTIFICATION_TYPE]?.toIntOrNull()) {
                NOTIFICATION_AFFECTED_TASK -> handleAffectedNotification(message.data)
            }
        }
        super.onMessageReceived(message)
    }

    private fun handleAffectedNotification(notificationData: Map<String, String>) {
        val messageValue = notificationData[MESSAGE_KEY]
        val titleValue = notificationData[TITLE_KEY]
        // Parses the JSON array of IDs, so for example "[3,7]" becomes [3, 7].
        val taskIds = gson.fromJson<ArrayList<Int>>(notificationData[TASKS_IDS], object : TypeToken<List<Int>>() {}.type)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26, so the channel is created only there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                TASK_ACTION_CHANNEL,
                resources.getString(R.string.tracking_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            notificationManager.createNotificationChannel(channel)
        }
        // Using the list's hash as the request code gives distinct lists distinct PendingIntents,
        // so one does not overwrite another's intent.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                taskIds.hashCode(),
                if (taskIds.size == 1) {
                    // With exactly one ID, that task's details open with the ID passed as a
                    // string; an empty list falls to the else branch.
                    taskDetailsActivityLauncher.createLaunchIntent(
                        context = this@MessageReceiver,
                        isIDOnly = taskIds.first().toString(),
                        isFromNotification = true
                    )
                } else {
                    affectedTasksActivityLauncher.createIntent(this, taskIds)
                },
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

        val notification: Notification? = NotificationCompat.Builder(this, TASK_ACTION_CHANNEL)
            .setContentTitle(titleValue)
            .setContentText(messageValue)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.ic_notification)
            .setGroup(AFFECTED_TASKS_NOTIFICATION_GROUP)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        // The list hash code is used as notification id,
        // so each distinct list of affected tasks gets its own notification
        val notificationId: Int = taskIds.hashCode()
        notificationManager.notify(notificationId, notification)
        // Subscribers to the relay learn about the IDs after the notification has been posted.
        publishRelay.accept(OnNewTaskNotificationEvent(taskIds))
    }
}

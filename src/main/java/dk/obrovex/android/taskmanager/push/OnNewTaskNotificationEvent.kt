/*
 * Event carrying one push's task IDs, published on MessageReceiver's relay.
 */
package dk.obrovex.android.taskmanager.push

data class OnNewTaskNotificationEvent(val affectedTasks: List<Int>)

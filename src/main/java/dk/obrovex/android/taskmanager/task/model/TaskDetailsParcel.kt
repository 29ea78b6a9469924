/*
 * Immutable task-details value that can be passed between Android components through Parceler. The
 * TaskDetailsParcel$$Parcelable wrapper writes its fields into a Parcel in a fixed order and
 * rebuilds the object through the annotated constructor, so all state must travel through these
 * constructor parameters.
 */
package dk.obrovex.android.taskmanager.task.model

import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskControlStatusModel
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class TaskDetailsParcel @ParcelConstructor constructor(
        @ParcelProperty("taskID") val taskID: Int,
        @ParcelProperty("featureName") val featureName: String,
        @ParcelProperty("address") val address: String?,
        @ParcelProperty("assignee") val assignee: String?,
        @ParcelProperty("priorityTextDescription") val priorityTextDescription: String?,
        @ParcelProperty("controlStatus") val controlStatus: TaskControlStatusModel,
        @ParcelProperty("damageType") val damageType: String?,
        @ParcelProperty("lat") val lat: Double,
        @ParcelProperty("lon") val lon: Double,
        @ParcelProperty("dueTime") val dueTime: String,
        @ParcelProperty("estimatedTime") val estimatedTime: String,
        @ParcelProperty("parent") val parent: Boolean,
        @ParcelProperty("numberOfRemainingTasks") val numberOfRemainingTasks: Int)

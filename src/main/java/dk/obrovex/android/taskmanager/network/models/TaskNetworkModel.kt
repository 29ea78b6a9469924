/*
 * Turns a task as deserialized by Gson into the model the task list adapter shows. The single
 * mapping method looks up the status, priority and control flow entries in the app config by ID.
 * It reads the shared last location from LocationManager to compute a distance text, and it
 * formats the due timestamp with the caller's DateFormat. Layout colours, tracking entries and
 * additional parameters are converted into Android colour ints, tracking models and styled text.
 * Any lookup that finds nothing gets a placeholder value, so the mapping still returns a model.
 */
package dk.obrovex.android.taskmanager.network.models

import android.content.res.Resources
import android.graphics.Color
import android.location.Location
import android.text.SpannableString

import androidx.core.text.HtmlCompat

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.network.models.task.ActiveTracking
import dk.obrovex.android.taskmanager.network.models.task.TaskAdditionalParam
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.task.model.TrackingModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskAdapterModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskControlFlowModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskControlStatusModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskPriorityModel
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.formatDistance

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

data class TaskNetworkModel(
    @Expose @SerializedName("ControlStatusID") val controlStatusId: Int,
    @Expose @SerializedName("Damage") val damage: String? = null,
    @Expose @SerializedName("DueTimestamp") val dueTimestampInSeconds: Long?,
    @Expose @SerializedName("EstimatedTime") val estimatedTime: Double,
    @Expose @SerializedName("Title") val featureName: String,
    @Expose @SerializedName("ID") val taskID: Int,
    @Expose @SerializedName("IsParent") val isParent: Boolean,
    @Expose @SerializedName("Latitude") val lat: Double,
    @Expose @SerializedName("Longitude") val lon: Double,
    @Expose @SerializedName("NAAddress") val address: String,
    @Expose @SerializedName("PriorityID") val priorityId: Int? = null,
    @Expose @SerializedName("ShowButtonInTaskList") val showButtonInTaskList: Boolean,
    @Expose @SerializedName("canTrackTime") val canTrackTime: Boolean,
    @Expose @SerializedName("canTrackLocation") val canTrackLocation: Boolean,
    @Expose @SerializedName("ControlFlowIDList") val controlFlowActionIDs: List<Int>,
    @Expose @SerializedName("Assignee") val assignee: String?,
    @Expose @SerializedName("ActiveTracking") val activeTracking: List<ActiveTracking>? = listOf(),
    @Expose @SerializedName("IconUrl") val mapIcon: String,
    @Expose @SerializedName("layout") val layout: Layout?,
    @Expose @SerializedName("numberOfRemainingTasks") val numberOfRemainingTasks: Int = 0,
    @Expose @SerializedName(value = "additionalValuesToDisplay", alternate = ["AdditionalValuesToDisplay"]) val additionalParams: List<TaskAdditionalParam>? = null
) {
    /**
     * Maps the network model to the task list adapter model, resolving status, priority and
     * control flows from the app config and falling back to defaults where they are missing.
     *
     * @param appConfig  - appConfig realm object for looking up statuses, priorities and control flows
     * @param dateFormat - formatter for the due date
     * @param logger     - logger for missing control flows
     * @param resources  - resources for the tracking type names
     */
    fun morphToTaskAdapterModel(
        appConfig: RAppConfig?,
        dateFormat: DateFormat,
        logger: TaskManagerLogger,
        resources: Resources
    ): TaskAdapterModel {

        // A config status with a null id counts as 0. If no status matches, controlStatus is later
        // shown as "StatusError".
        val status =
            appConfig?.controlStatuses?.firstOrNull {
                (it.id ?: 0) == controlStatusId
            }
        // A config priority with a null id counts as 1. When the task's priorityId is null, no
        // entry can match, because the left side is never null, so priority stays null.
        val priority =
            appConfig?.priorities?.firstOrNull {
                (it.id ?: 1) == priorityId
            }
        // Produces one model for each ID, in the same order, duplicates included, so the list
        // always has as many entries as controlFlowActionIDs.
        val controlFlows = controlFlowActionIDs.map { controlFlowID ->
            val controlFlow =
                appConfig?.controlFlowMap?.firstOrNull {
                    // Takes only the first config entry with this flow ID, so later duplicates in
                    // the config are ignored.
                    it.flowID == controlFlowID
                }
            // A missing flow is logged together with the whole config so the mismatch can be
            // traced, and mapping then continues instead of failing.
            if (controlFlow == null) logger.logE(
                "control flow $controlFlowID not found in config. " +
                        "Config: ${appConfig?.toString() ?: ""}"
            )
            // An unresolved flow becomes ID -1 with the name "SERVER ERROR", so the list still
            // shows an entry for it.
            TaskControlFlowModel(
                controlFlow?.flowID ?: -1,
                controlFlow?.flowName ?: "SERVER ERROR"
            )
        }

        // If there is no last location event, or it carries no location, the text is the literal
        // "Distance".
        val distance = if (LocationManager.lastLocationEvent != null) {
            // A Location object is built only to hold the task's coordinates for the distance
            // calculation. Its provider name is not used.
            val pointLocation = Location("").apply {
                latitude = lat
                longitude = lon
            }
            // lastLocationEvent is read again with a safe call because it is shared state and may
            // have become null since the check above.
            LocationManager.lastLocationEvent?.location?.formatDistance(pointLocation)
                ?: "Distance"
        } else "Distance"

        // A null or zero timestamp gives an empty date. Otherwise seconds are converted to
        // milliseconds, so 1,700 s becomes Date(1,700,000 ms).
        val dateString = if((dueTimestampInSeconds ?: 0L) == 0L) "" else
            dateFormat.format(
                Date(
                    TimeUnit.SECONDS.
                    toMillis(dueTimestampInSeconds ?: 0L)
                )
            )

        // dueTimestamp keeps the raw value in seconds, with null turned into 0. Each active
        // tracking entry is destructured into its first two components, type and time, and a null
        // list becomes an empty one.
        return TaskAdapterModel(
            dueTimestamp = dueTimestampInSeconds ?: 0L,
            featureName = featureName,
            taskID = taskID,
            nearestAddress = address,
            priority = priority?.name?.let { TaskPriorityModel(it) },
            controlStatus = TaskControlStatusModel(
                status?.statusName
                    ?: "StatusError"
            ),
            assignee = assignee,
            damageType = damage,
            estimatedTime = "",
            distanceToTask = distance,
            formattedDueDate = dateString,
            lat = lat,
            lon = lon,
            canTrackLocation = canTrackLocation,
            canTrackTime = canTrackTime,
            showActionInTaskList = showButtonInTaskList,
            controlFlows = controlFlows,
            activeTracking = activeTracking?.map { (trackingType, time) ->
                TrackingModel.TrackingTypeModel.createTrackingType(
                    trackingType,
                    resources,
                    time
                )
            }
                ?: listOf(),
            isParent = isParent,
            backgroundColor = layout?.backgroundColor?.let { Color.parseColor(it) },
            textColor = layout?.textColor?.let { Color.parseColor(it) },
            numberOfRemainingTasks = numberOfRemainingTasks,
            additionalParams = additionalParams?.map { additionalParamModel ->
                SpannableString(
                    HtmlCompat.fromHtml(
                        "${additionalParamModel.name}: " +
                                "<strong>${additionalParamModel.value}<strong>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                )
            }
        )
    }

    // Holds the colour strings the server sends. They are turned into colour ints with
    // Color.parseColor when the task is mapped.
    data class Layout(
        @SerializedName("BackgroudColor") val backgroundColor: String,
        @SerializedName("TextColor") val textColor: String
    )
}

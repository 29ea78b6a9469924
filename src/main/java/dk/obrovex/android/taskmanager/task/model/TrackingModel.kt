/*
 * Describes which kinds of tracking are running for a task and whether location and time tracking
 * are allowed. TrackingTypeModel pairs a tracking kind with a localized elapsed-time label.
 * createTrackingType builds it from a start timestamp given in seconds. Elapsed time under two
 * hours is shown in minutes, and longer spans are shown in whole hours.
 */
package dk.obrovex.android.taskmanager.task.model

import android.content.res.Resources
import dk.obrovex.android.taskmanager.R
import java.util.Date
import java.util.concurrent.TimeUnit

data class TrackingModel(
        val currentlyTrackedTypes: List<TrackingTypeModel>,
        val canTrackLocation: Boolean,
        val canTrackTime: Boolean
) {

    /**
     * These ids are what createTrackingType matches trackingTypeID against. An unknown id falls
     * back to TIME.
     */
    enum class TrackingType(val id: Int) {
        TIME(1),
        LOCATION(2)
    }

    data class TrackingTypeModel(
            val formattedTime: String,
            val trackingType: TrackingType) {

        companion object {

            fun createTrackingType(startedTime: Long, resources: Resources, trackingTypeID: Int): TrackingTypeModel {
                // startedTime is in epoch seconds while Date().time is in milliseconds, so
                // startedTime is converted before subtracting. A start time in the future gives a
                // negative span.
                val timeEllapsed = Date().time - TimeUnit.SECONDS.toMillis(startedTime)
                val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(timeEllapsed)

                val hours: Long = TimeUnit.MILLISECONDS.toHours(timeEllapsed)

                // toHours truncates, so 150 minutes elapsed gives hours 2 and the hours string
                // shows 2. At 119 minutes, hours is 1 and the minutes string shows 119.
                if (hours >= 2) {
                    val formattedTime = String.format(resources.getString(R.string.task_details_current_tracked_time_hours_value),
                            hours)
                    return TrackingTypeModel(formattedTime, TrackingType.values().find { it.id == trackingTypeID }
                            ?: TrackingType.TIME)
                } else {
                    val formattedTime = String.format(resources.getString(R.string.task_details_current_tracked_time_value),
                            minutes)
                    return TrackingTypeModel(formattedTime, TrackingType.values().find { it.id == trackingTypeID }
                            ?: TrackingType.TIME)
                }
            }
        }
    }
}

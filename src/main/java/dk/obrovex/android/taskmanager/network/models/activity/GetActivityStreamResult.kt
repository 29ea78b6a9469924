/*
 * Gson-mapped reply to an activity-stream fetch: an optional status code and status text from the
 * service, plus the list of raw entries.
 */
package dk.obrovex.android.taskmanager.network.models.activity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetActivityStreamResult(
    @SerializedName("StatusKode") @Expose val statusCode: Int?,
    @SerializedName("StatusTekst") @Expose val statusText: String?,
    @SerializedName("ActivityStreamList") @Expose val activityStream: List<ActivityStreamNetworkModel>
)

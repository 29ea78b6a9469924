package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Class which holds information about response from server on info request
 * @param statusCode -status code of request
 * @param statusText - status text of request
 * @param featureList - json object with the features
 * @param stylesMap - map of int keys to style strings.
 *
 */

data class GeoTaskHandlingResponse(
        @Expose @SerializedName(value = "StatusKode")
        val statusCode: Int?,
        @Expose @SerializedName(value = "StatusTekst")
        val statusText: String?,
        @Expose @SerializedName(value = "featureList")
        val featureList: JsonObject?,
        @Expose @SerializedName(value = "styleMap")
        val stylesMap: Map<Int, String>?) {

    /**
     * A missing status code becomes -1, so only an explicit 0 from the server counts as success;
     * null or any non-zero code means failure.
     */
    val isSuccess get() = (statusCode ?: -1) == 0

}

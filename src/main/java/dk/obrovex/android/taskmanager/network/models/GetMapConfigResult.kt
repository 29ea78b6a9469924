/*
 * Wraps the map configuration payload found under the JSON key GetMapConfigResult, using
 * GetMapInfoResult from the openlayers3 package.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.evbefen.openlayers3.network.model.GetMapInfoResult

data class GetMapConfigResult(
		@Expose @SerializedName("GetMapConfigResult") val mapConfig: GetMapInfoResult
)
